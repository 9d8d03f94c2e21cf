/*
 * Describes one app download request: the package name and optional version form the key that
 * AppDownloadManager uses to match TaskManager tasks, filePath can fix the download file name, and
 * localPath and progress are filled in as the download completes.
 */
package unnamed;

import android.text.TextUtils;

public class AppTask2 {
    private String version;
    private String packageName;
    private String filePath;
    private String localPath;
    /**
     * Defaults to 1, the value for which AppDownloadManager.download appends ".apk" to a generated
     * file name.
     */
    private int type = 1;
    private int progress;

    public AppTask2(String pkgName) {
        this.packageName = pkgName;
    }

    public String getKey() {
        // Package "com.a" with version "2" gives "com.a-2"; with a null or empty version the key
        // is just "com.a".
        return TextUtils.isEmpty(version) ? packageName : packageName + "-" + version;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setLocalPath(String path) {
        this.localPath = path;
    }

    public String getLocalPath(){
        return localPath;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
