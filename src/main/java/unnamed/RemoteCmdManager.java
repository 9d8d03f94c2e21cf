/*
 * Sends payloads and play commands to UnifiedTvController and hands BundleHolder and CanPlayEvent
 * events back to one RemoteListener on the main thread. It registers itself with ConfigHolder on
 * construction unless already registered; unregister removes it.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteCmdManager extends BaseModel2 {

	private RemoteListener listener;

	public RemoteCmdManager(Context context) {
		super(context);
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
	}

	public void play(String payload, RemoteListener listener) {
		// The listener is replaced before the push, so later events go to the most recent caller
		// of play; sendCommand leaves the listener unchanged.
		this.listener = listener;
		UnifiedTvController tvController = UnifiedTvController.getInstance();
		tvController.pushMessage(payload);
	}

	public void sendCommand(String url, int msg, int sendType, int receiverType, String title,
			String uin, String songId) {
		UnifiedTvController.getInstance().playVideo(url, msg, sendType, receiverType, title, uin,
				songId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRemoteCmdEvent(BundleHolder event) {
		if (listener != null) {
			listener.onRemoteCmd(event);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCanPlayEvent(CanPlayEvent event) {
		if (listener != null) {
			listener.onCanPlay(event);
		}
	}

	public void unregister() {
        ConfigHolder.getInstance().unregister(this);
	}

	public interface RemoteListener {
		public void onRemoteCmd(BundleHolder holder);

		public void onCanPlay(CanPlayEvent event);
	}
}
