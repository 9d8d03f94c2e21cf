package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import mars.tvcontroler.Native.TVControler;

/**
 * TVControler's handler: runs its messages on a thread of its own through the native library and
 * hands the TV's results to the registered callback. 10001 key command (arg1 = Command ordinal),
 * 10002 install (code, path), 10003 start an activity, 10004 start a service (pkgname,
 * activityname/servicename, uuid).
 */
public class TvCommandHandler extends Handler {
    private static final String TAG = "TvCommandHandler";
    private TVControler controler;

    public TvCommandHandler(TVControler controler) {
        super(startLooper());
        this.controler = controler;
    }

    private static Looper startLooper() {
        HandlerThread thread = new HandlerThread("TVControler");
        thread.start();
        return thread.getLooper();
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        try {
            switch (msg.what) {
                case 10001:
                    controler.doCommandX(msg.arg1);
                    break;
                case 10002:
                    String path = data.getString("path");
                    int installed = controler.doRemoteInstall(data.getString("code"), path);
                    TVControler.getCallBack(controler).notifyPlay(path, installed);
                    break;
                case 10003:
                case 10004:
                    String pkg = data.getString("pkgname");
                    String uuid = data.getString("uuid");
                    ProjectionCallback callBack = TVControler.getCallBack(controler);
                    if (msg.what == 10003) {
                        int started = controler.doRemoteStartActivity(data.getString("activityname"), pkg, uuid);
                        callBack.notifyActivityStarted(selectedMac(), pkg, started);
                    } else {
                        int result = controler.doRemoteStartService(data.getString("servicename"), pkg, uuid);
                        callBack.notifyStop(selectedMac(), pkg, result);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.debug(TAG, "handleMessage " + msg.what + ":" + e.toString());
        }
    }

    private String selectedMac() {
        String selected = controler.getSelectedDevice();
        return TVControler.lookupMac(controler, selected == null ? null : selected.split(",")[0]);
    }
}
