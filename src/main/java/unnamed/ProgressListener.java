package unnamed;

/**
 * Told of a download's progress, on the handler that ProgressResponseBody is given.
 */
public interface ProgressListener {
    void onProgress(Progress progress);
}
