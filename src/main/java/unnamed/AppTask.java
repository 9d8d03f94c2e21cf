package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One download of TaskManager: a URL to a file, with its state and listeners.
 */
public class AppTask {
    private static final int WAITING = 0;
    private static final int DOWNLOADING = 1;
    private static final int COMPLETED = 2;
    private static final int FAILED = 3;

    private final TaskManager manager;
    private final String url;
    private final String filePath;
    private final List<AppTaskListener> listeners = new ArrayList<>();
    private String key;
    private Object tag;
    private int state = WAITING;
    private int progress;

    AppTask(TaskManager manager, String url, String filePath, AppTaskListener listener) {
        this.manager = manager;
        this.url = url;
        this.filePath = filePath;
        listeners.add(listener);
    }

    String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isWaiting() {
        return state == WAITING;
    }

    public boolean isDownloading() {
        return state == DOWNLOADING;
    }

    public boolean isCompleted() {
        return state == COMPLETED;
    }

    public boolean isFailed() {
        return state == FAILED;
    }

    /**
     * Nothing in this module pauses a task.
     */
    public boolean isPaused() {
        return false;
    }

    public void addListener(AppTaskListener listener) {
        listeners.add(listener);
    }

    /**
     * Downloads a failed task again.
     */
    public void resume() throws TaskException {
        if (!isFailed()) {
            throw new TaskException(url + " has not failed");
        }
        manager.start(this);
    }

    /**
     * Queues the task again; reported as onStart.
     */
    void onQueued() {
        state = WAITING;
        for (AppTaskListener listener : listeners) {
            listener.onStart(this);
        }
    }

    /**
     * A report of DownloadService, on the main thread.
     */
    void onReport(Message msg) {
        List<AppTaskListener> all = new ArrayList<>(listeners);
        switch (msg.what) {
            case DownloadService.MSG_STARTED:
                state = DOWNLOADING;
                for (AppTaskListener listener : all) {
                    listener.onPause(this);
                }
                break;
            case DownloadService.MSG_PROGRESS:
                progress = msg.arg1;
                for (AppTaskListener listener : all) {
                    listener.onResume(this);
                }
                break;
            case DownloadService.MSG_COMPLETED:
                state = COMPLETED;
                progress = 100;
                for (AppTaskListener listener : all) {
                    listener.onSuccess(this);
                }
                break;
            default:
                state = FAILED;
                for (AppTaskListener listener : all) {
                    listener.onCancelTask(this);
                }
                break;
        }
    }
}
