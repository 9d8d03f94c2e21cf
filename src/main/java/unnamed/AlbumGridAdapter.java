/*
 * Binds a list of PicFolder entries to grid cells, each showing a cover image, the folder name and
 * its picture count. getView inflates a cell layout only when no recycled view is offered. It
 * caches the child views in a ViewHolder stored as the view's tag, so later calls reuse those
 * lookups. The cover is loaded through ImageLoader with small default options, a 4.0 corner radius
 * and a placeholder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
    private Context context;
    private GridView grid;
    private List<PicFolder> items;
    private Point size = new Point(0, 0);
    protected LayoutInflater inflater;

    public AlbumGridAdapter(Context context, List<PicFolder> items, GridView grid) {
        this.items = items;
        this.context = context;
        this.grid = grid;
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
        // Position doubles as the id, so an id only stays tied to a folder while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicFolder item = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout root's own layout params are not resolved
            // against the grid here.
            convertView = inflater.inflate(R.layout.layout_album_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.group_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
            holder.countView = (TextView) convertView.findViewById(R.id.group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getName());
        // The count is written as its decimal digits followed by the fixed suffix shown, e.g. 12
        // becomes "12张".
        holder.countView.setText(Integer.toString(item.getCount()) + "张");
        ImageLoader.loadFile(item.getCoverPath(), holder.icon, ImageLoader
                .smallDefaultOptions().cornerRadius(4.0F).placeholder(R.mipmap.ic_image_place_holder5)
                 .build());
        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView countView;
    }
}
