/*
 * Keeps a single controller that finds TVs on the local network, tracks them and forwards
 * remote-control requests to a native library. start creates the instance, and the constructor
 * loads the native layer. start then builds the command handler, initializes the native side with
 * the Wi-Fi broadcast address and registers a connectivity receiver, so it must run before
 * getInstance returns anything or any do* method can reach the handler. Found devices are kept in
 * deviceMap, keyed by IP with a null value until a name is known, and in ipList for hosts found by
 * a port probe; both are replayed to the ProjectionCallback when one is registered. The do*
 * methods post Messages to the handler, while searching and selection run as Runnables on a shared
 * cached thread pool.
 */
package mars.tvcontroler.Native;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger;
import unnamed.DlnaProjection;
import unnamed.ProjectionCallback;
import unnamed.DeviceDetectTask;
import unnamed.ReconnectTask;
import unnamed.SelectTVTask;
import unnamed.SearchTVTask;
import unnamed.TvCommandHandler;

/**
 * Controls remote TV operations including device discovery,
 * connection management, and command execution.
 */
public class TVControler {
    private static final String TAG = "TVControler";

    /** Commands that can be sent to a remote TV device. */
    public enum Command {
        /**
         * doCommand sends each constant's ordinal in msg.arg1, so CMD_LEFT travels as 0 and
         * CMD_GETCODE as 11; inserting or reordering constants changes the values the handler
         * receives.
         */
        CMD_LEFT,
        CMD_RIGHT,
        CMD_DOWN,
        CMD_UP,
        CMD_ENTER,
        CMD_MENU,
        CMD_VOLUME_DOWN,
        CMD_VOLUME_UP,
        CMD_BACK,
        CMD_HOME,
        CMD_POWER,
        CMD_GETCODE
    }

    /**
     * Assigned only inside start, and stays null until start has run.
     */
    private static TVControler instance = null;
    /**
     * Shared pool that startSearch and selectTV submit to; getExecutor hands the same pool to
     * outside code.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private ProjectionCallback callBack = null;
    /**
     * Set true by stopSearch and read through isSearchStopped; only the constructor and
     * setSearchStopped set it back to false.
     */
    private boolean searchStopped = false;
    private boolean detectEnabled = true;
    /**
     * Decides whether a successful selectTV also queues selectTask.
     */
    private boolean autoSelect = true;
    private boolean reconnectEnabled = true;
    /**
     * Gates startSearch; changed only through setSearchReady.
     */
    private boolean searchReady = true;
    private Context context = null;
    private String packageName = null;
    private String filesPath = null;
    /**
     * IP strings that accepted a TCP connection in probeTV; used to skip repeat probes and
     * replayed by notifyAllTVs.
     */
    private List ipList = new ArrayList();
    public Runnable detectTask = new DeviceDetectTask(this);
    public Runnable reconnectTask = new ReconnectTask(this);
    /**
     * Null until start assigns a TvCommandHandler; the do* methods catch and log the exception if
     * they are called earlier.
     */
    public Handler handler = null;
    private Runnable selectTask = new SelectTVTask(this);
    private Runnable searchTask = new SearchTVTask(this);
    /**
     * Maps an IP string to a device name, or to null when the IP was recorded by action 1 but has
     * not been named yet.
     */
    private Map deviceMap;
    /**
     * In this class it is only cleared by clearDevices and handed out by getOfflineDeviceMap.
     */
    private Map offlineDeviceMap;

    /**
     * Returns the singleton instance of this controller.
     */
    public static synchronized TVControler getInstance() {
        // Same field as peekInstance, but read under the class lock that start also holds, so it
        // cannot see a half-finished start.
        return instance;
    }

    /**
     * Private, so the only way to get an instance is through start.
     */
    private TVControler() {
        try {
            searchStopped = false;
            searchReady = true;
            deviceMap = new HashMap();
            offlineDeviceMap = new HashMap();
            // Loads the library behind the native methods at the end of the class; start calls
            // initialize right after construction and relies on this.
            System.loadLibrary("TVControler_jni");
        } catch (Exception e) {
            Logger.debug(TAG, "TVControler:create error:" + e.toString());
        }
    }

    /**
     * Returns the brand name based on a Chinese brand name string.
     */
    private static String mapBrandName(String brand) {
        if (brand.equalsIgnoreCase("\u8292\u679c\u55e8")) {
            return "HIMEDIA";
        }
        if (brand.equalsIgnoreCase("\u8363\u8000\u76d2\u5b50")) {
            return "\u534e\u4e3a";
        }
        if (brand.equalsIgnoreCase("\u4e50\u89c6\u7535\u89c6")) {
            return "\u4e50\u89c6";
        }
        if (brand.equalsIgnoreCase("\u5c0f\u7c73\u76d2\u5b50")) {
            return "\u5c0f\u7c73";
        }
        if (brand.equalsIgnoreCase("\u521b\u7ef4\u4f01\u9e45\u6781\u5149\u76d2\u5b50")) {
            return "\u521b\u7ef4";
        }
        if (brand.equalsIgnoreCase("\u5929\u732b\u9b54\u76d2")) {
            return "\u963f\u91cc";
        }
        if (brand.equalsIgnoreCase("\u82f1\u83f2\u514b\u76d2\u5b50")) {
            return "\u82f1\u83f2\u514b";
        }
        if (brand.equalsIgnoreCase("TCL\u7535\u89c6")) {
            return "TCL";
        }
        if (brand.equalsIgnoreCase("\u5eb7\u4f73\u7535\u89c6")) {
            return "\u5eb7\u4f73";
        }
        if (brand.equalsIgnoreCase("\u5fae\u9cb8\u7535\u89c6")) {
            return "\u5fae\u9cb8";
        }
        if (brand.equalsIgnoreCase("\u957f\u8679\u7535\u89c6")) {
            return "\u957f\u8679";
        }
        if (brand.equalsIgnoreCase("JJ\u6597\u5730\u4e3b\u76d2\u5b50")) {
            return "JJ\u6597\u5730\u4e3b";
        }
        if (brand.equalsIgnoreCase("\u8fea\u4f18\u4e91\u76d2")) {
            return "\u8fea\u4f18";
        }
        if (brand.equalsIgnoreCase("\u6d77\u4fe1\u7535\u89c6")) {
            return "\u6d77\u4fe1";
        }
        // Each comparison above matches the whole string, ignoring case; any other name ends here,
        // while a null brand throws NullPointerException at the first comparison.
        return "UNKNOWN";
    }

    /**
     * Action codes: 0 returns the index-th unnamed IP, 1 records an IP without a name, 2 names an
     * IP and announces it, 3 re-announces every named IP, 4 returns the IP only if it is named, 5
     * returns the index-th named IP, 6 removes an IP, and 7 renames an IP and reports it through
     * notifyStartRemote. Any other code returns null. Synchronized, so map reads and writes from
     * pool threads do not interleave.
     */
    private synchronized String operateDevice(int action, String ip, String name, int index) {
        if (action == 0) {
            // An index equal to or past the size can never match; for example, with 3 entries,
            // index 3 returns null at once.
            if (deviceMap.size() <= index) {
                Logger.debug(TAG, "deviceMap:" + deviceMap.size() + "   " + index);
                return null;
            }
            int count = 0;
            // The position counts only entries with a null value, in HashMap iteration order, so
            // index 1 means the second unnamed IP in whatever order the map yields at this moment.
            for (Map.Entry entry : (Set<Map.Entry>) deviceMap.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    if (count == index) {
                        return key;
                    }
                    count++;
                }
            }
            return null;
        }
        // Each named device is announced twice, first with isStart true and then false, the same
        // pair action 2 sends.
        if (action == 3) {
            for (Map.Entry entry : (Set<Map.Entry>) deviceMap.entrySet()) {
                String ipAddr = (String) entry.getKey();
                String deviceName = (String) entry.getValue();
                if (deviceName != null) {
                    String mac = lookupMac(ipAddr);
                    String brand = mapBrandName(deviceName);
                    notifyFoundTV(mac, ipAddr, deviceName, brand, "UNKNOWN", true, 1);
                    notifyFoundTV(mac, ipAddr, deviceName, brand, "UNKNOWN", false, 1);
                }
            }
        } else {
            // Mirror of action 0 that counts named entries instead of unnamed ones.
            if (action == 5) {
                int count = 0;
                for (Map.Entry entry : (Set<Map.Entry>) deviceMap.entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value != null) {
                        if (count == index) {
                            return key;
                        }
                        count++;
                    }
                }
                return null;
            }
            // Every remaining action needs an IP; a null one returns null without touching the
            // map.
            if (ip == null) {
                return null;
            }
            if (action == 1) {
                // The containsKey check keeps a name that is already stored from being replaced by
                // null.
                if (!deviceMap.containsKey(ip)) {
                    deviceMap.put(ip, null);
                }
            } else if (action == 2) {
                // Overwrites any earlier value, then announces the device with the MAC from the
                // native layer and a brand label from mapBrandName.
                deviceMap.put(ip, name);
                String mac = lookupMac(ip);
                String brand = mapBrandName(name);
                notifyFoundTV(mac, ip, name, brand, "UNKNOWN", true, 1);
                notifyFoundTV(mac, ip, name, brand, "UNKNOWN", false, 1);
            } else {
                if (action == 4) {
                    if (!deviceMap.containsKey(ip)) {
                        return null;
                    }
                    // Returns the IP only when a name is stored, so an unknown IP and an unnamed
                    // IP both give null.
                    return deviceMap.get(ip) == null ? null : ip;
                }
                if (action == 6) {
                    deviceMap.remove(ip);
                } else if (action == 7) {
                    if (ip == null || name == null) {
                        return null;
                    }
                    // An unchanged name causes no map write and no callback; only a new or
                    // different name gets through.
                    if (name.equals(deviceMap.get(ip))) {
                        return null;
                    }
                    deviceMap.put(ip, name);
                    String mac = lookupMac(ip);
                    String brand = mapBrandName(name);
                    try {
                        // Uses notifyStartRemote rather than notifyStart; with no callback
                        // registered the call throws and is logged below.
                        accessCallBack(0, null)
                                .notifyStartRemote(mac, ip, name, brand, "UNKNOWN", true, 1);
                    } catch (Exception e) {
                        Logger.debug(TAG, "callFoundTVDevice error:" + e.toString());
                    }
                }
            }
            return null;
        }
        return null;
    }

    private synchronized void probeTV(String ip) {
        int size = ipList.size();
        // Skips IPs already recorded, comparing without regard to case, so each host is probed
        // until it first succeeds.
        for (int i = 0; i < size; i++) {
            if (((String) ipList.get(i)).equalsIgnoreCase(ip)) {
                return;
            }
        }
        try {
            Socket socket = new Socket();
            // Waits at most 500 ms for port 9987. This method is synchronized on the controller,
            // so the other synchronized methods, including operateDevice and accessCallBack, wait
            // while the connect is in progress.
            socket.connect(new InetSocketAddress(ip, 9987), 500);
            socket.close();
            // Recorded only after the connect succeeded; on a refused connection, a timeout or a
            // bad address the empty catch leaves ipList unchanged, so a later call probes the host
            // again.
            ipList.add(ip);
            String mac = lookupMac(ip);
            // Announced with columnType 2, a fixed name and "UNKNOWN" brand, unlike the map-based
            // announcements that use columnType 1.
            notifyFoundTV(mac, ip, "\u6211\u7684\u8bbe\u5907", "UNKNOWN", "UNKNOWN", false, 2);
        } catch (Exception e) {
        }
    }

    /**
     * Re-sends each probed IP with the same arguments probeTV used, so a callback registered late
     * still learns about them.
     */
    private synchronized void notifyAllTVs() {
        int size = ipList.size();
        for (int i = 0; i < size; i++) {
            String ip = (String) ipList.get(i);
            String mac = lookupMac(ip);
            notifyFoundTV(mac, ip, "\u6211\u7684\u8bbe\u5907", "UNKNOWN", "UNKNOWN", false, 2);
        }
    }

    /**
     * Returns 0 if any step throws. WifiInfo reports the address as an int whose lowest byte is
     * the first octet.
     */
    private static int getWifiIpAddress(Context ctx) {
        int ip = 0;
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService("wifi");
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ip = wifiInfo.getIpAddress();
        } catch (Exception e) {
        }
        return ip;
    }

    private String formatIpAddress() {
        int ip = getWifiIpAddress(context);
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + ((ip >> 24) & 0xFF);
    }

    /**
     * Clears all discovered devices from the device list and connection
     * tracking collections. Any exceptions are silently ignored.
     */
    public final void clearDevices() {
        try {
            // The native list is cleared first; if that throws, the catch skips the three Java
            // collections and leaves them as they were.
            clearDeviceList();
            deviceMap.clear();
            offlineDeviceMap.clear();
            ipList.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Begins searching for TV devices on the network. Does nothing if the
     * search is not ready to start.
     */
    public synchronized void startSearch() {
        Logger.debug(TAG, "searchTV");
        // A call made while not ready is dropped, not queued for later.
        if (!searchReady) {
            Logger.debug(TAG, "searchTV mStartThreadStop == false");
            return;
        }
        ExecutorService executorService = executor;
        // Runs searchTask on a pool thread and returns at once. searchStopped is not reset here,
        // so after stopSearch it stays true unless setSearchStopped clears it.
        executorService.execute(searchTask);
        Logger.debug(TAG, "searchTV end");
    }

    /**
     * Stops the current device search operation by setting the stopped flag.
     */
    public void stopSearch() {
        Logger.debug(TAG, "stopSearch start");
        // Only sets the flag: the running task is not cancelled, and no device lists are touched.
        searchStopped = true;
        Logger.debug(TAG, "stopSearch end");
    }

    /**
     * Registers a callback for receiving TV discovery and status events.
     */
    public synchronized void registerCallBack(ProjectionCallback callback) {
        // A null callback is ignored, so the current callback cannot be cleared through this
        // method.
        if (callback == null) {
            return;
        }
        Logger.debug(TAG, "setCallBack");
        try {
            // The callback must be stored first, because both replays below read it back through
            // accessCallBack(0, null).
            accessCallBack(1, callback);
            // Action 3 replays named deviceMap entries; notifyAllTVs then replays the hosts found
            // by probing.
            operateDevice(3, null, null, 0);
            notifyAllTVs();
        } catch (Exception e) {
            Logger.debug(TAG, "setCallBack error:" + e.toString());
        }
        Logger.debug(TAG, "setCallBack end");
    }

    /**
     * Action 0 reads the callback, action 1 stores it, and any other code returns null.
     * Synchronized, so reads and writes share the controller's lock.
     */
    private synchronized ProjectionCallback accessCallBack(int action, ProjectionCallback callback) {
        if (action == 0) {
            return this.callBack;
        }
        if (action == 1) {
            this.callBack = callback;
            // A failure in the DLNA session is swallowed; the callback is still stored for this
            // class's own notifications.
            try {
                DlnaProjection session = DlnaProjection.getSession(context);
                String ip = formatIpAddress();
                session.setCallBack(callback, ip);
            } catch (Exception e) {
            }
            return null;
        }
        return null;
    }

    private void notifyFoundTV(String mac, String ip, String name, String brand, String deviceId,
            boolean isStart, int columnType) {
        try {
            // With no callback registered this throws NullPointerException, which is logged, so
            // discovery continues without listeners.
            accessCallBack(0, null).notifyStart(mac, ip, name, brand, deviceId, isStart, columnType);
        } catch (Exception e) {
            Logger.debug(TAG, "callFoundTVDevice error:" + e.toString());
        }
    }

    /**
     * Selects a TV device by its IP address and, if auto-select is enabled,
     * runs the select task.
     */
    public boolean selectTV(String ip) {
        if (ip == null || ip.length() < 7 || ip.length() > 15 || "".equals(ip)) {
            return false;
        }
        Logger.debug(TAG, "selectTV strIp:" + ip);
        // containsKey accepts both named and unnamed entries.
        if (!deviceMap.containsKey(ip)) {
            Logger.debug(TAG, "deviceDetect selectTV " + ip);
            return false;
        }
        // The native selection returns null on failure, in which case selectTask is never queued.
        String result = selectTVX(ip);
        if (result == null) {
            return false;
        }
        if (autoSelect) {
            ExecutorService executorService = executor;
            // selectTask runs on a pool thread, so true is returned before it finishes.
            executorService.execute(selectTask);
        }
        return true;
    }

    /**
     * Sends a remote control command to the connected TV device via the handler.
     */
    public void doCommand(Command command) {
        try {
            // Posts what 10001 with the command's ordinal; a null command throws at ordinal() and
            // is only logged.
            Message msg = handler.obtainMessage(10001);
            msg.arg1 = command.ordinal();
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.debug(TAG, "doCommand:" + e.toString());
        }
    }

    /**
     * Posts what 10002 carrying the "code" and "path" strings in a Bundle for the handler thread;
     * failures, such as a missing handler, are only logged.
     */
    public void doInstall(String code, String path) {
        try {
            Message msg = handler.obtainMessage(10002);
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("path", path);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.debug(TAG, "doInstall:" + e.toString());
        }
    }

    public void doStart(String pkgName, String activityName) {
        try {
            Message msg = handler.obtainMessage(10003);
            Bundle bundle = new Bundle();
            bundle.putString("pkgname", pkgName);
            bundle.putString("activityname", activityName);
            // A fresh random UUID per call means two identical start requests still carry
            // different ids.
            bundle.putString("uuid", UUID.randomUUID().toString());
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.debug(TAG, "doStart:" + e.toString());
        }
    }

    /**
     * Starts a remote service on the connected TV device.
     * Sends the package name, service name and a randomly generated UUID to the handler.
     */
    public void doStartService(String pkgName, String serviceName) {
        try {
            // Uses what 10004, the code after doStart's 10003, with "servicename" in place of
            // "activityname".
            Message msg = handler.obtainMessage(10004);
            Bundle bundle = new Bundle();
            bundle.putString("pkgname", pkgName);
            bundle.putString("servicename", serviceName);
            bundle.putString("uuid", UUID.randomUUID().toString());
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.debug(TAG, "doStart:" + e.toString());
        }
    }

    private String lookupMac(String deviceId) {
        // The native lookup may return null; the fixed all-zero string keeps every notification's
        // mac argument non-null.
        String mac = getDeviceMac(deviceId);
        if (mac == null) {
            return "00:00:00:00:00:00";
        }
        return mac;
    }

    /**
     * start registers this receiver for CONNECTIVITY_CHANGE; owner is the enclosing controller.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        private TVControler owner;

        NetworkChangeReceiver() {
            this.owner = TVControler.this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) owner.context
                        .getSystemService("connectivity");
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                // Only a present, available network skips the else branch below; otherwise the
                // controller stops searching and drops every stored device.
                if (activeInfo != null && activeInfo.isAvailable()) {
                    if (activeInfo.isConnected()
                            && ConnectivityManager.isNetworkTypeValid(activeInfo.getType())) {
                        int type = activeInfo.getType();
                        // Type 1 is ConnectivityManager.TYPE_WIFI; reconnecting only logs and does
                        // not restart a search.
                        if (type == 1) {
                            Logger.debug(TVControler.getTag(),
                                    "NetworkChangeReceiver:TYPE_WIFI Connected.");
                        }
                    }
                } else {
                    // The stop flag is set before the lists are cleared.
                    owner.stopSearch();
                    owner.clearDevices();
                    Logger.debug(TVControler.getTag(), "NetworkChangeReceiver:TYPE_WIFI Disconnected.");
                }
            } catch (Exception e) {
                Logger.error(TVControler.getTag(),
                        "NetworkChangeReceiver:err:" + e.toString());
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static void notifyOfflineTV(TVControler controller, String ip, String deviceName) {
        try {
            ProjectionCallback cb = controller.accessCallBack(0, null);
            // With no callback registered this throws, and the failure is only logged.
            cb.notifyStatus(ip, deviceName);
        } catch (Exception e) {
            Logger.debug(TAG, "callOfflineTVDevice error:" + e.toString());
        }
    }

    /**
     * These static helpers give code outside the class access to private fields and methods; this
     * one goes through the synchronized instance method, so it takes the same lock.
     */
    public static String operateDevice(TVControler controller, int action, String ip, String name, int index) {
        return controller.operateDevice(action, ip, name, index);
    }

    public static String lookupMac(TVControler controller, String ip) {
        return controller.lookupMac(ip);
    }

    public static boolean isSearchStopped(TVControler controller) {
        return controller.searchStopped;
    }

    public static boolean setDetectEnabled(TVControler controller, boolean enabled) {
        // Each of these setters returns the value it was given.
        controller.detectEnabled = enabled;
        return enabled;
    }

    public static int getIpLastOctet(TVControler controller) {
        return (getWifiIpAddress(controller.context) >> 24) & 0xFF;
    }

    public static void probeTV(TVControler controller, String ip) {
        controller.probeTV(ip);
    }

    public static boolean setReconnectEnabled(TVControler controller, boolean enabled) {
        controller.reconnectEnabled = enabled;
        return enabled;
    }

    public static String getSubnetPrefix(TVControler controller) {
        int ip = getWifiIpAddress(controller.context);
        String prefix = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + ".";
        return prefix;
    }

    public static boolean setAutoSelect(TVControler controller, boolean enabled) {
        controller.autoSelect = enabled;
        return enabled;
    }

    public static String getLocalIp(TVControler controller) {
        return controller.formatIpAddress();
    }

    public static void notifyFoundTV(TVControler controller, String mac, String ip, String name,
            String brand, String flag) {
        // The flag argument fills the deviceId slot; isStart is always false and columnType is
        // always 1.
        controller.notifyFoundTV(mac, ip, name, brand, flag, false, 1);
    }

    public static boolean setSearchStopped(TVControler controller, boolean stopped) {
        controller.searchStopped = stopped;
        return stopped;
    }

    public static Map getOfflineDeviceMap(TVControler controller) {
        // Returns the controller's own map, not a copy.
        return controller.offlineDeviceMap;
    }

    public static boolean setSearchReady(TVControler controller, boolean ready) {
        controller.searchReady = ready;
        return ready;
    }

    public static Map getDeviceMap(TVControler controller) {
        // Returns the same map operateDevice works on, so changes made through it are seen by
        // operateDevice and selectTV.
        return controller.deviceMap;
    }

    public static ProjectionCallback getCallBack(TVControler controller) {
        return controller.accessCallBack(0, null);
    }

    public static boolean isReconnectEnabled(TVControler controller) {
        return controller.reconnectEnabled;
    }

    public static boolean isDetectEnabled(TVControler controller) {
        return controller.detectEnabled;
    }

    public static ExecutorService getExecutor(TVControler controller) {
        return controller.executor;
    }

    public static TVControler peekInstance() {
        // Unsynchronized read of the same field getInstance returns.
        return instance;
    }

    /**
     * Creates the singleton on first use, initializes the native layer with the
     * LAN broadcast address and registers for connectivity changes.
     */
    public static synchronized boolean start(Context context) {
        boolean started = false;
        // A null context returns false with nothing created.
        if (context != null) {
            Context appContext = context.getApplicationContext();
            int ip = getWifiIpAddress(appContext);
            String broadcast = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                    + ((ip >> 16) & 0xFF) + ".255";
            // Later calls skip all setup and return true.
            if (instance == null) {
                instance = new TVControler();
                // Handler, context and paths are all set before initialize runs.
                instance.handler = new TvCommandHandler(instance);
                instance.context = appContext;
                instance.filesPath = appContext.getFilesDir().getAbsolutePath();
                instance.packageName = appContext.getPackageName();
                instance.initialize(instance.packageName, instance.filesPath, broadcast);
                try {
                    DlnaProjection.getSession(appContext);
                } catch (Exception e) {
                    // A DLNA session failure returns false and skips registering the receiver.
                    return started;
                }
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    appContext.registerReceiver(instance.new NetworkChangeReceiver(), filter);
                } catch (Exception e) {
                    Logger.error(TAG, "TVControler:create error:" + e.toString());
                }
            }
            started = true;
        }
        return started;
    }

    /**
     * Initializes the native TV controller with the given configuration.
     *
     * @param packageName the app package name
     * @param filesPath the app files directory path
     * @param broadcastAddr the LAN broadcast address
     */
    native boolean initialize(String packageName, String filesPath, String broadcastAddr);

    native static String getVersion();

    /**
     * Called by clearDevices before the Java-side collections are emptied.
     */
    native String clearDeviceList();

    public native String doCommandX(int command);

    public native boolean tvDelete(String deviceId);

    public native String tvDetect(String address);

    public native boolean tvIsOnline(String deviceId);

    /**
     * Called by selectTV; a null result makes the selection fail.
     */
    native String selectTVX(String deviceId);

    public native String getTvName(String deviceId);

    public native int doRemoteStartService(String serviceClass, String params, String uuid);

    public native int doRemoteInstall(String uuid, String params);

    public native int doRemoteStartActivity(String activityClass, String params, String uuid);

    /**
     * Called through lookupMac, which replaces a null result with the all-zero MAC.
     */
    native String getDeviceMac(String deviceId);

    native String getSelectedTV();

    public static String getLibraryVersion() {
        // Public wrapper for the package-private native getVersion.
        return getVersion();
    }

    public String getSelectedDevice() {
        // Public wrapper for the package-private native getSelectedTV.
        return getSelectedTV();
    }
}
