package unnamed;

import android.content.Context;

/**
 * Opens the projection service: the UDP projection with its media server, and the DLNA session.
 */
public final class ServiceConnector {
    public static MediaController create(Context context, ItvProjectionCallback callback) {
        return new MediaController(context, callback);
    }
}
