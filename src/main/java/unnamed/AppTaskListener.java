package unnamed;

/**
 * Events of a download task. TaskManager reports them in the slots that AppTaskListenerBase reads
 * them from: onStart when the task is queued, onPause when its download has begun, onResume for
 * each new progress percent, onSuccess when the file is complete, onCancelTask when the download
 * failed. The other slots carry nothing in this module.
 */
public interface AppTaskListener {
    void onPrepare(AppTask task);

    void onWait(AppTask task);

    void onStart(AppTask task);

    void onPause(AppTask task);

    void onResume(AppTask task);

    void onProgress(AppTask task);

    void onRetry(AppTask task);

    void onFileExist(AppTask task);

    void onNetworkChange(AppTask task);

    void onSuccess(AppTask task);

    void onFailed(AppTask task);

    void onCancel(AppTask task);

    void onCancelTask(AppTask task);
}
