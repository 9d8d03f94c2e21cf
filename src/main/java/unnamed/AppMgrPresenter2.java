/*
 * Presenter that links AppManagerFragment to an AppMgrModel2. It builds the model and installs a
 * callback that maps connection and app-list events onto the fragment's view states. The fragment
 * reaches the model through thin pass-through methods. A connect event shows the loading view and
 * asks for the TV app list, and the list comes back through onAppListUpdated. Banner data is
 * requested on its own and is either shown or hidden. release must be called to take the model off
 * the event bus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppMgrPresenter2 extends BasePresenter {
    private AppManagerFragment view;
    private AppMgrModel2 model;

    public AppMgrPresenter2(AppManagerFragment view) {
        super(view.getContext());

        this.view = view;

        model = new AppMgrModel2(view);
        model.setListener(new AppMgrModel2.AppMgrCallback() {
            @Override
            public void onDisconnected() {
                AppMgrPresenter2.this.view.showUnconnectedView();
            }

            @Override
            public void onConnected() {
                // The loading view goes up before the request, so the screen shows progress until
                // the list event arrives.
                AppMgrPresenter2.this.view.showLoadingView();
                model.requestTvAppList();
            }

            @Override
            public void onAppListUpdated(List<TvAppInfo> appList) {
                // An empty list switches to the empty view instead of showing a list with no rows.
                if (appList.size() > 0) {
                    AppMgrPresenter2.this.view.showAppList(appList);
                } else {
                    AppMgrPresenter2.this.view.showEmptyView();
                }
            }

            @Override
            public void onAppInstalled() {
                // After an install or uninstall, the whole list is fetched again rather than
                // changed in place.
                requestTvAppList();
            }

            @Override
            public void onAppUninstalled() {
                requestTvAppList();
            }
        });
    }

    public boolean hasConnectedDevice() {
        return model.hasConnectedDevice();
    }

    public void queryInstallState(String packageName) {
        model.queryInstallState(packageName);
    }

    public void requestTvAppList() {
        CommonUtils.log("AppPresenter requestTvAppList");
        model.requestTvAppList();
    }

    public void requestAppBanners() {
        CommonUtils.log("appBannerData...AppMgrFragmentPresenter...requestAppBannerData");
        model.requestBannerData(new ApiSubscriber<BannerResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(BannerResponse response) {
                List<BannerResponse.Data.AppBanner.AppBannerItem> bannerList = response.response.appBanner.bannerList;
                CommonUtils.log("requestAppBannerData...onSuccess..." + (bannerList == null ? 0 : bannerList.size()));
                for (int i = 0; bannerList != null && i < bannerList.size(); i++) {
                    CommonUtils.log("RequestAppBannerData..." + bannerList.get(i).toString());
                }
                // A null or empty list hides the banner area; otherwise the list is handed to
                // showBannerView as a raw ArrayList.
                if (bannerList == null || bannerList.size() == 0)
                    view.hideBannerView();
                else
                    view.showBannerView((ArrayList) bannerList);
            }

            @Override
            protected void onFailure(int errCode, String message) {
                CommonUtils.log("appBannerData...requestAppBannerData...onError");
                // Any failure hides the banner area; the error code and message are not shown to
                // the user.
                view.hideBannerView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Unregistering stops the model's bus subscribers from calling back into this presenter's
        // view after release.
        model.unregisterEvents();
    }
}
