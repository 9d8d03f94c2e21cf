/*
 * Turns a list of local APK entries into rows that show the icon, name, version and size, plus an
 * action that depends on each entry's status. The list is held by reference, so the owning
 * fragment changes it and then calls notifyDataSetChanged. A tap on a row's button goes to the
 * OnLocalAppClickListener passed to the constructor, together with that row's entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class LocalAppAdapter extends BaseAdapter {
    private List<ApkInfoList> apps;
    private LayoutInflater inflater;

    public LocalAppAdapter(Context context, List<ApkInfoList> apps, OnLocalAppClickListener listener) {
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
        clickListener = listener;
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
        LocalAppViewHolder holder;
        ApkInfoList apkInfo;
        // An out-of-range position makes getView return null instead of throwing.
        try {
            apkInfo = apps.get(position);
        } catch (Exception e) {
            return null;
        }
        if (convertView == null) {
            // Inflated with no parent. Each new row gets a holder stored as its tag, so recycled
            // rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_local_app, null);
            holder = new LocalAppViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_app_icon);
            holder.name = convertView.findViewById(R.id.tv_app_name);
            holder.version = convertView.findViewById(R.id.tv_app_version);
            holder.size = convertView.findViewById(R.id.tv_app_size);
            holder.actionButton = convertView.findViewById(R.id.btn_action);
            holder.installingText = convertView.findViewById(R.id.tv_installing);
            convertView.setTag(holder);
        } else {
            holder = (LocalAppViewHolder) convertView.getTag();
        }
        holder.icon.setImageDrawable(apkInfo.getIcon());
        holder.name.setText(apkInfo.getName());
        // The size is cast to double before formatting. The text shown comes from
        // FormatUtils.formatSize.
        holder.size.setText(FormatUtils.formatSize((double) apkInfo.getSize()));
        holder.version.setText("版本:" + apkInfo.getVersionName());
        // 0: already on the TV, 1: can be installed, 2: installing
        switch (apkInfo.getStatus()) {
            // Status 0 labels the button "open on TV" and 1 labels it "install to TV"; a value
            // outside 0 to 2 leaves the button and the installing text as the recycled row had
            // them.
            case 0:
                holder.installingText.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("在电视打开");
                break;
            case 1:
                holder.installingText.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("安装到电视");
                break;
            case 2:
                holder.actionButton.setVisibility(View.GONE);
                holder.installingText.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is set again on every bind, so a recycled button acts on this row's entry
        // and not on the one it was first built for. The null check runs at tap time and reads the
        // field as it is then.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick2(apkInfo);
                }
            }
        });
        return convertView;
    }

    class LocalAppViewHolder {
        ImageView icon;
        TextView name;
        TextView version;
        TextView size;
        Button actionButton;
        TextView installingText;
    }


    /**
     * Public and set in the constructor. It may be null, in which case button taps do nothing.
     */
    public OnLocalAppClickListener clickListener;

    public interface OnLocalAppClickListener {
        void onClick2(ApkInfoList apkInfo);
    }

}
