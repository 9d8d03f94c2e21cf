/*
 * Connects AppMgrActivity, its uninstall and update fragments, and an AppMgrModel. A received TV
 * app list fills the uninstall fragment and immediately triggers an upgrade check, whose answer
 * fills the update fragment. Download, update and removal events change individual rows in those
 * fragments. The query methods just forward to the model.
 */
package unnamed;

import com.tencent.tvphone.moduleappmanager.appMgr.AppMgrActivity;

import java.util.ArrayList;
import java.util.List;

public class AppMgrPresenter extends BasePresenter {

    private AppMgrActivity activity;
    private AppMgrModel model;

    public AppMgrPresenter(AppMgrActivity activity) {
        super(activity);
        this.activity = activity;
        model = new AppMgrModel(activity);
        model.setListener(new AppMgrModel.AppMgrListener() {
            @Override
            public void onTvAppListReceived(List<TvAppInfo> list) {
                // A null or empty list shows the empty view and skips the upgrade check, so
                // requestUpdateData is reached here only with at least one app.
                if (list != null && list.size() != 0) {
                    // The uninstall tab is filled before the upgrade check starts, so it can show
                    // rows while the update tab is still loading.
                    activity.onDetailFailed().loadUninstallList(list);
                    requestUpdateData(list);
                } else
                    activity.onDetailFailed().showEmptyView();
            }

            @Override
            public void onAppDownloadFailed2(String appId) {
                // false marks a failure, and UpdateFragment then matches this value against row
                // labels.
                activity.getUpdateFragment().updateAppState(false, appId);
            }

            @Override
            public void onAppUpdateSucceed2(String url) {
                // true marks a success, and UpdateFragment then matches this value against package
                // names.
                activity.getUpdateFragment().updateAppState(true, url);
            }

            @Override
            public void onAppRemoved(String title) {
                activity.onDetailFailed().removeUninstalledApp(title);
            }
        });
    }

    public boolean isLoggedIn() {
        return model.isLoggedIn();
    }

    public int getConnectState() {
        return model.getConnectState();
    }

    public int getInstallState(String appId) {
        return model.getInstallState(appId);
    }

    public int getUpdateState(String label, String appId) {
        return model.getUpdateState(label, appId);
    }

    public int getOpenState(String appId) {
        return model.getOpenState(appId);
    }

    public void requestUpdateData(List<TvAppInfo> list) {
        // Each TvAppInfo becomes one AppInfoItem holding its package name and version code, in
        // list order. For example, two TV apps give a two-entry as_applist.
        List<AppInfoItem> itemList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TvAppInfo item = list.get(i);
            itemList.add(new AppInfoItem(item.getPackageName(), item.getVersionCode()));
        }
        AppListRequest request = new AppListRequest(itemList);
        model.requestUpdateData(request, new ApiSubscriber<UpdateResponse>() {
            @Override
            protected void onSuccess(UpdateResponse data) {
                CommonUtils.log("requestUpdateData onSuccess");
                // If any level of the response is missing, or the app list is empty, the update
                // fragment shows its empty view instead of throwing.
                if (data != null && data.response != null
                        && data.response.appStore != null
                        && data.response.appStore.appList != null) {
                    List<UpdateResponse.UpdateAppItem> list = data.response.appStore.appList;
                    if (list == null || list.size() == 0) {
                        activity.getUpdateFragment().showEmptyView();
                        return;
                    }
                    activity.getUpdateFragment().loadUpdateList(list);
                } else {
                    activity.getUpdateFragment().showEmptyView();
                }
            }

            @Override
            protected void onFailure(int status, String reason) {
                CommonUtils.log("requestUpdateData onError");
                activity.getUpdateFragment().showEmptyView();
            }
        });
    }

    @Override
    public void onDestroy() {
        model.unregister();
    }
}
