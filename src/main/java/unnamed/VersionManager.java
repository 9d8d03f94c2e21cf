/*
 * Keeps one process-wide manager that caches version info newer than the installed build in a file
 * under the app's files directory. onVersionChecked saves or deletes that cache and passes the
 * outcome to the single registered callback. loadCachedVersion reads the cache back and deletes it
 * once the installed build has caught up.
 */
package unnamed;

import com.tencent.tvphone.TvPhoneApp;

import java.io.File;

/**
 * 版本更新管理
 */
public class VersionManager {

    /**
     * 单例
     */
    private static VersionManager instance = null;

    /**
     * 检测更新回调结果
     */
    private OnVersionResultListener callback = null;

    /**
     * 版本信息文件路径
     */
    private String versionFilePath = null;

    /**
     * 获得单例
     */
    public static synchronized VersionManager getInstance() {
        // Lazy creation under the class lock; the first call needs TvPhoneApp.getAppContext() to
        // be usable, since the constructor builds the cache path from it.
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /**
     * 私有构造
     */
    private VersionManager() {
        versionFilePath = TvPhoneApp.getAppContext().getFilesDir().getPath() + "/nver.dat";
    }

    /**
     * 版本更新回调
     *
     * @param errorCode    错误码
     * @param versionInfo  版本信息(如果是最新版本，则为null)
     */
    public void onVersionChecked(int errorCode, VersionInfo versionInfo) {
        // Only a version newer than the installed one is cached and reported. Equal or older
        // deletes the cache and reports null.
        if (versionInfo != null) {
            // With installed code 120, incoming 121 saves the file and reports the info, while
            // incoming 120 deletes the file and reports null.
            if (versionInfo.versionCode > ProcessNameChecker.getVersionCode(TvPhoneApp.getAppContext())) {
                saveVersion(versionInfo);
            } else {
                // 删除缓存文件
                File f = new File(versionFilePath);
                f.delete();
                versionInfo = null;
            }
        }

        if (callback != null) {
            // Exceptions from the callback are caught and printed, so they do not escape this
            // method.
            try {
                callback.onVersionResult(errorCode, versionInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallback(OnVersionResultListener callback) {
        this.callback = callback;
        // Each call replaces the callback and also calls checkVersion(200) on the object
        // ServiceLocator returns for 17.
        PushManager ver = (PushManager) ServiceLocator.get(17);
        ver.checkVersion(200);
    }

    public VersionInfo loadCachedVersion() {
        try {
            byte[] data = FileUtils.readBytes(versionFilePath);
            // Any exception from reading or decoding lands in the outer catch and yields null.
            VersionInfo info = JceUtils.decode(data, new VersionInfo(), false);
            if (info == null) {
                return null;
            }
            if (info.versionCode > ProcessNameChecker.getVersionCode(TvPhoneApp.getAppContext())) {
                return info;
            }

            // 删除缓存文件
            try {
                File f = new File(versionFilePath);
                f.delete();
            } catch (Exception e) {
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    private void saveVersion(VersionInfo versionInfo) {
        byte[] data = JceUtils.encode(versionInfo);
        FileUtils.writeBytes(data, versionFilePath);
    }
}
