/*
 * Feeds a list of VideoBean items to an Android list view, showing each row's thumbnail, name and
 * duration. It keeps the caller's list by reference, so changes to that list appear after
 * notifyDataSetChanged. It reuses row views through a ViewHolder stored in each view's tag.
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

public class VideoInfoAdapter extends BaseAdapter {

    public Context context;   //上下文对象
    public List<VideoBean> videos;  //存放视频bean集合
    public LayoutInflater inflater;  //布局填充器

    /**
     * VideoInfoAdapter构造方法
     *
     * @param context 上下文对象
     * @param videos  存放视频bean集合
     */
    public VideoInfoAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoBean bean = videos.get(position);
        ViewHolder holder;
        // Inflates and looks up the child views only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_video_info, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.duration = (TextView) convertView.findViewById(R.id.tv_video_duration);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_video_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call because a recycled row still shows the previous item's
        // values.
        holder.thumbnail.setImageBitmap(bean.getThumbnail());
        holder.name.setText(bean.getVideoName());
        holder.duration.setText(bean.getVideoDuration());
        return convertView;
    }

    class ViewHolder {
        ImageView thumbnail;
        TextView name;
        TextView duration;
    }
}
