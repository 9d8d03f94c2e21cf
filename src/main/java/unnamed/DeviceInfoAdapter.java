/*
 * Adapts a list of DeviceInfoItem entries to list rows that show a name and a value. Each row's
 * two TextViews are found once, when the row is inflated, and kept in a ViewHolder on the view's
 * tag, so recycled rows are refilled without further lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceInfoItem> items;

    public DeviceInfoAdapter(Context context, List<DeviceInfoItem> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A LayoutInflater is fetched from the context on each inflate, which happens only
            // when no recycled row is passed in.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_info, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.item_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read after the holder is settled, so new and recycled rows get the same
        // binding.
        DeviceInfoItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.valueView.setText(item.getValue());
        return convertView;
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView valueView;
    }
}
