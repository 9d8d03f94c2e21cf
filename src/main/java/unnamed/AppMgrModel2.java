/*
 * Model behind the app-manager screen. It forwards TV app-list and install queries to the shared
 * UnifiedTvController, and it fetches app banners through the API client, tied to the fragment's
 * lifecycle. It also turns bus events into AppMgrCallback calls. It registers on the ConfigHolder
 * bus as soon as it is built, so unregisterEvents must be called when its owner goes away. Answers
 * to requestTvAppList come back later as a RecordListHolder event, not as a return value.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AppMgrModel2 extends BaseModel2 {
    private AppManagerFragment view;
    private AppMgrCallback listener;

    public AppMgrModel2(AppManagerFragment view) {
        super(view.getContext());

        this.view = view;

        // The isRegistered check stops this same instance from being registered a second time.
        if (!ConfigHolder.getInstance().isRegistered(this))
            ConfigHolder.getInstance().register(this);
    }

    public boolean hasConnectedDevice() {
        // A device counts as connected only when the controller reports a non-empty account; a
        // null or empty account means not connected.
        return !TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount());
    }

    public void requestBannerData(ApiSubscriber<BannerResponse> subscriber) {
        CommonUtils.log("appBannerData...AppMgrFragmentModel...requestBannerData");
        BannerRequest request = new BannerRequest();
        // The fragment is passed as the lifecycle owner, so the request is bound to it; the final
        // false flag is passed through as it is.
        RxHelper.subscribeObservableWithLifecycle(view, ApiClient.getInstance().getApiService().getAppBanners(request), subscriber, false);
    }

    public void requestTvAppList() {
        UnifiedTvController.getInstance().requestAppList();
    }

    public void queryInstallState(String packageName) {
        UnifiedTvController.getInstance().queryApp(packageName);
    }

    public void setListener(AppMgrCallback listener) {
        // A null argument is ignored, so this method cannot clear a listener that is already set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTvAppListEvent(RecordListHolder record) {
        CommonUtils.log("AppModel onTvAppListEvent tvAppListEvent size = " + record.getRecords().size());
        if (listener != null) {
            listener.onAppListUpdated(record.getRecords());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChanged(CountHolder model) {
        // Counts -1 and 0 are treated as disconnected, and 1 and 2 as connected; any other count
        // is ignored.
        switch (model.getCount()) {
            case -1:
            case 0:
                if (listener != null) {
                    listener.onDisconnected();
                }
                break;
            case 1:
            case 2:
                if (listener != null) {
                    listener.onConnected();
                }
                break;
        }
    }

    //卸载apk到TV端，成功时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUninstallSucceedEvent(TitleHolder2 event) {
        if (listener != null) {
            listener.onAppUninstalled();
        }
    }

    //下载apk到TV端，成功时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDownloadSucceedEvent(NameHolder event) {
        CommonUtils.log("onAppDeonloadFailedEvent");
        if (listener != null) {
            listener.onAppInstalled();
        }
    }

    public void unregisterEvents() {
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    public interface AppMgrCallback {
        void onDisconnected();

        void onConnected();

        void onAppListUpdated(List<TvAppInfo> appList);

        void onAppInstalled();

        void onAppUninstalled();
    }
}
