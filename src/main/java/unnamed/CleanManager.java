/*
 * Relays CleanInfo results from CleanEvent events to a single CleanListener and delegates account
 * and login queries to UnifiedTvController. The constructor registers the instance with
 * ConfigHolder. setListener stores the callback, then asks the controller to refresh its app list.
 * unregister removes the registration.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanManager extends BaseModel2 {

	private CleanListener listener;

	public CleanManager(Context context) {
		super(context);
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
	}

	public void setListener(CleanListener listener) {
		this.listener = listener;
		UnifiedTvController.getInstance().refreshAppList();
	}

	public String getCurrentName() {
		return UnifiedTvController.getInstance().getAccount();
	}

	public boolean isEnabled() {
		return UnifiedTvController.getInstance().isLoggedIn();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRequestCleanEvent(CleanEvent event) {
		if (listener != null) {
			listener.onCleanResult(event.getInfo());
		}
	}

	public void unregister() {
        ConfigHolder.getInstance().unregister(this);
	}

	public interface CleanListener {
		public void onCleanResult(CleanInfo info);
	}
}
