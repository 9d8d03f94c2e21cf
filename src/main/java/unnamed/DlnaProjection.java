package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.ServiceType;

public class DlnaProjection implements ServiceConnection {

    private static DlnaProjection instance = null;

    private static String tag = "DLNAProjectionImpl";

    private Context context;
    // Dlna 控制点 类
    private AndroidUpnpService upnpService;

    private DlnaUpdateInfoThread updateInfoThread;
    // Dlna 搜索监听器
    private DlnaRegistryListener registryListener;

    // Dlna 设备名字
    private volatile HashMap deviceNames;
    // 远程设备 列表: the registry's thread adds to it while the search thread walks and clears it
    private volatile Map remoteDevices;

    private DlnaSearchThread searchThread;

    private volatile ItvProjectionCallback itvCallback; // 大屏回调

    // 当前播放状态
    private volatile int playStatus;
    // 当前操作的 设备id
    private volatile String currentDeviceId;

    // 当前播放文件地址
    private volatile String currentMediaPath;

    private volatile ProjectionCallback callback;

    // 建立 DLNA 会话：绑定 UPnP 服务，连上后开始搜索设备、更新播放状态
    public static synchronized DlnaProjection getSession(Context context) {
        if (instance == null) {
            DlnaProjection projection = new DlnaProjection();
            projection.context = context.getApplicationContext();
            projection.deviceNames = new HashMap();
            projection.remoteDevices = new ConcurrentHashMap();
            projection.registryListener = new DlnaRegistryListener(projection);
            projection.mediaController = new DlnaMediaController(projection);
            instance = projection;
            projection.context.bindService(new Intent(projection.context, AndroidUpnpServiceImpl.class),
                    projection, Context.BIND_AUTO_CREATE);
        }
        return instance;
    }

    // 发现设备：记下设备和名字，新设备通知客户端
    public synchronized void addDevice(RemoteDevice device) {
        String deviceId = device.getIdentity().getUdn().getIdentifierString();
        String name = device.getDetails().getFriendlyName();
        ArrayList al = new ArrayList();
        al.add(device);
        remoteDevices.put(deviceId, al);
        if (deviceNames.put(deviceId, name) == null && callback != null) {
            callback.notifyStart("00:00:00:00:00:00", deviceId, name, "DLNA", "1", false, 3);
        }
    }

    // 连接 DLNA 服务
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        instance.upnpService = (AndroidUpnpService) service;

        instance.upnpService.getRegistry().addListener(this.registryListener);

        this.updateInfoThread = new DlnaUpdateInfoThread(this);
        this.updateInfoThread.start();

        this.searchThread = new DlnaSearchThread(instance);
        this.searchThread.start();

        Logger.log(tag, "onServiceConnected mAndroidUpnpService:" + service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.log(tag, "onServiceDisconnected mAndroidUpnpService:");
    }

    public void destroy() {
        Logger.log(tag, "destory:");

        try {
            // This will stop the UPnP service if nobody else is bound to it
            instance.context.unbindService(instance);

            // 停止线程
            DlnaUpdateInfoThread dlnaUpdateInfoThread = instance.updateInfoThread;
            dlnaUpdateInfoThread.interrupt();
            dlnaUpdateInfoThread.stopRequested = true;
            try {
                dlnaUpdateInfoThread.join(2000);
            } catch (Exception e) {
            }

            DlnaSearchThread dlnaSearchThread = instance.searchThread;
            dlnaSearchThread.interrupt();
            dlnaSearchThread.stopRequested = true;
            try {
                dlnaSearchThread.join(2000);
            } catch (Exception e) {
            }

            instance.deviceNames.clear();
            instance.deviceNames = null;

            instance.remoteDevices.clear();
            instance.remoteDevices = null;

            instance.itvCallback = null;

            instance.registryListener = null;
            instance.upnpService = null;
        } catch (Exception e) {
            Logger.log(tag, "destory:" + e.toString());
        }

        instance = null;
    }

    public ItvProjectionCallback getItvCallback() {
        return itvCallback;
    }

    public ProjectionCallback getCallback() {
        return callback;
    }

    public Map getRemoteDevices() {
        return remoteDevices;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    private volatile String mediaUrl;

    public RemoteService getAVTransportService() {
        String srcType = null;

        // 得到当前设备全部 remorteDevice
        ArrayList al = (ArrayList) instance.remoteDevices.get(instance.currentDeviceId);

        Logger.log(tag, "getAVTransportService:" + instance.currentDeviceId + "  " + al);

        if (al != null) {
            for (Object anAl : al) {
                RemoteDevice rd = (RemoteDevice) anAl;
                RemoteService[] rvs = rd.getServices();

                for (RemoteService re : rvs) {
                    ServiceType t = re.getServiceType();
                    if (t.toString().contains("AVTransport")) {
                        srcType = re.getServiceType().toString();
                        Logger.log(tag, "getAVTransportService:" + t + "  " + srcType);
                        break;
                    }
                }

                if (srcType != null) {
                    return rd.findService(ServiceType.valueOf(srcType));
                }
            }
        }
        return null;
    }

    public RemoteService getRenderingControlService() {
        String srcType = null;
        // 得到当前设备全部 remorteDevice
        ArrayList<RemoteDevice> al = (ArrayList) instance.remoteDevices.get(instance.currentDeviceId);

        Logger.log(tag, "getRenderingControlService:" + instance.currentDeviceId + "  " + al);

        if (al != null) {
            for (RemoteDevice rd : al) {
                RemoteService[] rvs = rd.getServices();

                Logger.log(tag, "getRenderingControlService:" + instance.currentDeviceId + "  " + rvs);
                for (RemoteService re : rvs) {
                    ServiceType t = re.getServiceType();
                    if (t.toString().contains("RenderingControl")) {
                        srcType = re.getServiceType().toString();
                        Logger.log(tag, "getRenderingControlService:" + t + "  " + srcType);
                        break;
                    }
                }

                if (srcType != null) {
                    return rd.findService(ServiceType.valueOf(srcType));
                }
            }
        }
        return null;
    }

    public void canPlayRemoteMedia(String deviceId) {
        int count = 100;
        ArrayList al = null;
        while (count-- > 0) {
            al = (ArrayList) instance.remoteDevices.get(deviceId);
            if ((al != null) || (instance.deviceNames.get(deviceId) == null))
                break;

            Logger.log(tag, "canPlayRemoteMedia:" + "remoteDevices == null :" + count);
            try {
                TimeUnit.MILLISECONDS.sleep(10);
            } catch (Exception e) {
            }
        }

        try {
            if (al != null) {
                instance.itvCallback.onStateChanged(deviceId, true, 1);
            } else {
                instance.itvCallback.onStateChanged(deviceId, false, 1);
            }
        } catch (Exception e) {
            if (instance == null) {
                Logger.log(tag, "canPlayRemoteMedia:mDLNAProjectionImpl == null");
            } else if (instance.itvCallback == null) {
                Logger.log(tag, "canPlayRemoteMedia:mDLNAProjectionImpl.mITVProjectionCallback == null");
            }

            Logger.log(tag, "canPlayRemoteMedia:" + deviceId + "  " + e.toString());
        }
    }

    public void doRemoteMediaCmd(String deviceId,
                                 int cmd,
                                 int seek,
                                 int rate,
                                 String url,
                                 String liveProtocal,
                                 String cmdData) {
        Logger.log(tag, "doRemoteMediaCmd:" + deviceId + "  " + cmdData + "  " + cmd);

        mediaController.doRemoteMediaCmd(deviceId, cmd, seek, rate, url, liveProtocal, cmdData);
    }

    // 客户端设置回调
    public void setCallBack(ProjectionCallback projectionCallback, String androidIdMd5) {
        Logger.log(tag, "setCallBack:" + projectionCallback);

        try {
            instance.callback = projectionCallback;

            Iterator it = instance.deviceNames.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String devicename = (String) entry.getValue();
                String deviceid = (String) entry.getKey();

                instance.callback.notifyStart("00:00:00:00:00:00",
                        deviceid,
                        devicename,
                        "DLNA",
                        "1",
                        false,
                        3);
            }
        } catch (Exception e) {
            Logger.log(tag, "setCallBack:" + e.toString());
        }
    }

    public void setItvCallback(ItvProjectionCallback callback) {
        instance.itvCallback = callback;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int currentStatus) {
        this.playStatus = currentStatus;
    }

    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
    }

    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    public String getLocalIp() {
        return getWifiIp(context);
    }

    private DlnaMediaController mediaController;

    private static String getWifiIp(Context context) {
        WifiInfo wifiInfo = null;
        int ipAddress = 0;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
            ipAddress = wifiInfo.getIpAddress();
        } catch (Exception e) {
        }

        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    public int getStatus() {
        return status;
    }

    private volatile int status;

    public synchronized String removeDevice(String deviceId) {
        return (String) deviceNames.remove(deviceId);
    }

    public void setCurrentMediaPath(String path) {
        this.currentMediaPath = path;
    }

    public String getCurrentMediaPath() {
        return currentMediaPath;
    }
}
