package unnamed;

import android.os.Bundle;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionArgumentValue;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * A status poll of DlnaUpdateInfoThread: an answer resets the thread's failure count, a failure
 * adds to it, and the answer is read by update(). The status last reported is the projection's
 * status: 3021 playing, 3022 paused, 3023 stopped by the phone, 3024 ended.
 */
abstract class DlnaInfoCallback extends ActionCallback {
    private static String tag = "DLNAInfoCallback";
    final DlnaUpdateInfoThread thread;

    DlnaInfoCallback(DlnaUpdateInfoThread thread, ActionInvocation invocation) {
        super(invocation);
        this.thread = thread;
    }

    abstract void update(DlnaProjection projection, ActionInvocation invocation);

    @Override
    public void success(ActionInvocation invocation) {
        thread.m_failNum = 0;
        update(thread.projection, invocation);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        thread.m_failNum++;
        Logger.log(tag, invocation.getAction().getName() + ":" + defaultMsg);
    }

    static String output(ActionInvocation invocation, String name) {
        ActionArgumentValue value = invocation.getOutput(name);
        return value == null ? "" : value.toString();
    }

    /**
     * Reports a status as the UDP projection's TV does. The end of the medium ends the polling.
     */
    static void report(DlnaProjection projection, int cmd, int curpos, int total) {
        projection.setStatus(cmd);
        Bundle bundle = new Bundle();
        bundle.putInt("CMD", cmd);
        bundle.putInt("TYPE", projection.getPlayStatus());
        bundle.putString("FILEPATH", projection.getCurrentMediaPath());
        bundle.putInt("CURPOS", curpos);
        bundle.putInt("BUFFERED", total);
        bundle.putInt("TOTAL", total);
        projection.getItvCallback().onRemoteResult(bundle);
        if (cmd == 3024) {
            projection.setPlayStatus(-1);
        }
    }

    // H:MM:SS[.fff] -> 毫秒；NOT_IMPLEMENTED 等 -> 0
    static int millis(String time) {
        String[] parts = time.split(":");
        if (parts.length != 3) {
            return 0;
        }
        return (int) ((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Double.parseDouble(parts[2])) * 1000);
    }
}
