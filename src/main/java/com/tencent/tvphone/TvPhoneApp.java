/*
 * Sets up the application separately for each process. onCreate reads the current process name and
 * runs the full startup only in the main process, or when that name comes back empty. The
 * ":downloadservice" process only installs a Storage into TaskManagerFactory, and any other
 * process does nothing beyond the base class. Full startup stores the static instance, configures
 * AppHolder and fills the public device and build fields. It then starts image loading, crash
 * reporting and TMSDKContext, whose setup also registers a push listener that turns pushes into
 * version-check results, and it finally starts DeviceControllerService.
 */
package com.tencent.tvphone;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.tvphone.service.DeviceControllerService;
import com.tencent.tvphone.service.TvPhoneService;

import java.util.HashMap;
import java.util.Map;

import tmsdk.common.ITMSApplicaionConfig;
import tmsdk.common.TMSDKContext;

import unnamed.AccountPrefs;
import unnamed.AppBuildInfo;
import unnamed.AppHolder;
import unnamed.AppDebug;
import unnamed.BuildConfig;
import unnamed.DeviceInfoUtils;
import unnamed.ImageLoader;
import unnamed.JceUtils;
import unnamed.LogUtil;
import unnamed.ProcessNameChecker;
import unnamed.PushManager;
import unnamed.ServiceLocator;
import unnamed.Storage;
import unnamed.TaskManagerFactory;
import unnamed.VersionInfo;
import unnamed.VersionManager;

/**
 * app入口
 */
public class TvPhoneApp extends MultiDexApplication {
    /**
     * Assigned only by initApplication in this class, so getAppContext returns null in the
     * download-service process unless other code sets it.
     */
    public static TvPhoneApp instance;

    /**
     * These public fields are filled once by initDeviceInfo in the main process and keep their
     * default values in other processes; the push listener reads sdkAppId, which holds the login
     * type from AccountPrefs.
     */
    public String sdkKey;
    public int sdkAppId;
    public String deviceId;
    public String macAddress;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String versionName;
    public String versionCode;
    public String channel;
    public String simOperatorType;
    public String networkGeneration;
    public String[] simInfos;
    public StringBuilder simInfoText;

    @Override
    public void onCreate() {
        super.onCreate();

        String pkgName = ProcessNameChecker.getCurrentProcessName(this);

        String mainProcessName = ProcessNameChecker.getMainProcessName(this);
        // An empty process name is treated as the main process, so startup still runs when the
        // name can't be resolved.
        if (mainProcessName.equals(pkgName) || "".equals(pkgName)) {
            initApplication();
        } else if ((mainProcessName + ":downloadservice").equals(pkgName)) {
            initDownloadService();
        }
    }

    public static Context getAppContext() {
        return instance;
    }

    private void initApplication() {
        // Must come first, because the AppHolder config, crash reporting and TMSDK setup below all
        // read instance.
        instance = this;
        LogUtil.init();
        AppHolder.setConfig(new AppHolder.Config() {
            @Override
            public Application getApplication() {
                return instance;
            }

            @Override
            public boolean isDebug() {
                // Read on each call, so it reflects the value that initTmsdk assigns to
                // BuildConfig.debug later in this method.
                return BuildConfig.debug;
            }

            @Override
            public String getAppName() {
                return "TvPhone";
            }
        });

        //获取设备信息
        initDeviceInfo();
        // 初始化图片加载SDK
        ImageLoader.init(this);
        //初始化崩溃上报
        initCrashReport();
        // 初始化tmsdk
        initTmsdk();
        // Any exception from starting the service is dropped, so an error there doesn't stop the
        // app.
        try {
            startService(new Intent(this, DeviceControllerService.class));
        } catch (Exception e) {
        }
    }

    private void initDownloadService() {
        TaskManagerFactory.setStorage(createReportConfig(getApplicationContext()));
    }

    /**
     * Static and context-based, so the download-service process can build this Storage without
     * running the main-process setup.
     */
    public static Storage createReportConfig(final Context context) {
        return new Storage(context, "uuid", "channelId");
    }

    /**
     * 获取设备信息
     */
    private void initDeviceInfo() {
        sdkAppId = AccountPrefs.getInstance().getLoginType();
        sdkKey = AccountPrefs.getInstance().getId();
        deviceId = DeviceInfoUtils.getDeviceId(this);
        macAddress = DeviceInfoUtils.getMacAddress();
        manufacturer = DeviceInfoUtils.getManufacturer();
        model = DeviceInfoUtils.getModel();
        // Stores the SDK level as text; for example, 25 becomes "25".
        osVersion = DeviceInfoUtils.getSdkInt() + "";
        versionName = AppBuildInfo.getInstance().getSoftVersion();
        versionCode = AppBuildInfo.getInstance().getBuild();
        channel = AppBuildInfo.getInstance().getChannel();
        simOperatorType = String.valueOf(DeviceInfoUtils.getSimOperatorType(this));
        networkGeneration = String.valueOf(DeviceInfoUtils.getNetworkGeneration(this));
        simInfos = DeviceInfoUtils.getSimIds(this);
        //sim卡信息
        if (simInfos != null) {
            // Joins the SIM ids in slots 0 and 1 with ";" and skips null slots: {"A","B"} gives
            // "A;B", {null,"B"} gives "B" and {"A",null} gives "A". When getSimIds returns null,
            // simInfoText stays null.
            simInfoText = new StringBuilder();
            if (simInfos[0] != null) {
                simInfoText.append(simInfos[0]);
            }
            if (simInfos[1] != null) {
                if (TextUtils.isEmpty(simInfoText.toString())) {
                    simInfoText.append(simInfos[1]);
                } else {
                    simInfoText.append(";" + simInfos[1]);
                }
            }
        }
    }

    /**
     * 初始化TMSDK
     */
    private void initTmsdk() {
        //测试渠道打开调试日志
        if (AppBuildInfo.getInstance().getChannel().equals("mytest")) {
            // The "mytest" channel turns on TMSDK logging and AppDebug and sets BuildConfig.debug
            // to true; every other channel forces it to false.
            TMSDKContext.setTMSDKLogEnable(true);
            AppDebug.setEnabled(true);
            BuildConfig.debug = true;
        } else {
            BuildConfig.debug = false;
        }
        TMSDKContext.init(this, TvPhoneService.class, new ITMSApplicaionConfig() {
            @Override
            public HashMap<String, String> config(Map<String, String> map) {
                //向TMSDK提供软件信息
                HashMap<String, String> entry = new HashMap<>(map);
                // Works on a copy of the incoming map, so the caller's map is not changed, then
                // adds or overwrites the four build keys.
                entry.put("softversion",
                        AppBuildInfo.getInstance().getSoftVersion());
                entry.put("channel",
                        AppBuildInfo.getInstance().getChannel());
                entry.put("lc",
                        AppBuildInfo.getInstance().getLc());
                entry.put("build",
                        AppBuildInfo.getInstance().getBuild());
                return entry;
            }
        });
        //初始化推送监听
        initPushListener();
        VersionManager.getInstance().setCallback(null);
    }

    /**
     * 初始化推送监听
     */
    private void initPushListener() {
        ((PushManager) ServiceLocator.get(17)).register(200,
                new PushManager.PushListener() {

                    // Synchronized on the listener object, so pushes are handled one at a time.
                    @Override
                    public synchronized void onRecvPush(PushManager.PushInfo conchPushInfo) {    //收到推送包,给conch上报推送状态,并把包解析

                        // A missing push or payload still reports a null result to VersionManager
                        // so its version check completes, and it returns without acknowledging the
                        // push.
                        if ((conchPushInfo == null) || (conchPushInfo.mConch == null)) {
                            LogUtil.logInfo("onRecvPush (conchPushInfo == null) || (conchPushInfo.mConch == null)");
                            VersionManager.getInstance().onVersionChecked(sdkAppId, null);
                            return;
                        }
                        final PushManager conch = (PushManager) ServiceLocator.get(17);
                        // The payload is decoded into a VersionInfo and passed to VersionManager
                        // even when decoding yields null; the push is acknowledged only on this
                        // path.
                        LogUtil.logInfo("local push listener-onRecvPush mConch.cmdId|" + conchPushInfo.mConch.cmdId);

                        //解析推送数据
                        VersionInfo info = JceUtils.decode(conchPushInfo.mConch.data, new VersionInfo(), false);
                        //通知版本检查结果
                        VersionManager.getInstance().onVersionChecked(sdkAppId, info);
                        if (info != null) {
                            LogUtil.infoWithTag("stone", info.toString());
                        }
                        //确认收到推送。
                        conch.ackPush(conchPushInfo, 3, 1);
                    }

                }
        );

    }

    /**
     * 初始化崩溃上报
     */
    private void initCrashReport() {
        CrashReport.initCrashReport(instance);
        if (AppBuildInfo.getInstance().getChannel().equals("mytest")) {
            CrashReport.setProductVersion(instance, AppBuildInfo.getInstance().getSoftVersion() + ".developer" + AppBuildInfo.getInstance().getBuild());
        } else {
            CrashReport.setProductVersion(instance, AppBuildInfo.getInstance().getSoftVersion() + "." + AppBuildInfo.getInstance().getBuild());
        }
        CrashReport.setAppChannel(instance, AppBuildInfo.getInstance().getChannel());
    }
}
