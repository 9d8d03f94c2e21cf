/*
 * A bound Android service that tracks TV devices found on the local network and connects the phone
 * to a manager app running on a chosen TV. connectDevice resets the shared counters and flags and
 * makes the first attempt. After that, the controller's callbacks move through a fixed escalation:
 * repeated direct connects, then starting the TV-side service, then its activity, then optionally
 * downloading and installing an APK. The controller and receiver callbacks all read and update the
 * same fields. Every outcome is published as an event object through ConfigHolder.post. The Wi-Fi
 * receiver installs the discovery callback and starts searchTV when the network connects, and
 * clears device and playback state when it drops.
 */
package com.tencent.tvphone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.tvphone.TvPhoneApp;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mars.tvcontroler.Native.TVControler;

import unnamed.PlayerManager;
import unnamed.UnifiedTvController;
import unnamed.AppDownloadManager;
import unnamed.AppTask2;
import unnamed.AppTaskAdapter;
import unnamed.AppIdHolder;
import unnamed.NameHolder;
import unnamed.TitleHolder2;
import unnamed.UrlHolder;
import unnamed.CountHolder;
import unnamed.NamedFlag;
import unnamed.ItemHolder;
import unnamed.ItemListHolder;
import unnamed.StringPair;
import unnamed.ConfigHolder;
import unnamed.LabelHolder;
import unnamed.IntHolder;
import unnamed.RecordListHolder;
import unnamed.TextHolder;
import unnamed.BooleanFlag;
import unnamed.KeyHolder;
import unnamed.TvAppInfo;
import unnamed.BookGlobalInfo;
import unnamed.ProjectionListRequest;
import unnamed.TvListItem;
import unnamed.CtrlListItem;
import unnamed.EmptyJsonResponse;
import unnamed.TvDevice;
import unnamed.DeviceInfoEvent;
import unnamed.CleanEvent;
import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.LogUtil;
import unnamed.ProjectionCallback;
import unnamed.Analytics;
import unnamed.ApiSubscriber;
import unnamed.RxHelper;
import unnamed.Callback;
import unnamed.MessageHandler;
import unnamed.AppInstallMessage;
import unnamed.RecordList;
import unnamed.TextMessage;
import unnamed.UrlMessage;
import unnamed.DeviceInfo;
import unnamed.ErrorResult;
import unnamed.BaseMessage;
import unnamed.ContentMessage;
import unnamed.CleanInfo;

/**
 * Clients get this instance through LocalBinder from onBind and call connectDevice and
 * getDeviceList on it directly. onStartCommand does no work of its own.
 */
public class DeviceControllerService extends Service {
    private String logTag = "DeviceControllerService";

    /**
     * Handed out unchanged on every onBind, so all bound clients share one service instance.
     */
    private LocalBinder binder = new LocalBinder();

    /**
     * Keyed by MAC address. LinkedHashMap keeps first-discovery order, so getDeviceList lists
     * devices in the order they were first seen. A rediscovered MAC is updated in place and keeps
     * its position.
     */
    private LinkedHashMap<String, TvDevice> devices = new LinkedHashMap<>();

    /**
     * 前置连接次数计数
     */
    int connectRetryCount;

    /**
     * 连接设备尝试连接的次数计数
     */
    int connectTestCount = 0;

    /**
     * Created and registered in onCreate. Its onReceive reads and clears devices, webVideoPrefs
     * and prefsEditor on this service.
     */
    private WifiConnectStateReceiver wifiStateReceiver;

    /**
     * 启动Service的次数计数
     */
    int startServiceRetries;

    /**
     * 是否开启自动安装
     */
    boolean autoInstall;

    /**
     * 是否正在前置连接设备
     */
    boolean preConnecting;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * service. Its only job is the TV manager download, triggered from notifyActivityStarted by
     * sending what = 0.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what = 0 is handled. Any other message code does nothing.
            switch (msg.what) {
                case 0:
                    CommonUtils.log("handle message MSG_DOWNLOAD_TVMGR!!!");
                    // Fixed download source. The APK is stored under the file name set on the next
                    // line, and its final location comes back from getLocalPath in onComplete.
                    AppTask2 task = new AppTask2("http://downloads.example/tvapp/TvManager_update.apk");
                    task.setFilePath("TvManager.apk");
                    AppDownloadManager.getInstance().download(task, new AppTaskAdapter() {
                        @Override
                        public void onPause(AppTask2 task) {
                            super.onPause(task);
                            downloadStartTime = System.currentTimeMillis();
                            LogUtil.infoWithTag(logTag, "download tvmanager start");
                            ConfigHolder.getInstance().post(new IntHolder(1));
                        }

                        @Override
                        public void onFailed(AppTask2 task) {
                            // NamedFlag(null, false) is the same event every other terminal
                            // connection failure posts, so listeners cannot tell a failed download
                            // apart from a failed connect.
                            super.onFailed(task);
                            LogUtil.infoWithTag(logTag, "download tvmanager failed(6)");
                            Analytics.report(980116);
                            ConfigHolder.getInstance().post(new NamedFlag(null, false));
                        }

                        @Override
                        public void onComplete(AppTask2 task) {
                            super.onComplete(task);
                            // Where the install goes next depends on the controller's device info.
                            // If it contains the literal checked below, the service requests a
                            // code via CMD_GETCODE and posts the APK path in a KeyHolder for other
                            // code to install. Otherwise it installs directly with sendRequest and
                            // posts IntHolder(2). installStartTime is stamped in both branches so
                            // notifyPlay can report install time.
                            String filePath = task.getLocalPath();
                            LogUtil.infoWithTag(logTag, "download tvmanager succeed");
                            long downloadFinishTime = System.currentTimeMillis();
                            if (UnifiedTvController.getInstance().getDeviceInfo().contains("小米")) {
                                UnifiedTvController.getInstance().connect(TVControler.Command.CMD_GETCODE);
                                ConfigHolder.getInstance().post(new KeyHolder(filePath));
                                installStartTime = System.currentTimeMillis();
                            } else {
                                LogUtil.infoWithTag(logTag, "start install, filePath = " + filePath);
                                UnifiedTvController.getInstance().sendRequest("", filePath);
                                installStartTime = System.currentTimeMillis();
                                ConfigHolder.getInstance().post(new IntHolder(2));
                            }

                            Analytics.report(980115);
                            // Integer division turns milliseconds into whole seconds before string
                            // conversion. For example, 12,500 ms is reported as "12".
                            Analytics.reportWithValue(980117, "" + (downloadFinishTime - downloadStartTime) / 1000);
                        }
                    });

                    break;
            }
        }
    };

    /**
     * onCreate registers two listeners on the shared UnifiedTvController singleton, then the Wi-Fi
     * receiver. Connection retries and incoming TV messages are handled only by these listeners.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.infoWithTag(logTag, "onCreate");
        // Used as connection-state events, as the log text shows: onStart means connected,
        // onComplete means disconnected, onError means reconnected, and onProgress reports a
        // connect error with a type code.
        UnifiedTvController.getInstance().addDownloadListener(new Callback() {
            @Override
            public void onStart() {
                LogUtil.infoWithTag(logTag, "EMConnect onConnect");
                ConfigHolder.getInstance().post(new NamedFlag(UnifiedTvController.getInstance().getAccount(), true));
                ConfigHolder.getInstance().post(new CountHolder(1));
                // The reply to this request arrives later as a kind 5 message in the task listener
                // below. There it is sorted and posted.
                UnifiedTvController.getInstance().requestAppList();
                Analytics.report(980005);
            }

            @Override

            public void onComplete() {
                LogUtil.infoWithTag(logTag, "EMConnect onDisconnect");
                ConfigHolder.getInstance().post(new CountHolder(0));
                ConfigHolder.getInstance().post(new NamedFlag(null, false));
            }

            @Override
            public void onError() {
                LogUtil.infoWithTag(logTag, "EMConnect onReconnect");
                ConfigHolder.getInstance().post(new CountHolder(2));
                ConfigHolder.getInstance().post(new NamedFlag(UnifiedTvController.getInstance().getAccount(), true));
            }

            @Override
            public void onProgress(final int errorType) {
                LogUtil.infoWithTag(logTag, "EMConnect onError, errorType = " + errorType);
                if (errorType == 3) {
                    LogUtil.infoWithTag(logTag, "EMConnect onError : 已连接（重复连接）");
                    ConfigHolder.getInstance().post(new NamedFlag(UnifiedTvController.getInstance().getAccount(), true));
                } else {
                    if (preConnecting) {
                        // connectDevice resets connectRetryCount to 0, so the pre-connect phase
                        // allows three more setServerUrl attempts (count goes 0→3). The fourth
                        // error ends the phase. connectRetryCount is not reset there, so the later
                        // phase retries while it is 3..12: ten more attempts. After that, the next
                        // error posts failure.
                        if (connectRetryCount < 3) {
                            connectRetryCount++;
                            connectTestCount++;
                            LogUtil.infoWithTag(logTag, "尝试连接设备， 前五次尝试连接testCount = " + connectTestCount);
                            UnifiedTvController.getInstance().setServerUrl(deviceIp);
                        } else {
                            preConnecting = false;
                            LogUtil.infoWithTag(logTag, "前置连接失败，去尝试启动或安装");
                            String deviceInfo = UnifiedTvController.getInstance().getDeviceInfo();
                            // The connect target must match the first comma-separated field of the
                            // controller's device info before the TV service start is tried. The
                            // isEmpty check keeps an empty string from matching. The result of
                            // sendKey comes back through notifyStop.
                            if (!TextUtils.isEmpty(deviceInfo) && deviceInfo.split(",")[0].equals(deviceIp)) {
                                connectTestCount++;
                                LogUtil.infoWithTag(logTag, "尝试连接设备， 第一次尝试启动service testCount = " + connectTestCount);
                                UnifiedTvController.getInstance().sendKey("com.tencent.tvmanager", "com.tencent.tvmanager.netty.TvCommondService");
                            } else {
                                LogUtil.infoWithTag(logTag, "尝试连接设备， 失败(2)testCount = " + connectTestCount);
                                ConfigHolder.getInstance().post(new NamedFlag(null, false));
                            }
                        }
                    } else {
                        if (connectRetryCount < 13) {
                            connectRetryCount++;
                            connectTestCount++;
                            LogUtil.infoWithTag(logTag, "尝试连接设备， 安装或打开之后的尝试连接 testCount = " + connectTestCount);
                            UnifiedTvController.getInstance().setServerUrl(deviceIp);
                        } else {
                            LogUtil.infoWithTag(logTag, "尝试连接设备， 失败(3)testCount = " + connectTestCount);
                            ConfigHolder.getInstance().post(new NamedFlag(null, false));
                        }
                    }
                    // Posted for every non-duplicate error, including the one that ends in final
                    // failure. Listeners therefore see -1 after each failed attempt.
                    ConfigHolder.getInstance().post(new CountHolder(-1));
                }
            }

        });
        // Dispatches on message.kind. The cast in each case assumes the kind matches the message
        // subclass; a mismatch throws ClassCastException. The shared preference file is reopened
        // on every message so currentPlaying reflects the latest value written elsewhere.
        UnifiedTvController.getInstance().addTaskListener(new MessageHandler() {
            @Override
            public void handle(BaseMessage message) {
                LogUtil.infoWithTag(logTag, "DeviceControllerService onMessageReceived! emMessage.type = " + message.kind);
                webVideoPrefs = TvPhoneApp.getAppContext().getSharedPreferences("webVideoData", Context.MODE_PRIVATE);
                final String currentPlaying = webVideoPrefs.getString("currentPlaying", "");
                switch (message.kind) {
                    // Kinds 2, 3, 4 and 9 first stop whatever currentPlaying records. The string
                    // compared here selects the media-type argument 6 instead of 3 in the STOP
                    // request. An empty value sends no stop, which is the state the Wi-Fi
                    // disconnect path leaves behind.
                    case 2:
                        if (!currentPlaying.equals("")) {
                            if (currentPlaying.equals("听书")) {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 6, 0, null, null, "STOP");
                            } else {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 3, 0, null, null, "STOP");
                            }
                        }
                        UrlMessage urlM = (UrlMessage) message;
                        ConfigHolder.getInstance().post(new UrlHolder(urlM.url));
                        break;
                    case 3:
                        if (!currentPlaying.equals("")) {
                            if (currentPlaying.equals("听书")) {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 6, 0, null, null, "STOP");
                            } else {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 3, 0, null, null, "STOP");
                            }
                        }
                        AppInstallMessage appInstallMsg = (AppInstallMessage) message;
                        String packageName = appInstallMsg.packageName;
                        ConfigHolder.getInstance().post(new NameHolder(packageName));
                        break;
                    case 4:
                        if (!currentPlaying.equals("")) {
                            if (currentPlaying.equals("听书")) {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 6, 0, null, null, "STOP");
                            } else {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 3, 0, null, null, "STOP");
                            }
                        }
                        TextMessage textMessage = (TextMessage) message;
                        ConfigHolder.getInstance().post(new TitleHolder2(textMessage.text));
                        break;
                    case 5:
                        LogUtil.infoWithTag(logTag, "EMMessage.MSG_TYPE_APP_LIST");
                        RecordList list = (RecordList) message;
                        List<RecordList.Record> appList = list.getRecords();
                        List<TvAppInfo> apps = new ArrayList<>();
                        // Each record is copied field by field into a TvAppInfo. An empty record
                        // list produces an empty list, which is still sorted and posted.
                        for (int i = 0; i < appList.size(); i++) {
                            RecordList.Record bean = appList.get(i);
                            apps.add(new TvAppInfo(bean.path, bean.name, bean.owner, bean.created, bean.modified, bean.type, bean.size));
                        }
                        // Sorts in descending getSortKey order. For example, keys 5, 9, 1 become
                        // 9, 5, 1. Collections.sort is stable, so apps with equal keys keep the
                        // order the TV sent.
                        Collections.sort(apps, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareApps((TvAppInfo) o1, (TvAppInfo) o2);
                            }

                            public int compareApps(TvAppInfo app1, TvAppInfo app2) {
                                return app1.getSortKey() > app2.getSortKey() ? -1 : (app1.getSortKey() < app2.getSortKey()) ? 1 : 0;
                            }
                        });
                        ConfigHolder.getInstance().post(new RecordListHolder(apps));
                        // PlayerManager receives the same list object that was posted, in sorted
                        // order.
                        PlayerManager.getInstance().updateAppList(apps);
                        break;
                    case 6:
                        CleanInfo cleanInfo = (CleanInfo) message;
                        ConfigHolder.getInstance().post(new CleanEvent(cleanInfo));
                        break;
                    case 7:
                        ContentMessage content = (ContentMessage) message;
                        ConfigHolder.getInstance().post(new LabelHolder(content.content));
                        break;
                    case 8:
                        DeviceInfo deviceInfo = (DeviceInfo) message;
                        ConfigHolder.getInstance().post(new DeviceInfoEvent(deviceInfo));
                        break;
                    case 9:
                        if (!currentPlaying.equals("")) {
                            if (currentPlaying.equals("听书")) {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 6, 0, null, null, "STOP");
                            } else {
                                UnifiedTvController.getInstance().playVideo(deviceIp, 3003, 3, 0, null, null, "STOP");
                            }
                        }
                        ErrorResult errorResult = (ErrorResult) message;
                        // Only the "%2F" escape is decoded. For example, "a%2Fb.apk" becomes
                        // "a/b.apk", and other percent escapes stay as they are. replaceAll takes
                        // a regex, but this pattern has no special characters.
                        String url = errorResult.message.replaceAll("%2F", "/");
                        LogUtil.infoWithTag(logTag, "onMessageReceived, Msg.url format = " + url);
                        // Only code 1004 produces an event: the decoded url is posted in an
                        // AppIdHolder. Other codes are silently dropped after the playback stop
                        // above.
                        switch (errorResult.code) {

                            case 1004:
                                LogUtil.infoWithTag(logTag, "EMMessage.MSG_TYPE_DOWNLOAD CODE_DOWNLOAD_FAIL");
                                ConfigHolder.getInstance().post(new AppIdHolder(url));
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });

        // 设置 Wi-Fi 状态改变监听器
        this.wifiStateReceiver = new WifiConnectStateReceiver();
        // Three actions are registered, but onReceive acts only on NETWORK_STATE_CHANGED_ACTION.
        // The other two broadcasts just reach the else-branch log.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(
                wifiStateReceiver,
                intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.infoWithTag(logTag, "DeviceControllerService onStartCommand");
        // No intent extras are read. Starting the service only runs onCreate once and logs here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.infoWithTag(logTag, "DeviceControllerService onBind");
        return binder;
    }

    /**
     * The base implementation returns false, so onRebind is not called when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.infoWithTag(logTag, "DeviceControllerService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtil.infoWithTag(logTag, "DeviceControllerService onDestroy");
        super.onDestroy();
        // Called after super.onDestroy, so the shared controller is released as the last step of
        // teardown.
        UnifiedTvController.getInstance().release();
    }

    /**
     * Inner class, so it reaches the service's devices map, preferences and counters directly.
     */
    class WifiConnectStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.infoWithTag("WifiConnectStateReceiver", "onReceive");
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                LogUtil.infoWithTag("WifiConnectStateReceiver", "intent action == WifiManager.NETWORK_STATE_CHANGED_ACTION");
                // Assumes the network-state broadcast always carries EXTRA_NETWORK_INFO. States
                // other than DISCONNECTED and CONNECTED are ignored.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // On disconnect the controller is dropped, known devices are forgotten and
                // currentPlaying is cleared. commit() writes synchronously, so the next incoming
                // TV message already sees the empty value and sends no STOP. The current story is
                // cleared too.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    LogUtil.infoWithTag("WifiConnectStateReceiver", "info.getState().equals(NetworkInfo.State.DISCONNECTED)");
                    UnifiedTvController.getInstance().disconnect();
                    devices.clear();
                    ConfigHolder.getInstance().post(new BooleanFlag(false));
                    webVideoPrefs = TvPhoneApp.getAppContext().getSharedPreferences("webVideoData", Context.MODE_PRIVATE);
                    prefsEditor = webVideoPrefs.edit();
                    prefsEditor.putString("currentPlaying", "");
                    prefsEditor.commit();
                    PlayerManager.getInstance().setCurrentStory((BookGlobalInfo) null);
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    LogUtil.infoWithTag("WifiConnectStateReceiver", "info.getState().equals(NetworkInfo.State.CONNECTED)");
                    ConfigHolder.getInstance().post(new BooleanFlag(true));
                    Analytics.report(980020);
                    // A new discovery callback is installed each time a CONNECTED broadcast
                    // arrives, and only then is searchTV started. Discovery, install,
                    // service-start and activity-start results all come back through this object.
                    UnifiedTvController.getInstance().setCallback(new ProjectionCallback() {
                        @Override
                        public void notifyStart(final String ip, String mac, final String name, final String version, final String path, final boolean canControl, final int discoverBy) {

                            // Merging by MAC: a known device keeps its stored ip, version and
                            // path, and only its name is updated. Its control flag is ORed, so
                            // once a device is seen as controllable it stays so. Only a new MAC
                            // triggers the ItemHolder event and the discovery report.
                            TvDevice tvDevice = new TvDevice(ip, mac, name, version, path, canControl, discoverBy);
                            LogUtil.infoWithTag(logTag, "tvDevice = " + tvDevice.toString());
                            if (devices.keySet().contains(mac)) {
                                devices.get(mac).setDeviceName(name);
                                devices.get(mac).setControl(devices.get(mac).isControl() || canControl);
                            } else {
                                devices.put(mac, tvDevice);
                                ConfigHolder.getInstance().post(new ItemHolder(tvDevice));
                                Analytics.report(980004);
                            }

                            // When the controller's account equals this MAC, the service
                            // reconnects automatically and posts the device name.
                            String account = UnifiedTvController.getInstance().getAccount();
                            if (account != "" && account.equals(mac)) {
                                UnifiedTvController.getInstance().connect(mac);
                                ConfigHolder.getInstance().post(new TextHolder(name));
                            }

                            // Every notification reports the device to the server, as a ctrllist
                            // entry when controllable and a tvlist entry otherwise. Each request
                            // carries one item. Success and failure are only logged, so a failed
                            // report does not change any state.
                            if (canControl) {
                                LogUtil.infoWithTag(logTag, "DeviceControllerService 发现可控设备：" + mac);
                                ProjectionListRequest request = new ProjectionListRequest();
                                request.request.ciType = "ci_ctrllist";
                                CtrlListItem requestInfo = new CtrlListItem(ip, version, path, name, mac);
                                request.request.ctrlList.add(requestInfo);
                                RxHelper.subscribeObservableWithActivity((RxAppCompatActivity) null, ApiClient.getInstance().getApiService().getCi(request), new ApiSubscriber<EmptyJsonResponse>() {
                                    @Override
                                    protected void onSuccess(EmptyJsonResponse response) {
                                        LogUtil.infoWithTag(logTag, "ctrlList report success");
                                    }

                                    @Override
                                    protected void onFailure(int code, String errorMessage) {
                                        LogUtil.infoWithTag(logTag, "ctrlList report error : " + code);
                                    }
                                }, false);
                            } else {
                                ProjectionListRequest request = new ProjectionListRequest();
                                request.request.ciType = "ci_tvlist";
                                TvListItem requestInfo = new TvListItem(ip, version, path, name, mac);
                                request.request.tvList.add(requestInfo);
                                RxHelper.subscribeObservableWithActivity((RxAppCompatActivity) null, ApiClient.getInstance().getApiService().getCi(request), new ApiSubscriber<EmptyJsonResponse>() {
                                    @Override
                                    protected void onSuccess(EmptyJsonResponse response) {
                                        LogUtil.infoWithTag(logTag, "tvList report success");
                                    }

                                    @Override
                                    protected void onFailure(int code, String errorMessage) {
                                        LogUtil.infoWithTag(logTag, "tvList report error :" + code);
                                    }
                                }, false);
                            }

                            // The full list is posted after every discovery notification, even
                            // when the MAC was already known. The map is never empty at this
                            // point, so getDeviceList does not return null here.
                            ConfigHolder.getInstance().post(new ItemListHolder(getDeviceList()));
                        }

                        @Override
                        public void notifyStatus(String deviceMac, String status) {
                            LogUtil.infoWithTag(logTag, "offlineTVDevice ip = " + deviceMac);
                            if (devices.keySet().contains(deviceMac)) {
                                devices.remove(deviceMac);
                                ConfigHolder.getInstance().post(new ItemListHolder(getDeviceList()));
                            }
                        }

                        @Override
                        public void stop() {

                        }


                        @Override
                        public void notifyStartRemote(String deviceMac, final String ip, final String name, final String version, final String path, final boolean canControl, final int discoverBy) {
                            LogUtil.infoWithTag(logTag, "renameTvDevice, ip = " + ip + "; name = " + name);
                            ConfigHolder.getInstance().post(new StringPair(ip, name));
                            String account = UnifiedTvController.getInstance().getAccount();
                            if (account != "" && account.equals(ip)) {
                                UnifiedTvController.getInstance().connect(ip);
                                ConfigHolder.getInstance().post(new TextHolder(name));
                            }
                        }

                        @Override
                        public void notifyPlay(final String deviceMac, final int status) {
                            long installEndTime = System.currentTimeMillis();
                            LogUtil.infoWithTag(logTag, "install apkPath = " + deviceMac + "; i = " + status);
                            if (status == 0) {//安装成功
                                autoInstall = false;
                                connectTestCount++;
                                LogUtil.infoWithTag(logTag, "尝试连接设备， 安装成功之后尝试启动service testCount = " + connectTestCount);
                                UnifiedTvController.getInstance().sendKey("com.tencent.tvmanager", "com.tencent.tvmanager.netty.TvCommondService");

                                Analytics.report(980118);
                                // Raw milliseconds between the install request and this callback,
                                // unlike the download duration, which is reported in seconds.
                                Analytics.reportWithDuration(980120, "" + (installEndTime - installStartTime));

                                File file = new File(deviceMac);
                                if (file != null && file.exists()) {
                                    file.delete();
                                    LogUtil.infoWithTag(logTag, "删除tvmanager本地安装包");
                                }
                            } else {
                                LogUtil.infoWithTag(logTag, "尝试连接设备， 失败(4)testCount = " + connectTestCount);
                                ConfigHolder.getInstance().post(new NamedFlag(null, false));
                                Analytics.report(980119);
                                // The downloaded APK is deleted whether the install succeeded or
                                // failed, so every install attempt downloads a fresh copy.
                                File file = new File(deviceMac);
                                if (file != null && file.exists()) {
                                    file.delete();
                                    LogUtil.infoWithTag(logTag, "删除tvmanager本地安装包");
                                }
                            }
                        }

                        @Override
                        public void notifyStop(String deviceMac, String appId, int i) {
                            if (i == 0) {
                                connectTestCount++;
                                LogUtil.infoWithTag(logTag, "尝试连接设备， startService成功后尝试连接 testCount = " + connectTestCount);
                                UnifiedTvController.getInstance().setServerUrl(deviceIp);
                            } else {
                                connectTestCount++;
                                LogUtil.infoWithTag(logTag, "尝试连接设备， 尝试startActivity testCount = " + connectTestCount);
                                UnifiedTvController.getInstance().startTvActivity("com.tencent.tvmanager", "com.tencent.tvmanager.modulemain.activity.SplashActivity");
                            }
                        }

                        @Override
                        public void notifyActivityStarted(final String deviceMac, String appId, int i) {
                            if (i == 0) {
                                Analytics.report(980121);
                                connectTestCount++;
                                LogUtil.infoWithTag(logTag, "尝试连接设备， startActivity成功后尝试连接 testCount = " + connectTestCount);
                                UnifiedTvController.getInstance().setServerUrl(deviceIp);
                            } else {
                                startServiceRetries++;
                                if (startServiceRetries <= 3) {
                                    connectTestCount++;
                                    LogUtil.infoWithTag(logTag, "尝试连接设备， 尝试startService testCount = " + connectTestCount);
                                    UnifiedTvController.getInstance().sendKey("com.tencent.tvmanager", "com.tencent.tvmanager.netty.TvCommondService");
                                } else if (startServiceRetries > 3 && startServiceRetries <= 18) {
                                    if (autoInstall) {
                                        connectTestCount++;
                                        LogUtil.infoWithTag(logTag, "尝试连接设备， 尝试安装tv端 testCount = " + connectTestCount);
                                        Message message = downloadHandler.obtainMessage(0);
                                        downloadHandler.sendMessage(message);
                                    } else {
                                        connectTestCount++;
                                        LogUtil.infoWithTag(logTag, "尝试连接设备， 尝试startService testCount = " + connectTestCount);
                                        UnifiedTvController.getInstance().sendKey("com.tencent.tvmanager", "com.tencent.tvmanager.netty.TvCommondService");
                                    }
                                } else {
                                    LogUtil.infoWithTag(logTag, "尝试连接设备， 失败(5)testCount = " + connectTestCount);
                                    ConfigHolder.getInstance().post(new NamedFlag(null, false));
                                }
                            }
                        }

                    });
                    UnifiedTvController.getInstance().searchTV();
                }
            } else {
                LogUtil.infoWithTag("WifiConnectStateReceiver", "intent action != WifiManager.NETWORK_STATE_CHANGED_ACTION");
            }
        }
    }

    /**
     * Returns null instead of an empty list when no device is known, so callers must check for
     * null. The list is new on each call, but the TvDevice objects in it are the ones held in the
     * map.
     */
    public List<TvDevice> getDeviceList() {
        List<TvDevice> deviceList = new ArrayList<>();
        if (!devices.isEmpty()) {
            for (Map.Entry<String, TvDevice> entry : devices.entrySet()) {
                deviceList.add(entry.getValue());
            }
        } else {
            deviceList = null;
        }
        return deviceList;
    }

    /**
     * Wall-clock milliseconds shared between the download handler and the install callback.
     * notifyPlay reads installStartTime after the handler has set it.
     */
    private long downloadStartTime;
    private long installStartTime;

    /**
     * Starts a new connection sequence. All counters and flags are reset, the pre-connect phase is
     * entered, and the target ip is stored for every later retry. This first attempt counts as
     * test 1. needDownload decides whether repeated activity-start failures may fall back to
     * downloading and installing the TV manager.
     */
    public void connectDevice(String ip, boolean needDownload) {
        LogUtil.infoWithTag(logTag, "connectDevice deviceIp = " + ip + "; autoInstall = " + needDownload);
        connectTestCount = 0;
        preConnecting = true;
        this.autoInstall = needDownload;
        startServiceRetries = 0;
        connectRetryCount = 0;
        deviceIp = ip;
        ConfigHolder.getInstance().post(new CountHolder(4));
        connectTestCount++;
        LogUtil.infoWithTag(logTag, "首次尝试连接testCount = " + connectTestCount);
        UnifiedTvController.getInstance().connect(ip);
        UnifiedTvController.getInstance().setServerUrl(ip);
    }

    /**
     * Target of every retry in the callbacks. It is set only by connectDevice and stays null until
     * that is first called.
     */
    private String deviceIp;

    /**
     * Opened from the application context each time it is used. The "currentPlaying" key in the
     * "webVideoData" file is read for each TV message and cleared on Wi-Fi disconnect.
     */
    protected SharedPreferences webVideoPrefs;
    protected SharedPreferences.Editor prefsEditor;

    /**
     * Works for in-process binding only. getService hands the caller this running service
     * instance.
     */
    public class LocalBinder extends Binder {
        public DeviceControllerService getService() {
            return DeviceControllerService.this;
        }
    }
}
