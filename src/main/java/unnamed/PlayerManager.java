package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放状态，整个应用共用一份：投屏来源、当前播放信息、听书的当前章节和播放队列、影片列表，以及电视上已装的应用。
 */
public class PlayerManager {
    private static PlayerManager instance;

    private String source = "";
    private PlayingInfo playingInfo = new PlayingInfo();
    private BookGlobalInfo currentStory;
    private List<BookGlobalInfo> storyList = new ArrayList<BookGlobalInfo>();
    private List<MovieItem> movieList = new ArrayList<MovieItem>();
    private List<TvAppInfo> installedApps;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public PlayingInfo getPlayingInfo() {
        return playingInfo;
    }

    /**
     * The cast has ended: nothing is playing any more.
     */
    public void clear() {
        playingInfo = new PlayingInfo();
    }

    public BookGlobalInfo getCurrentStory() {
        return currentStory;
    }

    public void setCurrentStory(BookGlobalInfo currentStory) {
        this.currentStory = currentStory;
    }

    public List<BookGlobalInfo> getStoryList() {
        return storyList;
    }

    /**
     * The chapters that play one after another, in order.
     */
    public void setPlayList(List<BookGlobalInfo> storyList) {
        this.storyList = storyList;
    }

    public List<MovieItem> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<MovieItem> movieList) {
        this.movieList = movieList;
    }

    /**
     * null until the TV has sent its app list.
     */
    public List<TvAppInfo> getInstalledApps() {
        return installedApps;
    }

    public void updateAppList(List<TvAppInfo> installedApps) {
        this.installedApps = installedApps;
    }
}
