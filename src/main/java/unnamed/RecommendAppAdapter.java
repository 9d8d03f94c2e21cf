/*
 * Draws each AppInfo as a recommendation row with its icon, name, download count, summary, size
 * and an action area. Taps are not handled here: the row and button taps go to the listener fields
 * stored on the AppInfo itself, so the screen that builds the list decides per item what a tap
 * does. The action area follows the item's status, so changing the status and then calling
 * notifyDataSetChanged redraws the row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.tvphone.R;

import java.util.List;

public class RecommendAppAdapter extends BaseAdapter {
    /**
     * Held by reference; the owner changes it and then notifies the adapter.
     */
    private List<AppInfo> apps;
    private LayoutInflater inflater;
    private Context context;

    public RecommendAppAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppInfo appInfo = apps.get(position);
        RecommendAppViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent. A holder is stored in the tag so that recycled rows reuse
            // their looked-up views.
            convertView = inflater.inflate(R.layout.app_recommend_list_item_layout, null);
            holder = new RecommendAppViewHolder();
            holder.appLayout = convertView.findViewById(R.id.item_app_recommend);
            holder.icon = convertView.findViewById(R.id.iv_app_icon);
            holder.name = convertView.findViewById(R.id.tv_app_name);
            holder.downloadCount = convertView.findViewById(R.id.tv_app_download_count);
            holder.summary = convertView.findViewById(R.id.tv_app_summary);
            holder.size = convertView.findViewById(R.id.tv_app_size);
            holder.uninstallingText = convertView.findViewById(R.id.tv_uninstalling);
            holder.actionButton = convertView.findViewById(R.id.btn_action);
            convertView.setTag(holder);
        } else {
            holder = (RecommendAppViewHolder) convertView.getTag();
        }

        // Set on every bind so that a recycled row calls back with its current item. The listener
        // field is read at tap time, so a listener set after the row was drawn still works.
        holder.appLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.log("AppRecommendAdapter...appRecommendLayout...onClick..");
                if (appInfo.appClickListener != null) {
                    appInfo.appClickListener.onClick(appInfo);
                }
            }
        });

        // Loads the icon URL into the image view, showing the same placeholder image while loading
        // and when loading fails.
        ImageManagers.with(context)
                .load(appInfo.getIconUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_image_place_holder5)
                        .error(R.mipmap.ic_image_place_holder5))
                .into(holder.icon);
        holder.name.setText(appInfo.getName());
        // Count, summary and size are shown as the server strings, with no formatting.
        holder.downloadCount.setText(appInfo.getDownloadCount());
        holder.summary.setText(appInfo.getSummary());
        holder.size.setText(appInfo.getFileSize());
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.log("AppRecommendAdapter...button...onClick..");
                if (appInfo.downloadClickListener != null) {
                    appInfo.downloadClickListener.onClick(appInfo);
                }
            }
        });

        // READY_FOR_INSTALL shows "install to TV", INSTALLING swaps the button for the in-progress
        // text, and INSTALLED shows "open on TV"; any other value leaves the recycled row's button
        // and text unchanged.
        if (appInfo.getStatus() == AppInfo.READY_FOR_INSTALL) {
            holder.uninstallingText.setVisibility(View.GONE);
            holder.actionButton.setText("安装到电视");
            holder.actionButton.setVisibility(View.VISIBLE);
        } else if (appInfo.getStatus() == AppInfo.INSTALLING) {
            holder.actionButton.setVisibility(View.GONE);
            holder.uninstallingText.setVisibility(View.VISIBLE);
        } else if (appInfo.getStatus() == AppInfo.INSTALLED) {
            holder.uninstallingText.setVisibility(View.GONE);
            holder.actionButton.setText("在电视打开");
            holder.actionButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class RecommendAppViewHolder {
        RelativeLayout appLayout;
        ImageView icon;
        TextView name;
        TextView downloadCount;
        TextView size;
        TextView summary;
        Button actionButton;
        TextView uninstallingText;
    }

}
