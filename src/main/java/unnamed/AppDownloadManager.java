/*
 * Resolves an app download request against files already on disk and tasks already known to
 * TaskManager, so each package key is downloaded at most once per call path. download first builds
 * the target path; if that file exists it reports completion at once. Otherwise it scans all tasks
 * for one with the same key and, depending on its state, reports completion, attaches the
 * listener, or resumes it. Only when no matching task is usable does it create and enqueue a new
 * task, tagged with the AppTask2 so AppTaskListenerBase can translate its callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.TvPhoneApp;

import java.io.File;
import java.util.List;

public class AppDownloadManager {
    private static AppDownloadManager instance;
    private TaskManager taskManager;
    private String downloadDir;
    /**
     * Built during field initialisation, before the constructor body runs, so the TaskManager
     * created there is backed by this storage.
     */
    private Storage storage = new Storage(TvPhoneApp.getAppContext(), "uuid", "channelId");

    private AppDownloadManager() {
        taskManager = TaskManagerFactory.create(storage);
        downloadDir = BuildConfig.getDownloadDir();
    }

    public static AppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager();
                }
            }
        }
        return instance;
    }

    public void download(final AppTask2 task, final AppTaskAdapter listener) {
        if (task == null || TextUtils.isEmpty(task.getPackageName())) {
            return;
        }
        // An explicit file path wins; otherwise the name is the MD5 of the key, plus ".apk" when
        // type is 1, which is AppTask2's default; e.g. key "com.a-2" gives "<md5 of com.a-2>.apk".
        String fileName = task.getFilePath();
        if (TextUtils.isEmpty(fileName)) {
            fileName = Md5Utils.md5(task.getKey());
            if (task.getType() == 1){
                fileName += ".apk";
            }
        }
        // The file always lives directly under downloadDir, even when the name came from
        // getFilePath.
        String filePath = downloadDir + "/" + fileName;
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            List<AppTask> list = taskManager.getAllTasks();
            for (final AppTask appTask : list) {
                if (task.getKey().equals(appTask.getKey())) {
                    // A completed task whose file is gone is removed from the TaskManager and
                    // skipped; if no other matching task applies, the loop ends and a fresh task
                    // is created below.
                    if (appTask.isCompleted()) {
                        String localPath = appTask.getFilePath();
                        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                            task.setLocalPath(localPath);
                            task.setProgress(100);
                            listener.onProgress(task);
                            listener.onComplete(task);
                            return;
                        }else {
                            taskManager.removeTask(appTask, true);
                            continue;
                        }
                    }
                    // Only the listener is attached and no onStart is sent; later callbacks carry
                    // the existing task's tag, which may be a different AppTask2 object from the
                    // one passed in.
                    if (appTask.isDownloading()) {
                        appTask.addListener(listener);
                        return;
                    }
                    // A queued task gets an immediate onStart with the caller's AppTask2 before
                    // the listener is attached for later events.
                    if (appTask.isWaiting()) {
                        listener.onStart(task);
                        appTask.addListener(listener);
                        return;
                    }
                    // The listener is attached before resume so it sees the callbacks resume
                    // triggers; a TaskException is printed and the method returns without falling
                    // back to a new task.
                    if (appTask.isPaused() || appTask.isFailed()) {
                        try {
                            appTask.addListener(listener);
                            appTask.resume();
                            return;
                        } catch (TaskException e) {
                            e.printStackTrace();
                            return;
                        }

                    }
                }
            }
            // Reached when no task has the same key, or every match was a completed task with a
            // missing file, or a match was in none of the handled states.
            try {
                AppTask newTask = taskManager.createTask(task.getPackageName(), BuildConfig.getDownloadDir(), fileName, listener);
                newTask.setKey(task.getKey());
                newTask.setTag(task);
                taskManager.addTask(newTask);
            } catch (TaskException e) {
                e.printStackTrace();
            }
        } else {
            task.setLocalPath(filePath);
            task.setProgress(100);
            listener.onProgress(task);
            listener.onComplete(task);
        }
    }

    /**
     * Matches by key against running tasks only, so a waiting, paused or failed task with the same
     * key yields false.
     */
    public boolean isDownloading(AppTask2 task) {
        List<AppTask> list = taskManager.getRunningTasks();
        for (AppTask appTask : list) {
            if (task.getKey().equals(appTask.getKey())) {
                return true;
            }
        }
        return false;
    }
}
