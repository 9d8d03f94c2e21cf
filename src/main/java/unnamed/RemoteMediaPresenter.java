/*
 * Joins a RemoteMediaShowActivityV2 to a RemoteMediaController. The listener set in the
 * constructor turns remote bundles into onRemoteStateUpdate calls and play results into
 * onConnectResult calls on the activity. Events can arrive from construction on, and release
 * unregisters the controller.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.tvphone.moduleremotemedia.activity.RemoteMediaShowActivityV2;

public class RemoteMediaPresenter extends BasePresenter {

    private RemoteMediaShowActivityV2 activity;
    private RemoteMediaController controller;

    public RemoteMediaPresenter(RemoteMediaShowActivityV2 activity) {
        super(activity);
        this.activity = activity;
        controller = new RemoteMediaController(activity);
        controller.setListener(new RemoteMediaController.MediaListener() {
            @Override
            public void onBundle(Bundle bundle) {
                activity.onRemoteStateUpdate(bundle);
            }

            @Override
            public void onPlayResult(String uri, boolean suc, int code) {
                activity.onConnectResult(uri, suc, code);
            }
        });
    }

    /**
     * 处理bundle
     */
    public String processBundle(Bundle bundle) {
        return controller.processBundle(bundle);
    }

    @Override
    public void release() {
        controller.unregisterEvents();
    }

}
