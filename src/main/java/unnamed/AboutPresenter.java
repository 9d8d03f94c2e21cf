/*
 * Drives the update section of the about screen and uses that screen as its context. startUpdate
 * decides whether the screen shows an update button or live download progress, and
 * installOrDownload acts on the user's choice. An empty marketIds in the cached VersionInfo means
 * the APK is downloaded in-app and handed on for install; any other value sends the user to an app
 * market. Progress, failure and completion of an in-app download reach the activity through the
 * listener built in downloadAndInstall.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tvphone.moduleother.activity.AboutActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AboutPresenter extends UpdateController {

    private AboutActivity activity;

    public AboutPresenter(Context context) {
        super(context);
        // The cast requires the context to be an AboutActivity; any other Context throws
        // ClassCastException here.
        this.activity = (AboutActivity) context;
    }

    public void startUpdate() {
        if (hasNewVersion()) {
            // hasNewVersion returns true only for a non-null cached VersionInfo, so info is not
            // null in this branch.
            VersionInfo info = VersionManager.getInstance().loadCachedVersion();
            if (TextUtils.isEmpty(info.marketIds)) {
                activity.showUpdateButton();
            } else {
                //检查是否在下载过程中,如果是则显示进度，并绑定任务监听器，否则显示升级按钮
                AppTask2 task = new AppTask2(info.url);
                // The task gets the same url and formatted version, such as "V2.3.1", that
                // installOrDownload sets before the download manager is asked about it.
                task.setVersion(formatVersion(info));
                if (AppDownloadManager.getInstance().isDownloading(task)) {
                    activity.showProgress();
                    // Attaches a fresh listener so that the running download reports its progress
                    // to this screen again.
                    downloadAndInstall(task);
                } else {
                    activity.showUpdateButton();
                }
            }
        } else {
            VersionManager.getInstance().setCallback(new OnVersionResultListener() {
                @Override
                public void onVersionResult(int resultCode, VersionInfo info) {

                }
            });
        }
    }

    public void installOrDownload() {
        VersionInfo info = VersionManager.getInstance().loadCachedVersion();
        // Empty means no market ids are configured, so the APK at info.url is fetched in-app. Any
        // non-empty string goes to openMarket, even one whose ids are all unknown.
        if (TextUtils.isEmpty(info.marketIds)) {
            //应用内更新
            activity.showProgress();
            AppTask2 task = new AppTask2(info.url);
            task.setVersion(formatVersion(info));
            downloadAndInstall(task);
        } else {
            //应用宝或其他市场更新
            openMarket(info);
        }
    }

    private void openMarket(VersionInfo info) {
        HashMap<String, String> marketMaps = new HashMap<>();
        marketMaps.put("1", "com.hiapk.marketpho");
        marketMaps.put("2", "cn.goapk.market");
        marketMaps.put("3", "com.yingyonghui.market");
        marketMaps.put("4", "com.mappn.gfan");
        marketMaps.put("5", "com.dragon.android.pandaspace");
        marketMaps.put("6", "com.wandoujia.phoenix2");
        marketMaps.put("7", "com.android.vending");
        marketMaps.put("8", "com.baidu.appsearch");
        marketMaps.put("9", "com.tencent.android.qqdownloader");
        if (TextUtils.isEmpty(info.marketIds)) {
            return;
        }
        // For example, "7,9" becomes ["7","9"]. Ids missing from the map are dropped in the loop
        // below, so the list can end up empty.
        String[] ids = info.marketIds.split(",");
        if (ids == null || ids.length <= 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            String pkgName = marketMaps.get(id);
            if (!TextUtils.isEmpty(pkgName)) {
                list.add(pkgName);
            }
        }
        // The candidate package names are passed in the order the ids were listed. An empty result
        // falls back to calling openMarketDetail with an empty market package.
        String apkMarket = MarketUtils.findInstalledMarket(context, list);
        if (TextUtils.isEmpty(apkMarket)) {
            MarketUtils.openMarketDetail(context, ProcessNameChecker.getPackageName(context), "");
        } else {
            MarketUtils.openMarketDetail(context, ProcessNameChecker.getPackageName(context), apkMarket);
        }
    }

    private void downloadAndInstall(AppTask2 task) {
        AppTaskAdapter listener = new AppTaskAdapter() {
            @Override
            public void onProgress(AppTask2 task) {
                activity.updateProgress(task.getProgress());
            }

            @Override
            public void onFailed(AppTask2 task) {
                activity.showDownloadFailure();
            }

            @Override
            public void onComplete(AppTask2 task) {
                activity.showDownloadSuccess();
                // On completion the downloaded file is handed to the app registered for the APK
                // MIME type. FLAG_ACTIVITY_NEW_TASK lets this launch work even from a non-Activity
                // context.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(task.getLocalPath())),
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        };
        // This one listener receives every callback for the task, so the activity's progress view
        // follows it until it fails or completes.
        AppDownloadManager.getInstance().download(task, listener);
    }
}
