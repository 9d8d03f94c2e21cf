/*
 * Links the app-detail screen to UnifiedTvController. Three query methods forward straight to the
 * controller and return its int codes unchanged. Four main-thread @Subscribe handlers turn
 * incoming holder events into AppDetailListener calls. The constructor registers the instance with
 * ConfigHolder and unregister() removes it, so the owner has to call unregister() when finished.
 * Events that arrive while no listener is set are dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AppDetailModel extends BaseModel2 {

    interface AppDetailListener {
        void onTvListReceived(List<TvAppInfo> list);

        void onAppInstalled(String name);

        void onAppDownloadFailed(String name);

        void onConnectStateChanged();
    }

    public AppDetailListener listener;

    /**
     * Passes label, then appId, to downloadApp and returns the controller's code as is.
     */
    public int getInstallState(String label, String appId) {
        return UnifiedTvController.getInstance().downloadApp(label, appId);
    }

    /**
     * Returns the code that queryApp gives for the id.
     */
    public int getUpdateState(String appId) {
        return UnifiedTvController.getInstance().queryApp(appId);
    }

    /**
     * Returns only the code from requestAppList; no list comes back through this method.
     */
    public int getConnectState() {
        return UnifiedTvController.getInstance().requestAppList();
    }

    public AppDetailModel(Context context) {
        super(context);
        // The isRegistered check stops the same instance from being registered a second time.
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    //region event bus callbacks

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInstallSucceedEvent(NameHolder holder) {
        String name = holder.getName();
        // A null or empty name is dropped, so the listener never receives an empty name.
        if (listener == null || TextUtils.isEmpty(name)) return;
        listener.onAppInstalled(holder.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDownloadFailedEvent(AppIdHolder holder) {
        String appId = holder.getAppId();
        // Empty app ids are dropped in the same way as empty names above.
        if (listener == null || TextUtils.isEmpty(appId)) return;
        listener.onAppDownloadFailed(appId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChandeEvent(CountHolder holder) {
        // Only a count of zero is reported to the listener. Any other count is ignored.
        if (holder.getCount() == 0) {
            if (listener != null) {
                listener.onConnectStateChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTvList(RecordListHolder holder) {
        // Records are passed on exactly as the holder returns them.
        if (listener != null) {
            listener.onTvListReceived(holder.getRecords());
        }
    }

    //endregion


    public void setListener(AppDetailListener listener) {
        // A null argument is ignored, so this method cannot clear a listener that is already set.
        // Only the public field can.
        if (listener == null) return;
        this.listener = listener;
    }

    public void unregister() {
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }
}
