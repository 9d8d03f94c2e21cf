package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * Process names and package facts of this app.
 */
public class ProcessNameChecker {

    /**
     * The process the app's components run in unless the manifest names another.
     */
    public static String getMainProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }

    /**
     * The name of the process this runs in, such as "com.tencent.tvphone:downloadservice"; "" when
     * the system does not list it.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The installed version code; 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
