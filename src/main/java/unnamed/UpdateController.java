/*
 * Shared update logic for AboutPresenter and MainPresenter. It compares the cached VersionInfo
 * with the installed version code, formats version names, and starts an update either as an in-app
 * APK download or by opening an app market. The marketIds string in the cached info decides the
 * path, and the download listener is used only on the in-app path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateController extends BasePresenter {

    public UpdateController(Context context) {
        super(context);
    }

    public boolean hasNewVersion() {
        VersionInfo versionInfo = VersionManager.getInstance().loadCachedVersion();
        // A null cache means no update. A cached versionCode of 42 against an installed 41 gives
        // true; equal codes give false.
        return null != versionInfo && versionInfo.versionCode > ProcessNameChecker.getVersionCode(context);
    }

    public void downloadVersion(VersionInfo info, AppTaskAdapter appTaskListener) {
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
        // Empty marketIds downloads info.url directly and reports to the caller's listener.
        if (TextUtils.isEmpty(info.marketIds)) {
            AppTask2 task = new AppTask2(info.url);
            task.setVersion(formatVersion(info));
            AppDownloadManager.getInstance().download(task, appTaskListener);
            return;
        }
        String[] ids = info.marketIds.split(",");
        if (ids == null || ids.length <= 0) {
            AppTask2 task = new AppTask2(info.url);
            task.setVersion(formatVersion(info));
            AppDownloadManager.getInstance().download(task, appTaskListener);
            return;
        }
        List<String> list = new ArrayList<>();
        // For example, "9,99" keeps only the package for "9"; unknown ids are skipped.
        for (String id : ids) {
            String pkgName = marketMaps.get(id);
            if (!TextUtils.isEmpty(pkgName)) {
                list.add(pkgName);
            }
        }
        String apkMarket = MarketUtils.findInstalledMarket(context, list);
        // If no listed market is installed, openMarketDetail is called with an empty market
        // package.
        if (TextUtils.isEmpty(apkMarket)) {
            MarketUtils.openMarketDetail(context, ProcessNameChecker.getPackageName(context), "");
        } else {
            MarketUtils.openMarketDetail(context, ProcessNameChecker.getPackageName(context), apkMarket);
        }
    }

    public String formatVersion(VersionInfo info) {
        StringBuilder version = new StringBuilder();
        // Major 2, minor 3 and patch 1 give "V2.3.1"; a null version gives an empty string.
        if (null != info.version) {
            version.append("V")
                    .append(info.version.major)
                    .append(".")
                    .append(info.version.minor)
                    .append(".")
                    .append(info.version.patch);
        }
        return version.toString();
    }

}
