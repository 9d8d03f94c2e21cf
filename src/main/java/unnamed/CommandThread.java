/*
 * Owns a background thread that runs an Android message loop with a CommandHandler, and lets other
 * threads queue numbered commands with bundle data onto it. The constructor starts the thread at
 * once, so sendCommand can run before the handler exists. Command 10006 retries in that case;
 * other commands do not.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CommandThread extends BaseThread implements Runnable {

    /**
     * CommandHandler also uses this tag for its log lines.
     */
    static String TAG = "ProjectionCmdThread";
    private Handler handler;

    public CommandThread(ProjectionServer s) {
        stopped = false;
        server = s;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        Logger.i(TAG, "mProjectionRunable:start");
        try {
            Looper.prepare();
            handler = new CommandHandler(this);
            Looper.loop();
        } catch (Exception ex) {
            Logger.i(TAG, "mProjectionRunable:doCommand: error:" + ex.toString());
        }
        Logger.i(TAG, "mProjectionRunable:stop");
    }

    public void sendCommand(int cmd, Bundle b) {
        Logger.i(TAG, "sendCmd::" + cmd);
        Message message = null;
        if (cmd == 10006) {
            // 80 tries spaced 25 ms apart give the handler about two seconds to appear; if every
            // try fails, the command is dropped.
            int retry = 80;
            // the handler may not exist yet while the looper thread starts, so retry
            while (retry-- > 0) {
                try {
                    Thread.sleep(25);
                    message = handler.obtainMessage();
                    message.what = cmd;
                    message.setData(b);
                    handler.sendMessage(message);
                } catch (Exception ex) {
                    Logger.i(TAG, "sendCmd:err:" + ex.toString());
                    continue;
                }
                // This is true only when the send succeeded on the final try.
                if (retry <= 0)
                    Logger.i(TAG, "sendCmd:retry-- <= 0");
                return;
            }
            return;
        }
        // Other commands get a single attempt and are silently lost if the handler is still null.
        try {
            message = handler.obtainMessage();
            message.what = cmd;
            message.setData(b);
            handler.sendMessage(message);
        } catch (Exception _ex) {
            return;
        }
    }

}
