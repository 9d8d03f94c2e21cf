package unnamed;

/**
 * Bus event for a state change of the TV link: the message (a media uri or a state text), whether
 * the TV can play it, and the result code.
 */
public class CanPlayEvent {

    private String uri;
    private boolean canPlay;
    private int code;

    public CanPlayEvent(String uri, boolean canPlay, int code) {
        this.uri = uri;
        this.canPlay = canPlay;
        this.code = code;
    }

    public String getUri() {
        return uri;
    }

    public int getCode() {
        return code;
    }

    public boolean canPlay() {
        return canPlay;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public boolean isSuccess() {
        return canPlay;
    }
}
