/*
 * Bridges a caller to the shared UnifiedTvController instance, forwarding device messages, play
 * requests and bundle handling to it. It relays two event types back through one CommandListener.
 * It registers itself with the ConfigHolder instance on construction, only if not already
 * registered, and unregisterEvents removes that registration.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 远程设备指令控制器
 */
public class RemoteCommandController extends BaseModel2 {

    private CommandListener listener;

    public RemoteCommandController(Context context) {
        super(context);
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    public void sendCommand(String deviceID, CommandListener listener) {
        // Only the listener from the most recent call is kept. Events that arrive before the first
        // call find no listener and are dropped.
        this.listener = listener;

        UnifiedTvController.getInstance().pushMessage(deviceID);
    }

    public void sendPlayCommand(String video_url, int position,
                                int auto_play, int dura, String tag, String icon, String title) {
        UnifiedTvController.getInstance().playVideo(video_url, position, auto_play, dura, tag, icon, title);
    }

    /**
     * 处理bundle
     */
    public String processBundle(Bundle bundle) {
        return UnifiedTvController.getInstance().handleBundle(bundle);
    }

    /**
     * 远程指令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteCmdEvent(BundleHolder event) {
        // With ThreadMode.MAIN the library delivers this on the main thread, so the listener can
        // update views directly.
        if (listener != null) {
            listener.onRemoteCommand(event);
        }
    }

    /**
     * 点播结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayEvent(CanPlayEvent phoneDemand) {
        if (listener != null) {
            listener.onCanPlay(phoneDemand);
        }
    }

    public void unregisterEvents() {
        // Unregisters without first checking isRegistered. After this call neither handler
        // receives events.
        ConfigHolder.getInstance().unregister(this);
    }

    public interface CommandListener {
        void onRemoteCommand(BundleHolder event);
        void onCanPlay(CanPlayEvent phoneDemand);
    }
}
