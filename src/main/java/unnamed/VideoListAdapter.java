/*
 * RecyclerView adapter that shows each GameVideo as a poster, duration and title, plus a
 * projecting overlay when the video's projection state is nonzero. It has a single view type:
 * onCreateViewHolder always builds a VideoViewHolder, and onBindViewHolder casts back to it.
 * Clicks go to an optional OnVideoClickListener and are reported to Analytics.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

/**
 * 游戏Fragment的视频列表适配器
 */

public class VideoListAdapter extends RecyclerView.Adapter{

    private Fragment fragment;
    private List<GameVideo> videos;
    private final String playingUrl  = "https://mmgr.gtimg.com/tvmgr_icon/webProjection/jpg/playing.png";
    private OnVideoClickListener listener;


    public VideoListAdapter(Fragment fragment , List<GameVideo> videos){
        this.fragment = fragment;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent , viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as holders come from createHolder.
        bindVideoHolder((VideoViewHolder) holder , position);
    }

    public VideoViewHolder createHolder(ViewGroup parent , int viewType ){
        // Inflating with the parent but not attaching lets the layout's params apply while
        // RecyclerView adds the view itself.
        return new VideoViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_game_video,parent , false));
    }

    public void bindVideoHolder(VideoViewHolder holder , final int position){
        final GameVideo video = videos.get(position);
        // The default poster image serves as both placeholder and error image, with corners
        // rounded at 5.
        ImageLoader.loadWithFragment(fragment, video.getPosterUrl(), holder.poster, ImageLoader.roundedBuilder(5.0F).placeholder(R.mipmap.game_video_poster_default).error(R.mipmap.game_video_poster_default).build());
        holder.duration.setText(video.getDuration());
        holder.title.setText(video.getTitle());
        // Both branches set visibility because holders are recycled and may still show a previous
        // video's overlay.
        if(video.getProjectionState() != 0){
            holder.projectingLayout.setVisibility(View.VISIBLE);
        }else {
            holder.projectingLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    listener.onVideoClick(video , position);
                }
                // Reported on every click, whether or not a listener is set.
                Analytics.report(980171);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(OnVideoClickListener l) {
        this.listener = l;
    }

    public interface OnVideoClickListener{
        void onVideoClick(GameVideo video , int position);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{
        public ImageView poster;
        public RelativeLayout projectingLayout;
        public ImageView projectionIcon;
        public TextView duration;
        public TextView title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView)itemView.findViewById(R.id.video_poster);
            projectingLayout = (RelativeLayout)itemView.findViewById(R.id.projectioning);
            projectionIcon = (ImageView)itemView.findViewById(R.id.projection_icon);
            duration = (TextView)itemView.findViewById(R.id.video_duration);
            title = (TextView)itemView.findViewById(R.id.video_title);
        }
    }
}
