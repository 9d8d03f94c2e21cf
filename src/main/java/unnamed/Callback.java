package unnamed;

/**
 * State of the link to the TV-side app (AppStore): onStart connected, onComplete disconnected by
 * the TV, onError reconnected, onProgress(errorType) failed (3: already connected).
 */
public interface Callback {
    void onStart();

    void onComplete();

    void onError();

    void onProgress(int errorType);
}
