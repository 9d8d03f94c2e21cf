package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 投屏控制：一个目标若是 DLNA 找到的设备（设备 id），命令走 DLNA；否则目标是电视的 IP，命令走 UDP 投屏。
 */
public class MediaController {
    private final Context context;
    private final ProjectionServer server;

    MediaController(Context context, ItvProjectionCallback callback) {
        this.context = context;
        this.server = new ProjectionServer(context, callback);
    }

    public void registerCallback(ItvProjectionCallback callback) {
        server.setCallback(callback);
        DlnaProjection.getSession(context).setItvCallback(callback);
    }

    /**
     * Asks whether the target can play; the answer comes through onStateChanged.
     */
    public void pushMessage(final String target) {
        final DlnaProjection dlna = dlnaFor(target);
        if (dlna != null) {
            new Thread() {
                @Override
                public void run() {
                    dlna.canPlayRemoteMedia(target);
                }
            }.start();
            return;
        }
        server.targetIp = target;
        server.sendCtrl.sendCommand(10006, null);
    }

    /**
     * A command with its media type, position (start or seek, ms), author, name and file path or
     * URL; the TV's reports come through onRemoteResult.
     */
    public void playVideo(String target, int cmd, int type, int position, String author, String name,
            String path, int rate) {
        DlnaProjection dlna = dlnaFor(target);
        if (dlna != null) {
            if (cmd == 3001) {
                dlna.setPlayStatus(type);
            }
            // A local file is reported back by its path, anything else by its name.
            dlna.doRemoteMediaCmd(target, cmd, position, rate, path, null,
                    type == 0 || type == 1 || type == 2 ? path : name);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ip", target);
        bundle.putInt("cmd", cmd);
        bundle.putInt("type", type);
        bundle.putInt("info", position);
        bundle.putString("author", author);
        bundle.putString("name", name);
        bundle.putString("filepath", path);
        server.sendCtrl.sendCommand(10005, bundle);
    }

    public String handleBundle(Bundle bundle) {
        return server.buildResponse(bundle);
    }

    public void release() {
        server.sendCtrl.stopped = true;
        server.sendCtrl.sendCommand(9999, null);
        server.mediaCtrl.stopped = true;
        server.mediaCtrl.thread.interrupt();
        if (server.mediaServer != null) {
            server.mediaServer.clear();
        }
    }

    private DlnaProjection dlnaFor(String target) {
        DlnaProjection dlna = DlnaProjection.getSession(context);
        return dlna.getRemoteDevices().containsKey(target) ? dlna : null;
    }
}
