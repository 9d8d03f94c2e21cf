package unnamed;

/**
 * 当前投屏的播放信息：电视报告的文件（听书时是章节的 JSON）、播放位置、总时长，以及是否在播放。
 */
public class PlayingInfo {
    private String info = "";
    private int curPos;
    private int total;
    private boolean playing;

    /**
     * A progress report: it also marks the medium as playing.
     */
    public void update(String info, int curPos, int total) {
        this.info = info;
        this.curPos = curPos;
        this.total = total;
        this.playing = true;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getInfo() {
        return info;
    }

    public int getCurPos() {
        return curPos;
    }

    public int getTotal() {
        return total;
    }

    public boolean isPlaying() {
        return playing;
    }
}
