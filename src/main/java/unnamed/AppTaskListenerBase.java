/*
 * Translates TaskManager's AppTask callbacks into the AppTask2 callbacks declared at the bottom,
 * by casting each task's tag to AppTask2. The cast requires the tag to be an AppTask2, as
 * AppDownloadManager.download sets it on new tasks.
 */
package unnamed;

public abstract class AppTaskListenerBase implements AppTaskListener {
    @Override
    public void onStart(AppTask task) {
        onStart((AppTask2) task.getTag());
    }

    @Override
    public void onPause(AppTask task) {
        onPause((AppTask2) task.getTag());
    }

    /**
     * AppTask progress events are dropped; AppTask2 progress is pushed only from onResume.
     */
    @Override
    public void onProgress(AppTask task) {

    }

    /**
     * Copies the task's progress into the AppTask2 before forwarding, so onProgress sees the
     * current value.
     */
    @Override
    public void onResume(AppTask task) {
        AppTask2 task2 = (AppTask2) task.getTag();
        task2.setProgress(task.getProgress());
        onProgress(task2);
    }

    @Override
    public void onCancel(AppTask task) {
        onCancel((AppTask2) task.getTag());
    }

    /**
     * A cancelled task is reported to the AppTask2 side as a failure, not a cancel.
     */
    @Override
    public void onCancelTask(AppTask task) {
        onFailed((AppTask2) task.getTag());
    }

    /**
     * Records the downloaded file's path on the AppTask2 before onComplete, so listeners can read
     * it from getLocalPath.
     */
    @Override
    public void onSuccess(AppTask task) {
        AppTask2 task2 = (AppTask2) task.getTag();
        task2.setLocalPath(task.getFilePath());
        onComplete(task2);
    }

    @Override
    public void onWait(AppTask task) {

    }

    @Override
    public void onRetry(AppTask task) {

    }

    @Override
    public void onFileExist(AppTask task) {

    }

    @Override
    public void onNetworkChange(AppTask task) {

    }

    @Override
    public void onPrepare(AppTask task) {

    }

    @Override
    public void onFailed(AppTask task) {
        onFailed((AppTask2) task.getTag());
    }

    /**
     * Subclasses implement these; AppTaskAdapter supplies empty defaults.
     */
    public abstract void onStart(AppTask2 task2);
    public abstract void onPause(AppTask2 task2);
    public abstract void onProgress(AppTask2 task2);
    public abstract void onCancel(AppTask2 task2);
    public abstract void onFailed(AppTask2 task2);
    public abstract void onComplete(AppTask2 task2);
}
