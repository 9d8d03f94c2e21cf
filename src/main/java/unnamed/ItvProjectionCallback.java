package unnamed;

import android.os.Bundle;

/**
 * 投屏结果回调：电视（UDP 投屏或 DLNA）的播放状态，和能否投屏的结果。
 */
public interface ItvProjectionCallback {
    /**
     * A status or error bundle: CMD, TYPE, FILEPATH, CURPOS, BUFFERED, TOTAL, INFO.
     */
    void onRemoteResult(Bundle bundle);

    /**
     * The answer to a can-play check: the TV (its IP or DLNA device id), whether it can play, and
     * the way it is reached (0 UDP projection, 1 DLNA).
     */
    void onStateChanged(String message, boolean success, int code);
}
