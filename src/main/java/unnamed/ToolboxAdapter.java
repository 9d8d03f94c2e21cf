/*
 * Binds a list of ToolboxItem entries to cells that show an icon and a name. A cell is inflated
 * only when no recycled view is given, and its two child views are kept in a ViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.tvphone.R;

import java.util.List;

public class ToolboxAdapter extends BaseAdapter {

    private List<ToolboxItem> toolboxItems;
    private Context context;

    public ToolboxAdapter(Context ctx, List<ToolboxItem> items) {
        context = ctx;
        toolboxItems = items;
    }

    @Override
    public int getCount() {
        return toolboxItems.size();
    }

    @Override
    public Object getItem(int position) {
        return toolboxItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_toolbox, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.toolbox_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.toolbox_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is fetched after the holder is ready, so new and recycled cells are rebound the
        // same way.
        ToolboxItem obj = toolboxItems.get(position);
        // The icon's resource id is boxed into an Integer, which Glide's load accepts as a
        // resource id.
        Glide.with(context).load(Integer.valueOf(obj.getIconRes())).into(holder.icon);
        holder.nameView.setText(obj.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView nameView;
    }
}
