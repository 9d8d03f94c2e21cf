/*
 * Holds one row of the movie list for MovieListAdapter, built either from a network MovieBean or
 * from a LiuMovie. Only playing can change after construction; setPlaying lets the owner mark the
 * row currently playing.
 */
package unnamed;

public class MovieItem {
    private String title;
    private String url;
    private String duration;
    private String imageUrl;
    private boolean playing = false;

    public MovieItem(MovieListResponse.MovieBean movieBean) {
        this.title = movieBean.svTitle;
        this.url = movieBean.svUrl;
        this.imageUrl = movieBean.svImgUrl;
        // Duration stays as text; MovieListAdapter parses it as a whole number of seconds when
        // binding.
        this.duration = movieBean.svDuration;
        this.playing = false;
    }

    public MovieItem(LiuMovie liuMovie) {
        this.url = liuMovie.getMovieId();
        this.title = liuMovie.getTitle();
        this.imageUrl = liuMovie.getImageUrl();
        this.duration = liuMovie.getPlayUrl();
        this.playing = liuMovie.isDownloaded();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
