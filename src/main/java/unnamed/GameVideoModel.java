package unnamed;

/**
 * Game video row kept by GameVideoStore, keyed by its target URL.
 */
public class GameVideoModel {
    private String targetUrl;
    private String posterUrl;
    private String duration;
    private String title;
    private int state;

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public GameVideoModel(String targetUrl, String posterUrl, String duration, String title, int state) {
        this.targetUrl = targetUrl;
        this.posterUrl = posterUrl;
        this.duration = duration;
        this.title = title;
        this.state = state;
    }
}
