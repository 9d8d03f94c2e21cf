package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务管理: keeps the app's download tasks and has DownloadService, in the process
 * ":downloadservice", download them. Its reports come back to the task on the main thread.
 */
public class TaskManager {
    private final Context context;
    private final List<AppTask> tasks = new ArrayList<>();

    TaskManager(Context context) {
        this.context = context;
    }

    /**
     * A task that downloads url to dir/fileName once it is added; dir is made when missing.
     */
    public AppTask createTask(String url, String dir, String fileName, AppTaskListener listener) throws TaskException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new TaskException("cannot make " + dir);
        }
        return new AppTask(this, url, new File(folder, fileName).getPath(), listener);
    }

    public synchronized void addTask(AppTask task) {
        tasks.add(task);
        start(task);
    }

    public synchronized List<AppTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    /**
     * Tasks waiting or downloading.
     */
    public synchronized List<AppTask> getRunningTasks() {
        List<AppTask> running = new ArrayList<>();
        for (AppTask task : tasks) {
            if (task.isWaiting() || task.isDownloading()) {
                running.add(task);
            }
        }
        return running;
    }

    public synchronized void removeTask(AppTask task, boolean deleteFile) {
        tasks.remove(task);
        if (deleteFile) {
            new File(task.getFilePath()).delete();
        }
    }

    void start(final AppTask task) {
        task.onQueued();
        Messenger reports = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                task.onReport(msg);
            }
        });
        context.startService(new Intent(context, DownloadService.class)
                .putExtra(DownloadService.EXTRA_URL, task.getUrl())
                .putExtra(DownloadService.EXTRA_PATH, task.getFilePath())
                .putExtra(DownloadService.EXTRA_REPORTS, reports));
    }
}
