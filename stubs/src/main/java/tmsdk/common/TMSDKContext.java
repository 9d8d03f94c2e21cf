/*
 * Plain stand-in for tmsdk.common.TMSDKContext of the TMS SDK (not served by Maven Central). The
 * SDK's cloud services are not rebuilt: init only takes the app's software information, and the
 * one service the app uses, the push of new versions, is unnamed.PushManager.
 */
package tmsdk.common;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class TMSDKContext {
    private static boolean logEnabled;

    private TMSDKContext() {
    }

    public static void setTMSDKLogEnable(boolean enable) {
        logEnabled = enable;
    }

    /**
     * The service class is where the SDK would run its own work; this stand-in has none to run.
     */
    public static void init(Context context, Class<?> serviceClass, ITMSApplicaionConfig config) {
        Map<String, String> info = config.config(new HashMap<String, String>());
        if (logEnabled) {
            Log.i("TMSDK", "init " + serviceClass.getName() + " " + info);
        }
    }
}
