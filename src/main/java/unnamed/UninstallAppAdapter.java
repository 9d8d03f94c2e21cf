/*
 * Lists apps to uninstall, one row per UninstallAppBean with icon, name, formatted size, version
 * and either an action button or an uninstalling label. The bean's state picks which of the two
 * shows. A tap on the button only calls the bean's callback, so the uninstall work belongs to
 * whoever set that callback. refreshItem redraws one row in place after its bean changes, without
 * rebinding the whole list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.tvphone.R;

import java.util.List;

public class UninstallAppAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UninstallAppBean> items;
    private Context context;

    public UninstallAppAdapter(Context context, List<UninstallAppBean> list) {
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
        final UninstallAppBean item = items.get(position);
        UninstallViewHolder holder = null;
        if (convertView == null) {
            // Views are inflated only when nothing can be recycled, and the six child views found
            // here are cached in the holder for later binds.
            convertView = inflater.inflate(R.layout.item_uninstall_app,null);

            holder = new UninstallViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_app_icon);
            holder.name = (TextView)convertView.findViewById(R.id.tv_app_name);
            holder.size = (TextView)convertView.findViewById(R.id.tv_app_size);
            holder.version = (TextView)convertView.findViewById(R.id.tv_app_version);
            holder.uninstalling = (TextView)convertView.findViewById(R.id.tv_uninstalling);
            holder.action = (Button)convertView.findViewById(R.id.btn_action);

            convertView.setTag(holder);
        } else {
            holder = (UninstallViewHolder)convertView.getTag();
        }


        // The RequestOptions set the same placeholder for loading and for failure, so a row with a
        // bad icon URL still shows the default image.
        ImageManagers.with(context).load(item.getIconUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_image_place_holder5).
                error(R.mipmap.ic_image_place_holder5)).into(holder.icon);
        holder.name.setText(item.getName());
        // The size is stored as text and parsed back to a number here. For example, "1048576"
        // becomes 1048576.0 before formatting, and a non-numeric or null size throws from
        // Double.valueOf.
        holder.size.setText(FormatUtils.formatSize(Double.valueOf(item.getSize())));
        holder.version.setText("版本:"+item.getVersion());        //展示界面逻辑
        // State 0 shows the button and state 1 shows the uninstalling label. Any other value sets
        // neither view, so the row keeps the visibility it had before.
        if (item.getState() == 0) {
            holder.action.setVisibility(View.VISIBLE);
            holder.uninstalling.setVisibility(View.GONE);
        } else if(item.getState() == 1){
            holder.action.setVisibility(View.GONE);
            holder.uninstalling.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, replacing the last one, so a recycled row always
        // acts on its current bean.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //操作：点击“卸载”后执行卸载
                if(item.callback!=null){
                    item.callback.onAction();
                }
            }
        });
        return convertView;
    }

    /**
     * Finds the first bean with the same package name; if none matches, nothing happens. Rows that
     * are off screen are skipped too, because they bind fresh when scrolled back into view.
     */
    public void refreshItem(ListView listView, UninstallAppBean appBean){
        String pkgName = appBean.getPkgName();
        int position = -1;
        for(int i = 0; i < items.size(); i++){
            if(items.get(i).getPkgName().equals(pkgName)){
                position = i;
                break;
            }
        }

        if(position != -1){
            int visiblePosition = listView.getFirstVisiblePosition();
            int visibleLastPosition = listView.getLastVisiblePosition();

            if( position>=visiblePosition && position<=visibleLastPosition){
                // The child index counts from the first visible row: position 12 with row 10 first
                // on screen is child 2. Passing that child as convertView makes getView rebind its
                // holder in place instead of inflating a new view.
                View view = listView.getChildAt(position - visiblePosition);
                getView(position, view, listView);
            }
        }
    }

    class UninstallViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView version;
        Button action;
        TextView uninstalling;
    }
}
