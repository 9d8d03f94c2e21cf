package unnamed;

/**
 * Recommended app row kept by AppRecommendStore, keyed by its package name.
 */
public class AppRecommendModel2 {
    private String pkgName;
    private String appName;
    private String downloadCount;
    private String apkSize;
    private String summary;
    private String iconUrl;
    private String pkgUrl;
    private String vname;
    private int status;

    public String getPkgName() {
        return pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getVname() {
        return vname;
    }

    public int getStatus() {
        return status;
    }

    public AppRecommendModel2(String pkgName, String appName, String downloadCount, String apkSize, String summary, String iconUrl, String pkgUrl, String vname, int status) {
        this.pkgName = pkgName;
        this.appName = appName;
        this.downloadCount = downloadCount;
        this.apkSize = apkSize;
        this.summary = summary;
        this.iconUrl = iconUrl;
        this.pkgUrl = pkgUrl;
        this.vname = vname;
        this.status = status;
    }
}
