/*
 * Model for the local-APK push screen. It compares APK files found on the phone with the apps
 * installed on the connected TV, and reports each file as installed or not installed. The flow is
 * driven by events: a connect event calls requestTvAppList, and the RecordListHolder event that
 * follows supplies the TV's package names. scanLocalApks then starts FileService, whose callback
 * reports each APK and then the end of the scan. Download-failed and install-succeeded events from
 * the bus go to the listener, and downloadLocalApp hands a file path to the TV controller. The
 * model registers on the ConfigHolder bus in its constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.tvphone.moduleappmanager.localapkpush.activity.LocalApkPushActivity;
import com.tencent.tvphone.service.FileService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class LocalApkModel extends BaseModel2 {
    /**
     * Used to build the service intent and to start FileService.
     */
    private Activity activity;
    private Callback listener;
    private FileService fileService;
    /**
     * The latest app list received from the TV; each list event replaces it.
     */
    private List<TvAppInfo> apkList;

    public interface Callback {
        void onDisconnected();

        void onConnected();

        void onSearchFinished(boolean foundFile);

        void onFindInstalledApk(ApkInfoList apkInfo);

        void onFindNotInstalledApk(ApkInfoList apkInfo);

        void onDownloadFailed(String downloadUrl);

        void onInstallSucceed(String packageName);
    }

    public LocalApkModel(LocalApkPushActivity activity) {
        super(activity);
        this.activity = activity;
        if (!ConfigHolder.getInstance().isRegistered(this))
            ConfigHolder.getInstance().register(this);
    }

    public boolean hasConnectedDevice() {
        // Connected means the controller holds a non-empty account.
        return !TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount());
    }

    public void requestTvAppList() {
        UnifiedTvController.getInstance().requestAppList();
    }

    public int queryInstallState(String packageName) {
        // Returns the controller's result code; the not-installed fragment opens the device list
        // when the code is not 0.
        return UnifiedTvController.getInstance().queryApp(packageName);
    }

    /**
     * packageNames holds the packages installed on the TV; with an empty list, every APK found is
     * marked as not installed.
     */
    public void scanLocalApks(final List<String> packageNames) {

        Intent intent = new Intent(activity, FileService.class);
        intent.putExtra("SERVICE_TYPE", 4);
        fileService = new FileService();
        // The callback is set before startFileService, so it is in place when scan results begin
        // to arrive.
        FileService.setCallback(new FileService.ScanCallback() {
            @Override
            public void onScanFinished(boolean found) {
                CommonUtils.log("notifySearchfinished... foundFile = " + found);
                if (listener != null) {
                    listener.onSearchFinished(found);
                }
            }

            @Override
            public void onVideoInfo(String nameAndEpisodes, String path, long time, int sorceId, Bitmap thumbnail) {

            }

            @Override
            public void onMusicInfo(String name, String singer, String modifytime, int sourceID) {

            }

            @Override
            public void onPicInfo(String name, long size, Bitmap icon) {

            }

            @Override
            public void onApkInfo(String apkPath, long apkSize, String apkName, String versionCode, Drawable apkIcon, String pkgName) {
                CommonUtils.log("apk path = " + apkPath + "; name = " +
                        apkName + "; size = " + apkSize + "; version  = " + versionCode + "; pkgName = " + pkgName + "; Drawable = " + apkIcon);
                // Status starts at -1 and is set below: 0 if the package is on the TV, 1 if it is
                // not.
                ApkInfoList localApkBean = new ApkInfoList(apkPath, apkSize, apkName, versionCode, pkgName, apkIcon, -1);
                //apk已安装
                if (packageNames.contains(pkgName)) {
                    localApkBean.setStatus(0);
                    if (listener != null) {
                        listener.onFindInstalledApk(localApkBean);
                    }

                }//apk未安装
                else {
                    localApkBean.setStatus(1);
                    if (listener != null) {
                        listener.onFindNotInstalledApk(localApkBean);
                    }
                }
            }

            @Override
            public void onPicPath(String path) {

            }

            @Override
            public void onVideoPath(String path) {

            }

            @Override
            public void onMusicPath(String path) {

            }

            @Override
            public void onApkPath(String path) {

            }
        });
        fileService.startFileService(activity, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTvAppListEvent(RecordListHolder record) {
        CommonUtils.log("AppModel onTvAppListEvent tvAppListEvent size = " + record.getRecords().size());
        apkList = record.getRecords();
        List<String> packageNames = new ArrayList<>();

        for (int i = 0; i < apkList.size(); i++) {
            packageNames.add(apkList.get(i).getPackageName());
        }

        // Each list event starts a new scan, so refreshing the TV list also rescans the phone.
        scanLocalApks(packageNames);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChange(CountHolder model) {
        // Counts -1 and 0 mean disconnected, and 1 and 2 mean connected; on connect the TV list is
        // requested, and its answer then starts a scan.
        switch (model.getCount()) {
            case -1:
            case 0:
                CommonUtils.log("AppModel onDeviceConnectedEvent connect result false");
                if (listener != null) {
                    listener.onDisconnected();
                }
                break;
            case 1:
            case 2:
                if (listener != null) {
                    listener.onConnected();
                }
                CommonUtils.log("AppModel onDeviceConnectedEvent requestTvAppList");
                requestTvAppList();
                break;
        }
    }

    //下载apk到TV端，下载失败时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDownloadFailedEvent(AppIdHolder appInfo) {
        CommonUtils.log("onAppDownloadFailedEvent");
        // The event's id is passed on as a download URL; the fragment matches its path against the
        // file paths of its rows.
        String apkId = appInfo.getAppId();
        listener.onDownloadFailed(apkId);
    }

    //下载apk到TV端，安装成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInstallSucceedEvent(NameHolder appInfo) {
        CommonUtils.log("onAppDeonloadFailedEvent");
        String packageName = appInfo.getName();
        listener.onInstallSucceed(packageName);
    } 

    public void setListener(Callback listener) {
        if (listener != null)
            this.listener = listener;
    }

    public int downloadLocalApp(String apkPath, String name) {
        CommonUtils.log("downloadLocalApp...apkPath = " + apkPath + "; appName = " + name);
        // This strips the external-storage root and the slash after it, so root +
        // "/Download/a.apk" becomes "Download/a.apk"; a path outside that root passes through
        // unchanged.
        apkPath = apkPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "");
        CommonUtils.log("downloadLocalApp...local apk path : " + apkPath);
        int downloadResult = UnifiedTvController.getInstance().downloadByPackage(apkPath, name);
        return downloadResult;
    }

    public void unregisterEvents() {
        ConfigHolder.getInstance().unregister(this);
    }
}
