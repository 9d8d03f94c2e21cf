/*
 * RecyclerView adapter that inflates item_liu_movie rows for a list of MovieItem and reports taps
 * to a single OnItemClickListener. Each bind loads the poster, fills title and duration, and
 * switches between the playing overlay and the play button based on the item's playing flag. The
 * adapter keeps the caller's list itself rather than a copy, so the caller must notify the adapter
 * after changing it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;

import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Public and shared with the caller; getItemCount and bindViewHolder read it directly.
     */
    public List<MovieItem> movies;
    private OnItemClickListener itemClickListener;

    public MovieListAdapter(Context context, List<MovieItem> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMovieViewHolder(parent, viewType);
    }

    public MovieViewHolder createMovieViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liu_movie, parent, false) );
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MovieViewHolder.
        bindViewHolder((MovieViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void bindViewHolder(final MovieViewHolder holder, final int position) {
        MovieItem movieItem = movies.get(position);

        holder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);
        //加载图片
        ImageOptions config = ImageLoader.defaultOptions().placeholder(R.mipmap.img_default_liu_movie)
                            .cornerRadius(5.0F).build();
        ImageLoader.loadUrl(movieItem.getImageUrl(), holder.posterView, config);

        // Duration must be a whole-number string of seconds. A null or non-numeric value throws
        // NumberFormatException during binding.
        holder.durationView.setText(CommonUtils.formatSecondsToMinSec(Integer.valueOf(movieItem.getDuration())));
        holder.titleView.setText(movieItem.getTitle());

        // Both branches set both views because a recycled holder keeps the visibility left over
        // from the row it showed before.
        if (movieItem.isPlaying()) {
            holder.playingLayout.setVisibility(View.VISIBLE);
            holder.playButtonView.setVisibility(View.GONE);
        } else {
            holder.playingLayout.setVisibility(View.GONE);
            holder.playButtonView.setVisibility(View.VISIBLE);
        }
        holder.movieViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logWithTag("tvdev",
                        "LiuMovieAdapter onBindViewHolder holder.getLayoutPosition = " + holder.getLayoutPosition()
                                + "; position = " + position);
                // The layout position is read at click time because the captured position can be
                // stale after items move; the log line prints both.
                int layoutPosition = holder.getLayoutPosition();
                // itemClickListener must be set before the first tap, or this line throws
                // NullPointerException.
                itemClickListener.onItemClick(holder.itemView, layoutPosition);
            }
        });
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterView;
        private TextView titleView;
        private TextView durationView;
        private RelativeLayout movieViewLayout;
        private ImageView playButtonView;
        private RelativeLayout playingLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binds don't search the view tree again.
            movieViewLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie_view);
            posterView = (ImageView) itemView.findViewById(R.id.iv_movie_poster);
            playingLayout = (RelativeLayout) itemView.findViewById(R.id.rl_playing);
            titleView = (TextView) itemView.findViewById(R.id.tv_movie_title);
            playButtonView = (ImageView) itemView.findViewById(R.id.iv_play_btn);
            durationView = (TextView) itemView.findViewById(R.id.tv_movie_duration);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
