/*
 * Immutable value for one recommended entry: a cover URL, title, integer type and optional AppInfo
 * target, set only by the constructors.
 */
package unnamed;

/**
 * 推荐游戏应用
 */

public class AppItem {
    private String coverUrl ;
    private String title;
    private int type;
    private AppInfo target;

    public AppInfo getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }


    /**
     * Target stays null, and the device list adapter opens the device list screen for such items.
     */
    public AppItem(String coverUrl, String title, int type) {
        this.coverUrl = coverUrl;
        this.title = title;
        this.type = type;
        this.target = null;
    }

    public AppItem(String url , String title , int type , AppInfo targetApp){
        this.coverUrl = url;
        this.title = title;
        this.type = type;
        this.target = targetApp;
    }
}
