package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One APK file found on the phone by the local scan. status: 0 already on the TV, 1 can be
 * installed, 2 installing. Two entries for the same file are equal, so a rescan adds no row twice.
 */
public class ApkInfoList {
    private String apkPath;
    private long size;
    private String name;
    private String versionName;
    private String packageName;
    private Drawable icon;
    private int status;

    public ApkInfoList(String apkPath, long size, String name, String versionName, String packageName, Drawable icon,
            int status) {
        this.apkPath = apkPath;
        this.size = size;
        this.name = name;
        this.versionName = versionName;
        this.packageName = packageName;
        this.icon = icon;
        this.status = status;
    }

    public String getApkPath() {
        return apkPath;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApkInfoList && apkPath.equals(((ApkInfoList) o).apkPath);
    }

    @Override
    public int hashCode() {
        return apkPath.hashCode();
    }
}
