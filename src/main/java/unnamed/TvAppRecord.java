/*
 * Describes one video app: package, name, icon URL, install and update times, download URL and
 * version code. The constructor stores firstInstallTime as installTime and latestUpdateTime as
 * updateTime. The fields have getters only, and the empty constructor leaves the strings null and
 * the numbers 0.
 */
package unnamed;

/**
 * 影视应用实体
 */

public class TvAppRecord {
    private String packageName;
    private String appName;
    private String iconUrl;
    /**
     * Both time values are kept exactly as passed, in whatever unit the caller uses.
     */
    private long installTime;
    private long updateTime;
    private String downloadUrl;
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public TvAppRecord(String packageName, String appName, String iconUrl, long firstInstallTime, long latestUpdateTime, String downloadUrl, int versionCode) {
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.installTime = firstInstallTime;
        this.updateTime = latestUpdateTime;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
    }

    public TvAppRecord(){}
}
