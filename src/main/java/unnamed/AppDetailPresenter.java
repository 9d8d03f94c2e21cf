/*
 * Wires an AppDetailActivity to its own AppDetailModel. UI queries pass through the model to the
 * controller, and model events are routed back to activity methods. The model is created and given
 * its listener in the constructor. onDestroy unregisters it after the base cleanup.
 */
package unnamed;

import com.tencent.tvphone.moduleappmanager.apprecommend.AppDetailActivity;

import java.util.List;

public class AppDetailPresenter extends BasePresenter {

    private AppDetailActivity activity;
    private AppDetailModel model;

    public AppDetailPresenter(AppDetailActivity activity) {
        super(activity);
        this.activity = activity;
        model = new AppDetailModel(this.activity);
        // Each listener callback maps one model event to one activity method and does no filtering
        // of its own.
        model.setListener(new AppDetailModel.AppDetailListener() {
            @Override
            public void onAppInstalled(String name) {
                AppDetailPresenter.this.activity.showInstallSucceedDialog(name);
            }

            @Override
            public void onAppDownloadFailed(String name) {
                AppDetailPresenter.this.activity.showDownloadFailedDialog(name);
            }

            @Override
            public void onConnectStateChanged() {
                AppDetailPresenter.this.activity.resetInstallState();
            }

            @Override
            public void onTvListReceived(List<TvAppInfo> list) {
                AppDetailPresenter.this.activity.checkInstalledApps(list);
            }
        });
    }

    /**
     * Reaches the controller's downloadApp through model.getInstallState, passing label and appId
     * in that order.
     */
    public int getUpdateState(String label, String appId) {
        return model.getInstallState(label, appId);
    }

    /**
     * Reaches the controller's queryApp through model.getUpdateState.
     */
    public int getInstallState(String appId) {
        return model.getUpdateState(appId);
    }

    public int getConnectState() {
        return model.getConnectState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.unregister();
    }
}
