package unnamed;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * GetVolume: tells that the device still answers.
 */
public class VolumeCallback2 extends DlnaInfoCallback {
    private static String tag = "DLNAVolumeCallback";

    public VolumeCallback2(DlnaUpdateInfoThread thread, ActionInvocation invocation) {
        super(thread, invocation);
    }

    @Override
    void update(DlnaProjection projection, ActionInvocation invocation) {
        Logger.log(tag, "volume:" + output(invocation, "CurrentVolume"));
    }
}
