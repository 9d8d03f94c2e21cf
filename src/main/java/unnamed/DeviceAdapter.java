/*
 * ListView adapter that shows each TvDevice with an icon, its name, its IP text and its connection
 * status. Rows are recycled through a DeviceViewHolder stored in the view's tag, so the child
 * views are looked up once per inflated row. The adapter reads straight from the list it was
 * given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    private Context context;
    private List<TvDevice> devices;
    private final LayoutInflater inflater;

    public DeviceAdapter(Context context, List<TvDevice> devices){
        this.context = context;
        this.devices = devices;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount(){
        return devices.size();
    }

    @Override
    public Object getItem(int position){
        return devices.get(position);
    }

    @Override
    public long getItemId(int position){
        // Row ids are just positions, so they change whenever the device list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        DeviceViewHolder holder = null;
        final TvDevice device = devices.get(position);
        // A fresh row is inflated and its holder built only when there is no view to reuse;
        // otherwise the holder comes back from the tag.
        if (convertView == null){
            holder = new DeviceViewHolder();

            convertView = inflater.inflate(R.layout.item_device, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_device);
            holder.name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.ip = (TextView) convertView.findViewById(R.id.tv_device_ip);
            holder.state = (TextView) convertView.findViewById(R.id.tv_device_state);
            holder.stateAlt = (TextView) convertView.findViewById(R.id.tv_device_state);
            convertView.setTag(holder);
        }else{
            holder = (DeviceViewHolder) convertView.getTag();
        }

        holder.name.setText(device.getDeviceName());
        holder.name.setTextColor(Color.parseColor("#000000"));

        String ip = device.getDeviceIp();
        // A leading slash is dropped before display, and other IP text is shown unchanged.
        if (ip.startsWith("/")){
            ip = ip.substring(1);
        }
        holder.ip.setText(ip);
        // The icon is chosen from words in the device name. If the name contains neither word, the
        // icon is not set, and a reused row keeps the icon it had before.
        if (device.getDeviceName().contains("电视")){
            holder.icon.setImageResource(R.mipmap.devices_ip_ico);
        }else if (device.getDeviceName().contains("盒子")){
            holder.icon.setImageResource(R.mipmap.devices_box_ico);
        }
        // The connection flag decides both the status text and its color: green when connected,
        // grey when not.
        if (device.isConnected()){
            holder.stateAlt.setText("已连接");
            holder.stateAlt.setTextColor(Color.parseColor("#00DD32"));
        }else{
            holder.stateAlt.setText("点击连接");
            holder.stateAlt.setTextColor(Color.parseColor("#c1c1c1"));
        }

        return convertView;
    }

    public final class DeviceViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView ip;
        public TextView state;
        public TextView stateAlt;
    }
}
