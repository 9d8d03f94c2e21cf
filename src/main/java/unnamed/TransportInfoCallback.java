package unnamed;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * GetTransportInfo: playing, paused, or stopped at the end of the medium.
 */
public class TransportInfoCallback extends DlnaInfoCallback {

    public TransportInfoCallback(DlnaUpdateInfoThread thread, ActionInvocation invocation) {
        super(thread, invocation);
    }

    @Override
    void update(DlnaProjection projection, ActionInvocation invocation) {
        String state = output(invocation, "CurrentTransportState");
        int status = projection.getStatus();
        if (state.equals("PLAYING") || state.equals("TRANSITIONING")) {
            projection.setStatus(3021);
        } else if (state.equals("PAUSED_PLAYBACK")) {
            if (status != 3022) {
                report(projection, 3022, 0, 0);
            }
        } else if (status == 3021 || status == 3022) {
            report(projection, 3024, 0, 0);
        }
    }
}
