package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本与渠道信息: version name and code from the package, channel of this build.
 */
public class AppBuildInfo {
    /**
     * "mytest" is the test channel: TvPhoneApp turns debug logging on for it.
     */
    private static final String CHANNEL = "mytest";

    private static AppBuildInfo instance;

    private String softVersion;
    private String build;

    private AppBuildInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            softVersion = info.versionName;
            build = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized AppBuildInfo getInstance() {
        if (instance == null) {
            instance = new AppBuildInfo(AppHolder.getContext());
        }
        return instance;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getBuild() {
        return build;
    }

    public String getChannel() {
        return CHANNEL;
    }

    /**
     * The SDK licence code; this build has none.
     */
    public String getLc() {
        return "";
    }
}
