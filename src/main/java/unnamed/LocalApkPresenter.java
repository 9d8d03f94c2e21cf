/*
 * Presenter for the local-APK push screen. It creates a LocalApkModel and sends each model
 * callback either to the activity or to the activity's not-installed fragment. The other public
 * methods pass straight through to the model, and release takes the model off the event bus.
 */
package unnamed;

import android.os.Handler;

import com.tencent.tvphone.moduleappmanager.localapkpush.activity.LocalApkPushActivity;

import java.util.ArrayList;

public class LocalApkPresenter extends BasePresenter {
    private LocalApkPushActivity activity; 
    private LocalApkModel model;
    /**
     * The handler binds to the looper of the thread that builds the presenter, and delayed posts
     * run on that looper.
     */
    private Handler handler = new Handler();

    public LocalApkPresenter(LocalApkPushActivity activity) {
        super(activity);
        this.activity = activity;
        model = new LocalApkModel(activity);
        model.setListener(new LocalApkModel.Callback() { 
            @Override
            public void onFindNotInstalledApk(ApkInfoList apkInfo) {
                CommonUtils.log("call onFindNotInstalledApk()");
                LocalApkPresenter.this.activity.updateNotInstalledList2(apkInfo);
            }

            @Override
            public void onFindInstalledApk(ApkInfoList apkInfo) {
                CommonUtils.log("call onFindInstalledApk()");
                LocalApkPresenter.this.activity.updateInstalledList(apkInfo);
            }

            @Override
            public void onSearchFinished(final boolean found) {
                CommonUtils.log("call onSearchFinished() = " + found);
                // The scan result reaches the activity 3 × 1000 ms = 3 s after the scan ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.log("call onSearchFinished() 222222");
                        LocalApkPresenter.this.activity.updateStatus(found);
                    }
                }, 3 * 1000);

            }

            @Override
            public void onConnected() {
                LocalApkPresenter.this.activity.refreshLists();
            }

            @Override
            public void onDisconnected() {
                LocalApkPresenter.this.activity.onDetailFailed();
            }

            //下载失败时回调
            @Override
            public void onDownloadFailed(String downloadUrl) {
                // Both download outcomes go to the not-installed fragment, which holds the rows
                // being downloaded.
                LocalApkPresenter.this.activity.getNotInstalledFragment().onDownloadFailed(downloadUrl);
            }

            //更新（安装）成功时回调
            @Override
            public void onInstallSucceed(String packageName) {
                LocalApkPresenter.this.activity.getNotInstalledFragment().onUpdateSucceed(packageName);
            }
        });
    }

    public boolean hasConnectedDevice() {
        return model.hasConnectedDevice();
    }

    public int queryInstallState(String packageName) {
        return model.queryInstallState(packageName);
    }

    public int downloadLocalApp(String apkPath, String name) {
        return model.downloadLocalApp(apkPath, name);
    }

    public void requestTvAppList() {
        model.requestTvAppList();
    }

    public void clearLocalApks() {
        // Scanning with an empty package list marks every APK found as not installed.
        model.scanLocalApks(new ArrayList<String>());
    }

    @Override
    public void release() {
        // Unregistering stops the model's bus subscribers from calling into this presenter's
        // activity.
        model.unregisterEvents();
    }
}
