/*
 * Fills list rows for MusicItem entries with a shortened title, a singer label, and a play-state
 * label with matching icon selection. Rows are inflated only when no recycled view is given, and
 * their views are cached in a ViewHolder tag. Every call then rebinds text and selection from the
 * item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class MusicAdapter extends BaseAdapter {

    private Context context;
    private List<MusicItem> musicList;

    public MusicAdapter(Context context, List<MusicItem> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.music_list_item_layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.music_item_icon);
            holder.singerView = (TextView) convertView.findViewById(R.id.music_item_singer);
            holder.titleView = (TextView) convertView.findViewById(R.id.music_item_name);
            holder.playStateView = (TextView) convertView.findViewById(R.id.music_item_play_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MusicItem item = musicList.get(position);
        // Titles longer than 14 characters are cut to their first 14 and get "..." appended; e.g.
        // a 20-character name shows 14 characters plus the dots, while a 14-character name shows
        // in full.
        String tmpTitle = (item.name.length() > 14) ? item.name.substring(0, 14) + "..." : item.name;
        // Same rule for the singer with a limit of 10.
        String tmpSinger = (item.singer.length() > 10) ? item.singer.substring(0, 10) + "..." : item.singer;
        holder.titleView.setText(tmpTitle);
        // The check runs on the full singer string, so any singer containing "unknown" gets the
        // fixed label instead of the shortened name.
        if (item.singer.contains("unknown")) {
            holder.singerView.setText("未知音乐家");
        } else {
            holder.singerView.setText(tmpSinger);
        }
        // States 0, 1 and 2 follow the comment on MusicItem.playState; 1 and 2 both select the
        // icon and differ only in the label text.
        if (item.playState == 0) {
            holder.playStateView.setText("");
            holder.icon.setSelected(false);
        } else if (item.playState == 1) {
            holder.playStateView.setText("即将播放");
            holder.icon.setSelected(true);
        } else if (item.playState == 2) {
            holder.playStateView.setText("正在播放");
            holder.icon.setSelected(true);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView singerView;
        public TextView playStateView;
    }
}
