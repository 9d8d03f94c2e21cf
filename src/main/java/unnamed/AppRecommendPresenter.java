/*
 * Connects AppRecommendActivity to AppRecommendModel. Model events (install finished, download
 * failed, TV app list received, connected) are forwarded to the matching activity methods, and the
 * activity's requests are passed on to the model. Recommended apps are fetched a page at a time
 * through requestRecommendApps: on success the activity gets the server list, and on failure it
 * gets an empty list. onDestroy unregisters the model.
 */
package unnamed;

import com.tencent.tvphone.moduleappmanager.apprecommend.AppRecommendActivity;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendPresenter extends BasePresenter {
    private AppRecommendActivity activity;
    private AppRecommendModel model;

    public AppRecommendPresenter(AppRecommendActivity activity) {
        super(activity);
        this.activity = activity;
        model = new AppRecommendModel(activity);
        model.setListener(new AppRecommendModel.AppRecommendListener() {

            @Override
            public void onAppInstalled(String packageName) {
                AppRecommendPresenter.this.activity.onDownloadSucceeded(packageName);
            }

            @Override
            public void onAppDownloadFailed(String s) {
                AppRecommendPresenter.this.activity.onDownloadFailed(s);
            }

            @Override
            public void onTvAppListReceived(List<TvAppInfo> list) {
                AppRecommendPresenter.this.activity.setTvApps(list);
            }

            @Override
            public void onConnected() {
                AppRecommendPresenter.this.activity.resetPendingStates();
            }

        });
    }

    public void requestRecommendApps(int start, int num) {
        CommonUtils.log("requestRecommendAppData...start = " + start + "; num = " + num);
        // Start and count are sent as strings; for example, start 0 and num 20 become as_start "0"
        // and as_num "20" inside the nested request.
        model.requestAppDetail(new RecommendAppRequest(String.valueOf(start), String.valueOf(num)),
                new ApiSubscriber<RecommendAppResponse>() {
                    @Override
                    protected void onSuccess(RecommendAppResponse recommendAppResp) {
                        // The list holds RecommendAppBean items, which the activity receives
                        // without any conversion.
                        List recommendAppBeanList = recommendAppResp.response.appStore.hotList;
                        CommonUtils.log("requestRecommendAppData...onSuccess...recommendAppBeanList.size = " + recommendAppBeanList.size());
                        AppRecommendPresenter.this.activity.showRecommendApps(recommendAppBeanList);
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        CommonUtils.log("requestRecommendAppData...onError");
                        AppRecommendPresenter.this.activity.showRecommendApps(new ArrayList<>());
                    }
                });
    }

    /**
     * Connection is reported as the model's login state.
     */
    public boolean isConnected() {
        return model.isLoggedIn();
    }

    public void connect() {
        model.checkConnection();
    }

    /**
     * Returns the model's update state for this package and download URL as an int.
     */
    public int sendCommand(String packageName, String pkgUrl) {
        return model.getUpdateState(packageName, pkgUrl);
    }

    public int sendSimpleCommand(String packageName){
        return model.getInstallState(packageName);
    }

    @Override
    public void onDestroy() {
        model.unregister();
    }
}
