package unnamed;

import java.util.Locale;

/**
 * An app installed on the TV, from the TV's app list (RecordList) or from the stored copy of it
 * (TvAppRecord).
 */
public class TvAppInfo {
    private String packageName;
    private String name;
    private String versionName;
    private String iconUrl;
    private long installTime;
    private long updateTime;
    private int versionCode;
    private long size;

    public TvAppInfo(String packageName, String name, String versionName, long installTime, long updateTime,
            int versionCode, long size) {
        this.packageName = packageName;
        this.name = name;
        this.versionName = versionName;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.versionCode = versionCode;
        this.size = size;
    }

    public TvAppInfo(TvAppRecord record) {
        this(record.getPackageName(), record.getAppName(), null, record.getInstallTime(), record.getUpdateTime(),
                record.getVersionCode(), 0);
        this.iconUrl = record.getIconUrl();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return versionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getInstallTime() {
        return installTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getSize() {
        return size;
    }

    public String getFileSize() {
        return String.format(Locale.US, "%.1fM", size / 1048576.0);
    }

    /**
     * The app list shows the most recently updated apps first.
     */
    public long getSortKey() {
        return updateTime;
    }
}
