/*
 * Lazily created singleton that fronts three back ends: the native TVControler for finding,
 * selecting and commanding TVs, AppStore for app list, download and install work, and a
 * MediaController for playback and messages. remoteCallback forwards every remote result and state
 * change to the shared ConfigHolder EventBus, and on certain command results it clears the saved
 * "currentPlaying" value. The constructor starts TVControler and initialises AppStore before any
 * method uses them. release tears all three down and drops the singleton, so the next getInstance
 * builds everything again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.tvphone.TvPhoneApp;

import mars.tvcontroler.Native.TVControler;

public class UnifiedTvController {
    private static volatile UnifiedTvController instance;
    /**
     * Set once in the constructor from ServiceConnector and used without null checks by the
     * playback methods.
     */
    private final MediaController mediaController;
    /**
     * May be null if peekInstance returns none; each TV method then does nothing, or returns false
     * or null.
     */
    private TVControler tvControler;
    /**
     * Reassigned on every stop result inside remoteCallback rather than once at construction.
     */
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor prefsEditor;

    /**
     * Handed both to ServiceConnector.create and to registerCallback, so this one object receives
     * the media service's results.
     */
    private ItvProjectionCallback remoteCallback = new ItvProjectionCallback() {
        @Override
        public void onRemoteResult(Bundle bundle) {
            CommonUtils.logWithTag("devlogln", "(0)UnifiedTvController, remoteMediaCmdResult");
            // Every bundle is posted before any filtering, so subscribers see all results, not
            // only stop commands.
            ConfigHolder.getInstance().post(new BundleHolder(bundle));
            // Missing keys default to -1, which matches none of the checks below, so such bundles
            // only get posted.
            int cmd = bundle.getInt("CMD", -1);
            int type = bundle.getInt("TYPE", -1);
            if (type == 3 || type == 6) {
                // Stop commands clear the currently playing record
                if (cmd == 3024 || cmd == 3666 || cmd == 3023) {
                    CommonUtils.logWithTag("devlog", "UnifiedTvController remoteMediaCmdResult cmd == stop!!!");
                    // Writes an empty string instead of removing the key; commit writes
                    // synchronously on the calling thread.
                    prefs = TvPhoneApp.getAppContext()
                            .getSharedPreferences("webVideoData", Context.MODE_PRIVATE);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("currentPlaying", "");
                    prefsEditor.commit();
                }
            }
        }

        @Override
        public void onStateChanged(String message, boolean success, int code) {
            // Re-posts the state change on the shared bus as a CanPlayEvent carrying the same
            // message, success flag and code.
            CanPlayEvent event = new CanPlayEvent(message, success, code);
            ConfigHolder.getInstance().post(event);
        }
    };

    /**
     * TVControler.start runs before peekInstance reads the instance, and AppStore is initialised
     * before the media controller is built, so every forwarding method below finds its back end
     * ready.
     */
    private UnifiedTvController() {
        TVControler.start(TvPhoneApp.getAppContext());
        tvControler = TVControler.peekInstance();
        AppStore.getInstance().init(TvPhoneApp.getAppContext());
        this.mediaController = ServiceConnector.create(TvPhoneApp.getAppContext(), remoteCallback);
        this.mediaController.registerCallback(remoteCallback);
    }

    /**
     * Double-checked locking on the volatile field builds at most one controller until release
     * clears it.
     */
    public static UnifiedTvController getInstance() {
        if (instance == null) {
            synchronized (UnifiedTvController.class) {
                if (instance == null) {
                    instance = new UnifiedTvController();
                }
            }
        }
        return instance;
    }

    public void searchTV() {
        if (tvControler != null) {
            CommonUtils.log("UnifiedTvController searchTV...");
            tvControler.startSearch();
        }
    }

    /**
     * Returns false when no native controller exists, the same as a failed selection.
     */
    public boolean connect(String address) {
        return tvControler != null ? tvControler.selectTV(address) : false;
    }

    /**
     * Behaves exactly like setStateListener: both hand the command to doCommand.
     */
    public void connect(TVControler.Command command) {
        if (tvControler != null) {
            tvControler.doCommand(command);
        }
    }

    public void disconnect() {
        if (tvControler != null) {
            tvControler.clearDevices();
        }
    }

    public void setStateListener(TVControler.Command listener) {
        if (tvControler != null) {
            tvControler.doCommand(listener);
        }
    }

    public String getDeviceInfo() {
        return tvControler != null ? tvControler.getSelectedDevice() : null;
    }

    /**
     * Forwards to doInstall; sendControl and startTvActivity both forward their two strings to
     * doStart, and sendKey forwards to doStartService.
     */
    public void sendRequest(String cmd, String data) {
        if (tvControler != null) {
            tvControler.doInstall(cmd, data);
        }
    }

    public void sendControl(String cmd, String data) {
        if (tvControler != null) {
            tvControler.doStart(cmd, data);
        }
    }

    public void startTvActivity(String pkgName, String activityName) {
        if (tvControler != null) {
            tvControler.doStart(pkgName, activityName);
        }
    }

    public void sendKey(String cmd, String data) {
        if (tvControler != null) {
            tvControler.doStartService(cmd, data);
        }
    }

    public void setCallback(ProjectionCallback callback) {
        if (tvControler != null) {
            CommonUtils.log("UnifiedTvController setCallBack...");
            tvControler.registerCallBack(callback);
        }
    }

    /**
     * The AppStore-backed methods from here on skip the null checks the TV methods use and rely on
     * the constructor's AppStore init.
     */
    public void addDownloadListener(Callback listener) {
        AppStore.getInstance().getDownloadManager().addDownloadListener(listener);
    }

    public void addTaskListener(MessageHandler listener) {
        AppStore.getInstance().getAppManager().addTaskListener(listener);
    }

    public void setServerUrl(String url) {
        AppStore.getInstance().setServerUrl(url);
    }

    public int requestAppList() {
        CommonUtils.log("UnifiedTvController requestAppList");
        return AppStore.getInstance().getAppManager().requestAppList();
    }

    public void refreshAppList() {
        AppStore.getInstance().getAppManager().refreshAppList();
    }

    public int queryApp(String packageName) {
        return AppStore.getInstance().getAppManager().queryApp(packageName);
    }

    public int deleteApp(String packageName) {
        return AppStore.getInstance().getAppManager().deleteApp(packageName);
    }

    public void cancelAllTasks() {
        AppStore.getInstance().getAppManager().cancelAllTasks();
    }

    public int getTaskCount() {
        return AppStore.getInstance().getAppManager().getTaskCount();
    }

    public int downloadApp(String packageName, String extra) {
        return AppStore.getInstance().getAppManager().downloadApp(packageName, extra);
    }

    /**
     * Looks up the download URL for the package in AppStore, logs it, then starts a download from
     * that URL with the given extra.
     */
    public int downloadByPackage(String packageName, String extra) {
        String url = AppStore.getInstance().getDownloadUrl(packageName);
        CommonUtils.log("downloadLocalApp...url = " + url);
        return AppStore.getInstance().getAppManager().downloadFromUrl(url, extra);
    }

    public int installFromFile(String path, String extra) {
        return AppStore.getInstance().getAppManager().installFromFile(path, extra);
    }

    public void pauseAll() {
        AppStore.getInstance().getAppManager().pauseAll();
    }

    public String getAccount() {
        return AppStore.getInstance().getAccount();
    }

    public boolean isLoggedIn() {
        return AppStore.getInstance().isLoggedIn();
    }

    /**
     * The final argument to the media controller is always 0 for this entry point.
     */
    public void playVideo(String url, int type, int index, int flag, String title, String desc, String extra) {
        mediaController.playVideo(url, type, index, flag, title, desc, extra, 0);
    }

    public void pushMessage(String message) {
        this.mediaController.pushMessage(message);
    }

    public String handleBundle(Bundle bundle) {
        return this.mediaController.handleBundle(bundle);
    }

    /**
     * Clears devices, releases the media controller and AppStore, then nulls the singleton so the
     * next getInstance restarts TVControler and re-initialises AppStore.
     */
    public void release() {
        if (this.tvControler != null) {
            this.tvControler.clearDevices();
        }
        this.mediaController.release();
        AppStore.getInstance().release();
        instance = null;
    }
}
