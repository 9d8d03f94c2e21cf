package unnamed;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * GetMediaInfo: when the device plays another medium than the one cast, the cast has ended.
 */
public class MediaInfoCallback extends DlnaInfoCallback {

    public MediaInfoCallback(DlnaUpdateInfoThread thread, ActionInvocation invocation) {
        super(thread, invocation);
    }

    @Override
    void update(DlnaProjection projection, ActionInvocation invocation) {
        String uri = output(invocation, "CurrentURI");
        int status = projection.getStatus();
        if ((status == 3021 || status == 3022) && !uri.equals(projection.getMediaUrl())) {
            report(projection, 3024, 0, 0);
        }
    }
}
