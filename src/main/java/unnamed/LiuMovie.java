/*
 * Holds one movie entry: an id, a title, image and play URLs, and a downloaded flag. The fields
 * are set only by the full constructor; the empty constructor leaves the strings null and
 * downloaded false.
 */
package unnamed;

public class LiuMovie {
    private String movieId;
    private String title;
    private String imageUrl;
    private String playUrl;
    private boolean downloaded;

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getTitle() {
        return title;
    }

    public LiuMovie(String movieId, String title,String imageUrl,String playUrl,boolean downloaded) {
        this.movieId = movieId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.playUrl = playUrl;
        this.downloaded = downloaded;
    }

    public LiuMovie(){}
}
