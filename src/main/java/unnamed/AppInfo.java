/*
 * Holds one recommended app's display data and install status for a list row, built from either of
 * two server models or rebuilt from a Parcel. RecommendAppAdapter reads the getters and the status
 * to draw a row, and calls the two listener fields when the row or its button is tapped. After
 * construction the status changes only through setStatus. The parcel carries the status and the
 * eight strings but not the listeners, so a copy rebuilt from a Parcel has both listeners null
 * until they are set again.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    /**
     * Status values compared by RecommendAppAdapter: READY_FOR_INSTALL shows the install button,
     * INSTALLING shows the in-progress text, and INSTALLED shows the open button.
     */
    public static final int READY_FOR_INSTALL = 0;
    public static final int INSTALLING = 1;
    public static final int INSTALLED = 2;

    private int status = READY_FOR_INSTALL;
    private String name; // app's display name
    private String packageName; // package name
    private String iconUrl; // app's icon url
    private String pkgUrl; // url to download app's apk file from server
    private String versionName; // app's version name
    private String downloadCount; // app's download count
    private String fileSize; // app's file size
    private String summary; // app's desc

    /**
     * Called with this item when the row body is tapped; while it is null the tap is ignored.
     */
    public OnAppClickListener appClickListener;

    /**
     * Called with this item when the row's action button is tapped; while it is null the tap is
     * ignored.
     */
    public OnAppClickListener downloadClickListener;

    public interface OnAppClickListener {
        void onClick(AppInfo appInfo);
    }

    /**
     * Copies eight fields from the response bean by hand. The bean's id, version code, hash, title
     * and ad type are not kept, and the status stays at its initial READY_FOR_INSTALL.
     */
    public AppInfo(RecommendAppResponse.RecommendAppBean recommendAppBean) {
        this.name = recommendAppBean.name;
        this.fileSize = recommendAppBean.fileSize;
        this.downloadCount = recommendAppBean.downNum;
        this.summary = recommendAppBean.summary;
        this.packageName = recommendAppBean.pkgName;
        this.iconUrl = recommendAppBean.iconUrl;
        this.pkgUrl = recommendAppBean.pkgUrl;
        this.versionName = recommendAppBean.vname;

    }

    public AppInfo(AppRecommendModel2 appRecommendModel2) {
        this.name = appRecommendModel2.getAppName();
        this.fileSize = appRecommendModel2.getApkSize();
        this.downloadCount = appRecommendModel2.getDownloadCount();
        this.summary = appRecommendModel2.getSummary();
        this.packageName = appRecommendModel2.getPkgName();
        this.iconUrl = appRecommendModel2.getIconUrl();
        this.pkgUrl = appRecommendModel2.getPkgUrl();
        this.versionName = appRecommendModel2.getVname();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (status, name, downloadCount,
     * fileSize, summary, packageName, iconUrl, pkgUrl, versionName); changing one side without the
     * other shifts every later value.
     */
    protected AppInfo(Parcel in) {
        this.status = in.readInt();
        this.name = in.readString();
        this.downloadCount = in.readString();
        this.fileSize = in.readString();
        this.summary = in.readString();
        this.packageName = in.readString();
        this.iconUrl = in.readString();
        this.pkgUrl = in.readString();
        this.versionName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeString(downloadCount);
        dest.writeString(fileSize);
        dest.writeString(summary);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(pkgUrl);
        dest.writeString(versionName);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return createArray(size);
        }

        public AppInfo readFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        public AppInfo[] createArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * A null argument leaves the current listener in place, so clearing it takes a direct
     * assignment to the public field.
     */
    public void setAppClickListener(OnAppClickListener listener) {
        if (listener != null) {
            this.appClickListener = listener;
        }
    }

    public void setDownloadClickListener(OnAppClickListener listener) {
        if (listener != null) {
            this.downloadClickListener = listener;
        }
    }
}
