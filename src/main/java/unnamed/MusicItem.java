/*
 * Data holder for a track's id, name, singer and duration, plus a play state and flags that the
 * constructor starts at 0.
 */
package unnamed;

public class MusicItem {

    public int duration;
    public String name;
    public String id;
    public String singer;
    public int playState;  // 播放状态: 0,正常状态;1, 即将播放 2:正在播放
    public int flags;

    public MusicItem(String id, String name, String singer, int duration) {
        this.duration = duration;
        this.name = name;
        this.id = id;
        this.singer = singer;
        playState = 0;
        flags = 0;
    }
}
