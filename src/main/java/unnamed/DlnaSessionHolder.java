package unnamed;

import android.content.Context;

/**
 * The DLNA side of TV discovery for TVControler: one session per process, holding the discovery
 * callback and the phone's address for it. DLNA renderers reach that callback through
 * DlnaProjection, which needs the Cling UPnP library and is not in the build yet (README).
 */
public class DlnaSessionHolder {
    private static DlnaSessionHolder session;
    private ProjectionCallback callback;
    private String localIp;

    public static synchronized DlnaSessionHolder getSession(Context context) {
        if (session == null) {
            session = new DlnaSessionHolder();
        }
        return session;
    }

    public synchronized void setCallBack(ProjectionCallback callback, String localIp) {
        this.callback = callback;
        this.localIp = localIp;
    }
}
