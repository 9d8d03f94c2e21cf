/*
 * Drives a RemoteMediaFragment's banner and suggestion sections from one request made through a
 * WifiConnectController. The controller's listener reloads the fragment's data on each Wi-Fi
 * connection and does nothing on disconnection. loadBanners shows or hides the banner from the
 * banner list, and shows suggestions or the empty state from the suggestion list; on failure it
 * hides the banner and shows the empty state. onDestroy unregisters the controller's events.
 */
package unnamed;

import java.util.List;

public class VideoBannerPresenter extends BasePresenter {

    private RemoteMediaFragment fragment;
    private WifiConnectController wifiController;

    public VideoBannerPresenter(RemoteMediaFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        wifiController = new WifiConnectController(fragment);
        wifiController.setListener(new WifiConnectController.WifiListener() {
            @Override
            public void onWifiConnected() {
                fragment.loadData();
            }

            @Override
            public void onWifiDisconnected() {

            }
        });
    }

    //横幅
    public void loadBanners() {
        wifiController.navigate(new ApiSubscriber<VideoBannerResponse>() {
            @Override
            protected void onSuccess(VideoBannerResponse data) {
                // Requires response and videoSuggest to be present; each list is then checked for
                // null or empty on its own.
                List<VideoBannerResponse.BannerDataBean> bannerList = data.response.videoSuggest.bannerList;
                List<VideoBannerResponse.VideoSuggestBean> suggestList = data.response.videoSuggest.suggestList;
                CommonUtils.log("requestVideoBannerData onSuccess!!!");
                if (bannerList == null || bannerList.size() == 0) {
                    fragment.hideBanner();
                } else {
                    CommonUtils.log("requestVideoBannerData 定位!!!");
                    for (int i = 0; i < bannerList.size(); i++) {
                        CommonUtils.log("bannerData " + i + " " + bannerList.get(i).toString());
                    }
                    fragment.showBanner(bannerList);
                }
                // Handled independently of the banner, so one response can show a banner above the
                // empty state, or hide the banner above suggestions.
                if (suggestList == null || suggestList.size() == 0) {
                    fragment.showEmpty();
                } else {
                    fragment.showWebVideos(suggestList);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                CommonUtils.log("requestVideoBannerData onError!!!");
                fragment.hideBanner();
                fragment.showEmpty();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiController.unregisterEvents();
    }
}
