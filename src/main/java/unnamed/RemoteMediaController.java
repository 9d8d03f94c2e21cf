/*
 * Relays remote media events to a MediaListener. Bundle events pass their Bundle to onBundle, and
 * can-play results are unpacked into the uri, success flag and code for onPlayResult. Registration
 * with the ConfigHolder instance happens in the constructor. unregisterEvents undoes it only while
 * still registered, so repeated calls do not unregister twice.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class RemoteMediaController extends BaseModel2 {

    private Context context;
    private MediaListener listener;

    public RemoteMediaController(Context context) {
        super(context);
        this.context = context;
        if (!ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().register(this);
        }
    }

    /**
     * 远程事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMediaMsgEvent(BundleHolder event) {
        if (listener != null) {
            listener.onBundle(event.getBundle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanPlayRemoteMediaREsultEvent(CanPlayEvent event) {
        if (listener != null) {
            listener.onPlayResult(event.getUri(), event.isSuccess(), event.getCode());
        }
    }

    public void setListener(MediaListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared. Events that
        // arrive before the first call are dropped.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 处理bundle
     */
    public String processBundle(Bundle bundle) {
        return UnifiedTvController.getInstance().handleBundle(bundle);
    }


    public void unregisterEvents() {
        if (ConfigHolder.getInstance().isRegistered(this)) {
            ConfigHolder.getInstance().unregister(this);
        }
    }

    public interface MediaListener {
        void onBundle(Bundle bundle);
        void onPlayResult(String uri, boolean suc, int code);
    }
}
