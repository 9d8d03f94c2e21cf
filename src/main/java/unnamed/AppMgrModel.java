/*
 * Serves the app manager screen. It answers login and controller queries and sends the
 * upgrade-check request through RxHelper. It also forwards main-thread events for the TV app list,
 * download failure, update success and removal to a single AppMgrListener. The model registers
 * itself with ConfigHolder when constructed, and unregister() undoes that. Events are dropped
 * while no listener is set.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.moduleappmanager.appMgr.AppMgrActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AppMgrModel extends BaseModel2 {
    public interface AppMgrListener {
        void onTvAppListReceived(List<TvAppInfo> list);

        void onAppDownloadFailed2(String appId);

        void onAppUpdateSucceed2(String appId);

        void onAppRemoved(String appId);
    }

    private AppMgrActivity activity;
    public AppMgrListener listener;

    public AppMgrModel(AppMgrActivity activity) {
        super(activity);
        this.activity = activity;
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    public boolean isLoggedIn() {
        // Counts as logged in only when the controller's account is neither null nor empty.
        return !TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount());
    }

    public int getConnectState() {
        return UnifiedTvController.getInstance().requestAppList();
    }

    public void requestUpdateData(AppListRequest request, ApiSubscriber<UpdateResponse> subscriber) {
        // Hands the activity to RxHelper together with the checkUpgrade call. Results and errors
        // go to the given subscriber.
        RxHelper.subscribeObservableWithActivity(activity, ApiClient.getInstance().getApiService().checkUpgrade(request), subscriber, false);
    }

    /**
     * Calls deleteApp with the id and returns its code. UninstallFragment reaches this through the
     * presenter before it marks a row.
     */
    public int getInstallState(String appId) {
        return UnifiedTvController.getInstance().deleteApp(appId);
    }

    /**
     * Calls installFromFile with the label and the second argument. UpdateFragment passes an app's
     * label and display name here.
     */
    public int getUpdateState(String label, String appId) {
        return UnifiedTvController.getInstance().installFromFile(label, appId);
    }

    /**
     * Returns the code that queryApp gives for the id.
     */
    public int getOpenState(String appId) {
        return UnifiedTvController.getInstance().queryApp(appId);
    }

    public void setListener(AppMgrListener listener) {
        if (listener == null) return;
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTvAppList(RecordListHolder event) {
        final List<TvAppInfo> list = event.getRecords();
        if (listener != null) {
            listener.onTvAppListReceived(list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDownloadFailed(AppIdHolder event) {
        if (listener != null) {
            listener.onAppDownloadFailed2(event.getAppId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateSucceed(UrlHolder event) {
        if (listener != null) {
            // The listener receives the UrlHolder's url as the id of the updated app.
            listener.onAppUpdateSucceed2(event.getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChange(CountHolder event) {
        switch (event.getCount()) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppRemoveSucceed(TitleHolder2 event) {
        if (listener != null) {
            // Passes the event title on as the removed app's id. UninstallFragment matches that
            // value against package names.
            listener.onAppRemoved(event.getTitle());
        }
    }

    public void unregister() {
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }
}
