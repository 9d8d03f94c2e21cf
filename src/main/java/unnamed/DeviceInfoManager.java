/*
 * Forwards DeviceInfo payloads from DeviceInfoEvent events to one DeviceInfoListener, and routes
 * device-info and login queries to UnifiedTvController. It registers itself with ConfigHolder on
 * construction unless already registered; unregister removes it.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceInfoManager extends BaseModel2 {

    private DeviceInfoListener listener;

    public DeviceInfoManager(Context context) {
        super(context);
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    public void setListener(DeviceInfoListener listener) {
        this.listener = listener;
        // Every call to setListener also calls pauseAll on the controller, not only the first.
        UnifiedTvController.getInstance().pauseAll();
    }

    public String getDeviceInfo() {
        return UnifiedTvController.getInstance().getDeviceInfo();
    }

    public boolean isEnabled() {
        return UnifiedTvController.getInstance().isLoggedIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestDeviceInfoEvent(DeviceInfoEvent event) {
        if (listener != null) {
            listener.onDeviceInfo(event.getInfo());
        }
    }

    public void unregister() {
        ConfigHolder.getInstance().unregister(this);
    }

    public interface DeviceInfoListener {
        public void onDeviceInfo(DeviceInfo info);
    }
}
