/*
 * List adapter that renders ChannelItem rows with a view-holder pattern and styles each row by
 * whether its status equals one fixed status string. A matching row gets blue text and separator,
 * the live icon for its position and a hidden play image. Every other row gets gray styling, the
 * default icon and a visible play image. Titles show only the second word of a two-word title, and
 * icons come from a position-indexed lookup, so the order of the list decides which icon each
 * channel gets.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the owner makes appear after the adapter is told to refresh.
     * getCount and getItem index straight into this list.
     */
    private List<ChannelItem> channels;

    public ChannelListAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item if items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        // A new row view is inflated and its child views are cached in a holder stored as the
        // view's tag. Recycled views reuse that holder instead of searching the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_item_layout, null);
            holder = new ChannelViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.channel_title);
            holder.state = (TextView) convertView.findViewById(R.id.item_channel_state);
            holder.cctvPlay = (ImageView) convertView.findViewById(R.id.cctv_play);
            holder.sepLine = (ImageView) convertView.findViewById(R.id.sep_line);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_channel_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // Only a title that splits into exactly two parts is shown. For example, "A B" shows "B",
        // while "AB" or "A B C" shows an empty title.
        String[] splitStrTitle = channels.get(position).getTitle().split(" ");
        String title = "";
        if (splitStrTitle != null && splitStrTitle.length == 2) {
            title = splitStrTitle[1];
        }
        // An empty string is still set rather than skipped, so a recycled row never keeps the
        // previous row's title.
        holder.title.setText(title);

        holder.state.setText(channels.get(position).getStatus());

        // The constant is on the left, so a null status counts as not live instead of throwing.
        // Both branches set every styled view, which matters because recycled rows keep the
        // previous row's colors and visibility.
        if ("投屏直播中...".equals(channels.get(position).getStatus())) {
            holder.title.setTextColor(context.getResources().getColor(R.color.blue_2371F3));
            holder.state.setTextColor(context.getResources().getColor(R.color.blue_2371F3));

            holder.sepLine.setBackgroundColor(context.getResources().getColor(R.color.blue_2371F3));
            // The live flag only chooses between the two icon sets; the channel is still
            // identified purely by its position.
            holder.icon.setImageDrawable(createChannelIcon(position, true));
            holder.cctvPlay.setVisibility(View.GONE);
            // The status text is made visible in both branches, so a recycled row always shows its
            // status.
            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray_999999));
            holder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));
            holder.sepLine.setBackgroundColor(context.getResources().getColor(R.color.gray_999999));
            holder.icon.setImageDrawable(createChannelIcon(position, false));
            holder.cctvPlay.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Maps a row position to one of two parallel icon sets, live or default, that follow the same
     * position order. Positions 3, 4 and 5 map to the same icon in both sets, and 6 to 17 step
     * through the rest. A position outside 0 to 17 matches no case and returns null, which clears
     * the image view. Example: position 7 gives cctv6 when live and cctv6_default when not.
     */
    private Drawable createChannelIcon(int position, boolean isLive) {
        Drawable drawable = null;
        if (isLive) {
            switch (position) {
                case 0:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv1);
                    break;
                case 1:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv2);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv3);
                    break;
                case 3:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv4);
                    break;
                case 4:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv4);
                    break;
                case 5:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv4);
                    break;
                case 6:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv5);
                    break;
                case 7:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv6);
                    break;
                case 8:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv7);
                    break;
                case 9:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv8);
                    break;
                case 10:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv9);
                    break;
                case 11:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv10);
                    break;
                case 12:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv11);
                    break;
                case 13:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv12);
                    break;
                case 14:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv13);
                    break;
                case 15:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv14);
                    break;
                case 16:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv15);
                    break;
                case 17:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv5plus);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv1_default);
                    break;
                case 1:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv2_default);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv3_default);
                    break;
                case 3:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv4_default);
                    break;
                case 4:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv4_default);
                    break;
                case 5:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv4_default);
                    break;
                case 6:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv5_default);
                    break;
                case 7:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv6_default);
                    break;
                case 8:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv7_default);
                    break;
                case 9:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv8_default);
                    break;
                case 10:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv9_default);
                    break;
                case 11:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv10_default);
                    break;
                case 12:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv11_default);
                    break;
                case 13:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv12_default);
                    break;
                case 14:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv13_default);
                    break;
                case 15:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv14_default);
                    break;
                case 16:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv15_default);
                    break;
                case 17:
                    drawable = context.getResources().getDrawable(R.mipmap.cctv5plus_default);
                    break;
            }
        }

        return drawable;
    }

    /**
     * Caches the five child views of one row so getView can rebind a recycled row without calling
     * findViewById.
     */
    static class ChannelViewHolder {
        public TextView title;
        public TextView state;
        public ImageView cctvPlay;
        public ImageView sepLine;
        public ImageView icon;
    }
}
