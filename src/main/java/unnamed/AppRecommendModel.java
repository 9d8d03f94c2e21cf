/*
 * Supports the app recommendation screen. It fetches recommended apps through RxHelper and exposes
 * login and controller queries. It also relays four kinds of main-thread events to an
 * AppRecommendListener. It registers with ConfigHolder when constructed and unregister() removes
 * it. Events are dropped while no listener is set.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tvphone.moduleappmanager.apprecommend.AppRecommendActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AppRecommendModel extends BaseModel2 {

    interface AppRecommendListener {
        void onTvAppListReceived(List<TvAppInfo> list);

        void onAppInstalled(String name);

        void onAppDownloadFailed(String appId);

        void onConnected();
    }

    private AppRecommendListener listener;
    private AppRecommendActivity activity;

    public AppRecommendModel(AppRecommendActivity activity) {
        super(activity);
        this.activity = activity;
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    /**
     * The subscriber is raw-typed, so the result type of getRecommendApps is not checked at this
     * call.
     */
    public void requestAppDetail(RecommendAppRequest request, ApiSubscriber subscriber) {
        RxHelper.subscribeObservableWithActivity(activity, ApiClient.getInstance().getApiService().getRecommendApps(request), subscriber, false);
    }

    public boolean isLoggedIn() {
        // True only when the controller reports an account that is neither null nor empty.
        return !TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount());
    }

    public void checkConnection() {
        // The code from requestAppList is discarded, so callers get no result from this method.
        UnifiedTvController.getInstance().requestAppList();
    }

    public int getUpdateState(String appId, String label) {
        // Passes appId first and label second to downloadApp, then returns its code.
        return UnifiedTvController.getInstance().downloadApp(appId, label);
    }

    public int getInstallState(String appId) {
        // Returns the code that queryApp gives for the id.
        return UnifiedTvController.getInstance().queryApp(appId);
    }

    public void unregister() {
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    public void setListener(AppRecommendListener listener) {
        // A null argument is ignored, so any earlier listener stays in place.
        if (listener == null) return;
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDownloadFailedEvent(AppIdHolder holder) {
        if (listener != null) {
            listener.onAppDownloadFailed(holder.getAppId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInstallSucceedEvent(NameHolder holder) {
        if (listener != null) {
            listener.onAppInstalled(holder.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(CountHolder holder) {
        // Only a count of zero reaches onConnected. Other counts are dropped.
        if (holder.getCount() == 0) {
            if (listener != null) {
                listener.onConnected();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTvAppListEvent(RecordListHolder holder) {
        // The log line reads the record count before the listener check, so it runs even when no
        // listener is set.
        CommonUtils.log("AppModel onTvAppListEvent tvAppListEvent size = "
                + holder.getRecords().size());
        if (listener != null) {
            listener.onTvAppListReceived(holder.getRecords());
        }
    }
}
