/*
 * Callback contract for playback notifications: prepared, playing, paused, finished, and state
 * changes with two flags.
 */
package unnamed;

public interface StatusCallback {
    void onFinished();

    void onPaused();

    void onPlaying();

    void onPrepared();

    void onStateChanged(final int state, final boolean firstFlag, final boolean secondFlag);
}
