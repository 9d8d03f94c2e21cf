package unnamed;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * GetPositionInfo: while playing, the position and length of the medium as a 3021 report.
 */
public class PositionInfoCallback extends DlnaInfoCallback {

    public PositionInfoCallback(DlnaUpdateInfoThread thread, ActionInvocation invocation) {
        super(thread, invocation);
    }

    @Override
    void update(DlnaProjection projection, ActionInvocation invocation) {
        if (projection.getStatus() == 3021) {
            report(projection, 3021, millis(output(invocation, "RelTime")),
                    millis(output(invocation, "TrackDuration")));
        }
    }
}
