/*
 * Watches Wi-Fi connection events and reports each one to a WifiListener as connected or
 * disconnected. It also fetches video suggestions with the request tied to a fragment's lifecycle.
 * Registration with the ConfigHolder instance happens in the constructor, and unregisterEvents
 * undoes it only while still registered.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class WifiConnectController extends BaseModel2 {

    private WifiListener listener;
    private RemoteMediaFragment fragment;

    public WifiConnectController(RemoteMediaFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    public void navigate(ApiSubscriber subscriber) {
        // Sends a new VideoBannerRequest and hands the result to the given subscriber. The
        // subscription is tied to the fragment passed to the constructor.
        RxHelper.subscribeObservableWithLifecycle(fragment,
                ApiClient.getInstance().getApiService().getVideoSuggest(new VideoBannerRequest()), subscriber, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectStateEvent(BooleanFlag event) {
        // An enabled event calls onWifiConnected and a disabled one calls onWifiDisconnected. With
        // no listener set, the event is dropped.
        if (event.enabled) { /*wifi已连接 获取数据*/
            if (listener != null) {
                listener.onWifiConnected();
            }
        } else {
            if (listener != null) {
                listener.onWifiDisconnected();
            }
        }
    }

    public void setListener(WifiListener listener) {
        // A null argument is ignored, so a listener stays in place until another non-null one
        // replaces it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void unregisterEvents() {
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    public interface WifiListener {
        void onWifiConnected();
        void onWifiDisconnected();
    }
}
