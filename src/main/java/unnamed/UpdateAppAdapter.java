/*
 * Lists apps with updates, one row per UpdateAppBean showing icon, name, size text, version and
 * either an action button or a progress label. State 0 shows the button as "update", 1 hides it in
 * favour of the label, and 2 shows it as "open". A tap only calls the bean's callback, so whoever
 * set the callback does the updating or opening. Recycled rows reuse the holder kept in each
 * view's tag.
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

import com.bumptech.glide.request.RequestOptions;
import com.tencent.tvphone.R;

import java.util.List;

public class UpdateAppAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UpdateAppBean> items;
    private Context context;

    public UpdateAppAdapter(Context context, List<UpdateAppBean> list) {
        this.context = context;
        this.items = list;
        //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UpdateAppBean app = items.get(position);
        UpdateViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_update_app,null);

            holder = new UpdateViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_app_icon);
            holder.name = (TextView)convertView.findViewById(R.id.tv_app_name);
            holder.size = (TextView)convertView.findViewById(R.id.tv_app_size);
            holder.version = (TextView)convertView.findViewById(R.id.tv_app_version);
            holder.uninstalling = (TextView)convertView.findViewById(R.id.tv_uninstalling);
            holder.action = (Button)convertView.findViewById(R.id.btn_action);

            convertView.setTag(holder);
        } else {
            holder = (UpdateViewHolder)convertView.getTag();
        }


        // The same placeholder covers loading and failure, so a missing icon still shows the
        // default image.
        ImageManagers.with(context).load(app.getIconUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_image_place_holder5).
                error(R.mipmap.ic_image_place_holder5)).into(holder.icon);
        holder.name.setText(app.getName());
        // The size text is shown as stored, with no number formatting.
        holder.size.setText(app.getSize());
        holder.version.setText("版本:"+app.getVersion());


        //展示界面逻辑
        if (app.getState() == 0) {
            // Only states 0, 1 and 2 are handled; any other value leaves the button text and
            // visibility the recycled row already had.
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText("更新");
            holder.uninstalling.setVisibility(View.GONE);
        } else if(app.getState() == 1){
            holder.action.setVisibility(View.GONE);
            holder.uninstalling.setVisibility(View.VISIBLE);
        }else if(app.getState() == 2){
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText("打开");
            holder.uninstalling.setVisibility(View.GONE);
        }
        // Replaced on every bind, so a reused row triggers the callback of the bean it now shows.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(app.callback!=null){
                    app.callback.onAction();
                }
            }
        });
        return convertView;
    }

    class UpdateViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView version;
        Button action;
        TextView uninstalling;
    }
}
