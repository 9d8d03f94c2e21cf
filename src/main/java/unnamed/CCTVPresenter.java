/*
 * Thin presenter that links a CCTVProjectionActivity to a RemoteCommandController. It forwards
 * play and bundle requests down to the controller and relays remote-command and can-play events
 * back to the activity. The controller registers for events when it is constructed, so
 * unregisterEvents should be called when the screen is done.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.tvphone.moduleremotemedia.activity.CCTVProjectionActivity;

public class CCTVPresenter extends BasePresenter {

    private CCTVProjectionActivity activity;
    private RemoteCommandController controller;

    public CCTVPresenter(CCTVProjectionActivity activity) {
        super(activity);
        this.activity = activity;
        controller = new RemoteCommandController(activity);
    }

    public void startRemoteSession(String deviceID) {
        // Until this runs the controller has no listener and drops incoming events. Calling it
        // again replaces the previous listener.
        controller.sendCommand(deviceID, new RemoteCommandController.CommandListener() {
            @Override
            public void onRemoteCommand(BundleHolder event) {
                activity.onRemoteCommand(event);
            }
            @Override
            public void onCanPlay(CanPlayEvent phoneDemand) {
                activity.onCanPlay(phoneDemand);
            }
        });
    }

    public void sendPlayCommand(String video_url, int position, int auto_play, int dura, String tag, String icon, String title) {
        controller.sendPlayCommand(video_url, position, auto_play, dura, tag, icon, title);
    }

    /**
     * 处理bundle
     */
    public String processBundle(Bundle bundle) {
        return controller.processBundle(bundle);
    }

    public void unregisterEvents() {
        controller.unregisterEvents();
    }

}
