/*
 * Builds screen-projection commands and sends them as UTF-8 UDP datagrams to a target device.
 * sendMediaCommand checks its inputs and, for local files, asks the media cache server for a URL
 * and records the projection in shared preferences. It then wraps a JSON payload with MediaCmd and
 * passes it to sendCommand. sendCommand writes through the socket installed by bindSocket, either
 * to the single port set by setPort or to every entry in broadcastPorts. setServerVersion must run
 * before picture, music or story projection, because those media types are refused below a minimum
 * version and the version starts at 0.0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.io.File;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推屏服务。
 */
public final class ProjectionServer {
    public static String TAG = "TVProjectionImpl";

    /**
     * Destination port for unicast sends; volatile, so a value written by setPort on one thread is
     * visible to the thread that calls sendCommand.
     */
    public volatile int port = 0;
    /**
     * Version reported by the server, rounded to one decimal by setServerVersion. While it is
     * still 0.0, sendMediaCommand refuses media types 4, 5 and 6.
     */
    private volatile double serverVersion = 0.0;
    /**
     * Produces the URLs sent for local files (saveMedia, appendList, saveList, getPathByKey) and
     * maps paths back through getValue. It is null if MediaHttpServer.getInstance returned null;
     * in that case the constructor reports an error but still finishes.
     */
    public MediaCache mediaServer = null; // media cache server
    public boolean running = false;
    /**
     * This class assigns only one value here, 0, and does so whenever command 3001 goes through
     * sendCommand.
     */
    public int mediaState = -1;
    /**
     * Address of the receiving device. sendMediaCommand overwrites it on every call that passes
     * its first null checks, and sendCommand resolves it with InetAddress.getByName for each send.
     */
    public String targetIp = null;
    /**
     * When sendCommand is asked to broadcast, the same datagram goes to each of these ten ports on
     * targetIp, in array order, instead of to port.
     */
    public int[] broadcastPorts = new int[] {20179, 22371, 23011, 24089, 25822,
            30179, 31267, 32477, 33771, 38014};
    /**
     * Receives the error bundle from the constructor; replaced through setCallback or
     * accessCallback(1, ...).
     */
    public ItvProjectionCallback callback = null;
    public UdpReceiver mediaCtrl = null;
    public CommandThread sendCtrl = null;
    /**
     * Shared datagram socket. It stays null until bindSocket installs one, and sendCommand needs
     * it set to send anything.
     */
    public DatagramSocket socket = null; // socket for communicating with server
    /**
     * Its SharedPreferences hold details of the last projected local file. sendMediaCommand locks
     * on this object around each individual write.
     */
    public MediaInfoStore preferenceStore;

    /**
     * Used for the Wi-Fi lookup in getLocalIp and passed to JsLoader in buildResponse.
     */
    private Context context = null;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public ProjectionServer(Context context, ItvProjectionCallback callback) {
        Bundle bundle;

        this.callback = callback;

        mediaServer = MediaHttpServer.getInstance();
        running = false;
        this.context = context;
        this.preferenceStore = new MediaInfoStore(context);
        // A null media server is reported through the callback as a bundle with CMD 3666 and TYPE
        // -2. Construction still continues, so later local-file commands will fail with -7 rather
        // than at this point.
        if (mediaServer == null) {
            bundle = new Bundle();
            bundle.putInt("CMD", 3666);
            bundle.putInt("TYPE", -2);
            bundle.putString("FILEPATH", "error");
            bundle.putString("INFO", "server start error");
            callback.onRemoteResult(bundle);
        }
        // Created last, so every other field is already assigned when each receives this instance.
        sendCtrl = new CommandThread(this);
        mediaCtrl = new UdpReceiver(this);
    }

    public void setPort(int argPort) {
        // Writes only when the value differs, so repeated calls with the same port leave the
        // volatile field untouched.
        if (port != argPort) port = argPort;
    }

    /**
     * Also works as a getter: a null argument returns the current socket unchanged. A non-null
     * socket replaces the stored one and gets a 3000 ms receive timeout. If setting the timeout
     * throws, the socket is still kept. The method is synchronized, so concurrent callers see one
     * replacement at a time.
     */
    public synchronized DatagramSocket bindSocket(DatagramSocket argSocket) {
        if (argSocket == null) {
            return socket;
        }
        socket = argSocket;
        try {
            socket.setSoTimeout(3000);
        } catch (Exception ex) {

        }
        return socket;
    }

    /**
     * 发送投屏命令。
     */
    public void sendCommand(int argCmd, String argCommand, boolean argBroadCast) {
        InetAddress ip;
        DatagramPacket dataPacket;
        byte[] sendData;

        Logger.debug(TAG, "sendCmd:" + argCommand);

        // mediaState is reset before any send is tried, so it changes even when the send then
        // fails.
        if (argCmd == 3001) {
            mediaState = 0;
        }
        // Any failure here is caught below and only logged, including a null targetIp or socket,
        // an unresolvable host or a send error. The caller gets no signal.
        try {
            ip = InetAddress.getByName(targetIp.toString());
            sendData = argCommand.getBytes("utf-8");
            // Unicast sends one datagram to port. Broadcast sends one datagram per entry in
            // broadcastPorts, all to the same address; an exception partway through skips the
            // remaining ports.
            if (argBroadCast == false) {
                dataPacket = new DatagramPacket(sendData, sendData.length, ip, port);
                socket.send(dataPacket);
            }
            else {
                for (int i = 0; i < broadcastPorts.length; i++) {
                    dataPacket = new DatagramPacket(sendData, sendData.length, ip, broadcastPorts[i]);
                    socket.send(dataPacket);
                }
            }
            Logger.debug(TAG, "REALPORT:" + port);
        }
        catch (Exception ex) {
            Logger.error(TAG, "sendCmd:" + ex.toString());
        }
    }

    /**
     * Hashes the characters of the path string, not the file contents, using the platform default
     * charset. The 16-byte digest is rendered as 32 lowercase hex digits. It returns null only
     * when MD5 is unavailable.
     */
    static String md5(String argFilePath) {
        MessageDigest digest = null;
        StringBuilder sb;
        byte[] bytes = null;
        String hex;

        try {
            digest = java.security.MessageDigest.getInstance("MD5");
            bytes = digest.digest(argFilePath.getBytes());

            sb = new StringBuilder();
            for (byte item : bytes) {
                // Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives 255 and
                // "ff". A one-digit result, such as 10 giving "a", is padded to "0a" so each byte
                // takes exactly two characters.
                hex = Integer.toHexString(0xFF & item);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }

            return sb.toString();
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 发送投屏媒体命令。
     * 
     * @param argCmd
     *            命令参数。
     * @param argMediaType
     *            媒体类型。
     * @param argStartTime
     *            视频的开始时间。
     * @param argFilePath
     *            文件路径。
     */
    public int sendMediaCommand(int argCmd, int argMediaType, int argStartTime,
            String argUserName, String argMediaName, String argFilePath, String argTargetIp) {
        // Returns 0 once a payload is built and handed to sendCommand, or a negative code: -1 no
        // local or target IP, -3 missing file or story URL, -4 no hash, -5 null path for 3001, -6
        // nothing built (unknown command or media type), -7 exception, -9 and -10 no usable music
        // or picture files, -11 and -12 server version below 1.2 or 1.3.
        JSONObject jobj = null;
        String content = null; // json format
        String mediaPath = null;

        String[] fileArr = null;
        int oldCmd = argCmd;
        // Null only when the Wi-Fi lookup throws, which makes the call end with -1.
        String myIpv4 = this.getLocalIp();

        if ((myIpv4 == null) || (argTargetIp == null)) {
            return -1;
        }

        try {
            jobj = new JSONObject();
            // targetIp is updated before the media is validated, so a call that later returns an
            // error code still leaves the new address in place for the next sendCommand.
            targetIp = argTargetIp;
            // Only 3001 uses the media type and file path. Every other listed command puts one key
            // into the JSON and ignores argFilePath.
            switch (argCmd) {
                case 3001:
                    // This check runs before the media type is examined, so types 3 to 6 also need
                    // a non-null argFilePath under command 3001.
                    if (argFilePath == null) {
                        return -5;
                    }
                    String pics;
                    String md5;
                    // Type 3 sends argFilePath as the URL as it is, without touching the file
                    // system or the media server; FILEPATH carries the media name instead of a
                    // path.
                    if (argMediaType == 3) {
                        jobj.put("URL", argFilePath);
                        jobj.put("AUTHOR", argUserName);
                        jobj.put("NAME", argMediaName);
                        jobj.put("FILEPATH", argMediaName);
                        jobj.put("SEEKTO", argStartTime);
                        content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    }
                    else
                    if ((argMediaType == 2)
                            || (argMediaType == 1)
                            || (argMediaType == 0)) {
                        final File file = new File(argFilePath);
                        Logger.debug(TAG, "mediaCmd:cmd:" + argCmd + "type:" + argMediaType
                                + " info:" + argStartTime + " path:" + argFilePath + " ip:"
                                + myIpv4 + "  t:" + argTargetIp);
                        if (file.exists() == false) {
                            Logger.debug(TAG, "mediaCmd:" + argFilePath + "file == null");
                            return -3;
                        }
                        md5 = md5(argFilePath);
                        if (md5 != null) {
                            mediaPath = mediaServer.saveMedia(argTargetIp, myIpv4, md5,
                                    argFilePath, argMediaType);
                        }
                        else {
                            return -4;
                        }
                        // 记录本次投屏的媒体信息
                        synchronized (preferenceStore) {
                            try {
                                SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
                                editor.putString("FILE_PATH", argFilePath);
                                editor.commit();
                            }
                            catch (Exception ex) {
                                Logger.error(MediaInfoStore.TAG, "writeFilePath:" + ex.toString());
                            }
                        }
                        synchronized (preferenceStore) {
                            try {
                                SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
                                editor.putInt("MEDIA_TYPE", argMediaType);
                                editor.commit();
                            }
                            catch (Exception ex) {
                                Logger.error(MediaInfoStore.TAG, "writeMediaType:" + ex.toString());
                            }
                        }
                        synchronized (preferenceStore) {
                            try {
                                SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
                                editor.putString("TARGET_IP", argTargetIp);
                                editor.commit();
                            }
                            catch (Exception ex) {
                                Logger.error(MediaInfoStore.TAG, "writeTargetIp:" + ex.toString());
                            }
                        }
                        synchronized (preferenceStore) {
                            try {
                                SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
                                editor.putString("MEDIA_NAME", argMediaName);
                                editor.commit();
                            }
                            catch (Exception ex) {
                                Logger.error(MediaInfoStore.TAG, "writeMediaName:" + ex.toString());
                            }
                        }
                        synchronized (preferenceStore) {
                            try {
                                SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
                                editor.putString("AUTHOR", argUserName);
                                editor.commit();
                            }
                            catch (Exception ex) {
                                Logger.error(MediaInfoStore.TAG, "writeAuthor:" + ex.toString());
                            }
                        }
                        synchronized (preferenceStore) {
                            try {
                                SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
                                editor.putString("MD5", md5);
                                editor.commit();
                            }
                            catch (Exception ex) {
                                Logger.error(MediaInfoStore.TAG, "writeAuthor:" + ex.toString());
                            }
                        }
                        
                        // For local files, URL holds the media server path while FILEPATH keeps
                        // the original local path; the other media types put the media name in
                        // FILEPATH.
                        jobj.put("URL", mediaPath);
                        jobj.put("AUTHOR", argUserName);
                        jobj.put("NAME", argMediaName);
                        jobj.put("FILEPATH", argFilePath);
                        jobj.put("SEEKTO", argStartTime);
                        content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    }
                    else
                        if (argMediaType == 4) {
                            // serverVersion has already been rounded by setServerVersion. Until a
                            // version is set it is 0.0, so picture lists are refused with -11.
                            if (serverVersion < 1.2) {
                                Logger.debug(TAG, "mediaCmd:cmd:" + serverVersion + "  version:1.2");
                                return -11;
                            }
                            if (argFilePath == null) {
                                return -3;
                            }
                            try {
                                // Here argFilePath is a JSON object whose PICS value is a
                                // comma-separated list of local paths. A parse error or a missing
                                // key becomes -10.
                                pics = new JSONObject(argFilePath).getString("PICS");
                            }
                            catch (Exception ex) {
                                Logger.debug(TAG, "error:" + ex.toString());
                                pics = null;
                            }
                            if (pics == null) {
                                return -10;
                            }

                            final List<String> fileList = new ArrayList<String>();
                            // split drops trailing empty strings, so "," gives an empty array and
                            // -10. An empty string gives one empty entry, which fails the exists
                            // check and also ends in -10.
                            fileArr = pics.split(",");
                            if (fileArr.length == 0) {
                                return -10;
                            }
                            Logger.debug(TAG, "mediaCmd:cmd:" + argFilePath + "  files:" + fileArr.length);
                            // Missing files are skipped with a log line instead of failing the
                            // call; only existing paths are collected.
                            for (String fil : fileArr) {
                                final File file = new File(fil);
                                Logger.debug(TAG, "mediaCmd:cmd:" + argCmd + "type:" + argMediaType
                                        + " info:" + argStartTime + " path:" + fil + " ip:" + myIpv4
                                        + "  t:" + argTargetIp);
                                if (file.exists() == false) {
                                    Logger.debug(TAG, "mediaCmd:" + fil + "file == null");
                                }
                                else {
                                    fileList.add(fil);
                                }
                            }

                            if (fileList.size() == 0) {
                                return -10;
                            }
                            // Pictures are handed to appendList, while the music branch below uses
                            // saveList.
                            mediaServer.appendList(fileList, argTargetIp);
                            // The URL is the server path for this device's IP plus the count of
                            // usable files. For example, three listed paths of which two exist
                            // give "<path>,2".
                            mediaPath = mediaServer.getPathByKey(myIpv4) + ("," + fileList.size());

                            jobj.put("URL", mediaPath);
                            jobj.put("AUTHOR", argUserName);
                            jobj.put("NAME", argMediaName);
                            jobj.put("FILEPATH", argMediaName);
                            jobj.put("SEEKTO", argStartTime);
                            content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());

                            Logger.debug(TAG, "mediaCmd:cmd:" + oldCmd + "type:" + argMediaType
                                    + " info:" + argStartTime + " path:" + mediaPath + "   "
                                    + argTargetIp);

                        }
                        else
                            if (argMediaType == 5) {
                                // Same flow as pictures, but it reads MUSICS, reports -9 and
                                // passes the files to saveList.
                                if (serverVersion < 1.2) {
                                    Logger.debug(TAG, "mediaCmd:cmd:" + serverVersion + "  version:1.2");
                                    return -11;
                                }
                                if (argFilePath == null) {
                                    return -3;
                                }
                                try {
                                    pics = new JSONObject(argFilePath).getString("MUSICS");
                                }
                                catch (Exception ex) {
                                    Logger.debug(TAG, "error:" + ex.toString());
                                    pics = null;
                                }
                                if (pics == null) {
                                    return -9;
                                }

                                final List<String> fileList = new ArrayList<String>();
                                fileArr = pics.split(",");
                                if (fileArr.length == 0) {
                                    return -9;
                                }
                                for (String fil : fileArr) {
                                    final File file = new File(fil);
                                    Logger.debug(TAG, "mediaCmd:cmd:" + argCmd + "type:" + argMediaType
                                            + " info:" + argStartTime + " path:" + fil + " ip:"
                                            + myIpv4 + "  t:" + argTargetIp);
                                    if (file.exists() == false) {
                                        Logger.debug(TAG, "mediaCmd:" + fil + "file == null");
                                    }
                                    else {
                                        fileList.add(fil);
                                    }
                                }

                                if (fileList.size() == 0) {
                                    return -9;
                                }
                                mediaServer.saveList(fileList, argTargetIp);
                                mediaPath = mediaServer.getPathByKey(myIpv4) + ("," + fileList.size());

                                jobj.put("URL", mediaPath);
                                jobj.put("AUTHOR", argUserName);
                                jobj.put("NAME", argMediaName);
                                jobj.put("FILEPATH", argMediaName);
                                jobj.put("SEEKTO", argStartTime);
                                content = MediaCmd.makeMediaCmd(argCmd, argMediaType,
                                        jobj.toString());

                                Logger.debug(TAG, "mediaCmd:cmd:" + oldCmd + "type:" + argMediaType
                                        + " info:" + argStartTime + " path:" + mediaPath + "   "
                                        + argTargetIp);

                            }
                            else
                                if (argMediaType == 6) {
                                    // Story projection needs server version 1.3. argFilePath must
                                    // be JSON with STORY_URL, while STORY_PIC, STORY_DESC and
                                    // STORY_SUB are optional.
                                    if (serverVersion < 1.3) {
                                        Logger.debug(TAG, "mediaCmd:cmd:" + serverVersion + "  version:1.3");
                                        return -12;
                                    }
                                    if (argFilePath == null) {
                                        return -3;
                                    }
                                    String url = null;
                                    String pic = null;
                                    String desc = null;
                                    String sub = null;

                                    // All keys are read in order inside one try block. A missing
                                    // or unreadable STORY_URL leaves url null and leads to -3. A
                                    // failure on an optional key keeps url and any fields read
                                    // before it.
                                    try {
                                        JSONObject story = new JSONObject(argFilePath);
                                        url = story.getString("STORY_URL");
                                        if (story.has("STORY_PIC"))
                                            pic = story.getString("STORY_PIC");
                                        if (story.has("STORY_DESC"))
                                            desc = story.getString("STORY_DESC");
                                        if (story.has("STORY_SUB"))
                                            sub = story.getString("STORY_SUB");
                                    }
                                    catch (Exception ex) {
                                        Logger.debug(TAG, "error:" + ex.toString());
                                    }
                                    if (url == null) {
                                        return -3;
                                    }

                                    // Only fields that were read are copied. The rebuilt object
                                    // goes into URL as a string, so the receiver gets nested JSON
                                    // text.
                                    JSONObject jobtmp = new JSONObject();
                                    jobtmp.put("STORY_URL", url);
                                    if (pic != null)
                                        jobtmp.put("STORY_PIC", pic);
                                    if (desc != null)
                                        jobtmp.put("STORY_DESC", desc);
                                    if (sub != null)
                                        jobtmp.put("STORY_SUB", sub);
                                    jobj.put("URL", jobtmp.toString());

                                    jobj.put("AUTHOR", argUserName);
                                    jobj.put("NAME", argMediaName);
                                    jobj.put("FILEPATH", argMediaName);
                                    jobj.put("SEEKTO", argStartTime);
                                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType,
                                            jobj.toString());

                                }
                    // Under 3001, a media type not handled above leaves content null, and the call
                    // ends with -6.
                    break;
                case 3004:
                    // The seek position comes from argStartTime.
                    jobj.put("SEEKTO", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3003:
                    // 3002, 3003, 3005, 3006, 3007 and 3010 each carry a fixed marker whose value
                    // equals its key; only the command number and the key differ.
                    jobj.put("STOP", "STOP");
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3002:
                    jobj.put("PAUSE", "PAUSE");
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3005:
                    jobj.put("VOLUP", "VOLUP");
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3006:
                    jobj.put("VOLDOWN", "VOLDOWN");
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3007:
                    jobj.put("VOLMUTE", "VOLMUTE");
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3010:
                    jobj.put("RESTART", "RESTART");
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3011:
                    // For 3011 to 3016, argStartTime is reused as the integer parameter stored
                    // under each key.
                    jobj.put("CHECK", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3012:
                    jobj.put("SWITCHTYPE", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3013:
                    jobj.put("STOPBGMUSIC", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3014:
                    jobj.put("NEXTBGMUSIC", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3015:
                    jobj.put("PGSPEED", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                case 3016:
                    jobj.put("LASTBGMUSIC", argStartTime);
                    content = MediaCmd.makeMediaCmd(argCmd, argMediaType, jobj.toString());
                    break;
                default:
                    // Unknown commands leave content null and return -6.
                    break;
            }

            // A return of 0 means only that a send was attempted, because sendCommand logs and
            // swallows send failures. Media commands always go out as unicast.
            if (content != null) {
                Logger.debug(TAG, content);
                sendCommand(oldCmd, content, false);
                return 0;
            }
            else {
                return -6;
            }
        }
        catch (Exception ex) {
            // Covers JSON errors and runtime failures, such as a null media server when a local
            // file or list is registered.
            Logger.error(TAG, "mediaCmd:err:" + ex.toString());
            return -7;
        }
    }

    public synchronized void setCallback(ItvProjectionCallback callback1)
    {
      // A null argument is ignored, so this method can replace the callback but not clear it. The
      // write goes through accessCallback(1, ...) under this instance's lock.
      if (callback1 != null) {
          Logger.debug(TAG, "setCallBack");
          try {
              accessCallback(1, callback1);
          }
          catch (Exception ex) {
              Logger.debug(TAG, "setCallBack error:" + ex.toString());
          }
          Logger.debug(TAG, "setCallBack end");
      }
    }

    /**
     * 返回本机ip
     * 
     * @return 本机ip
     */
    public String getLocalIp() {
        WifiManager wifiManager;
        WifiInfo wifiInfo;
        String ip = null;

        try
        {
          // WifiInfo packs the IPv4 address with the first octet in the lowest byte, so the bytes
          // are read low to high; for example, 0x0101A8C0 gives 192.168.1.1. The & 255 mask also
          // removes the sign extension that >> brings into the top byte. Any exception leaves ip
          // null.
          wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
          wifiInfo = wifiManager.getConnectionInfo();
          int ipAddress = wifiInfo.getIpAddress();
          ip = (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) 
              + "." + (ipAddress >> 24 & 255);
        }
        catch (Exception localException)
        {
        }
        return ip;
    }

    /**
     * 保存服务版本号
     * 
     * @param version
     *            版本号
     */
    public void setServerVersion(float version) {
        // The float is converted exactly and rounded half-up to one decimal so the version checks
        // compare clean doubles. For example, 1.3f is really 1.2999999523..., which would fail
        // serverVersion < 1.3, but it is stored as 1.3 here.
        this.serverVersion = new BigDecimal(version).setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        Logger.debug(TAG, "setServerVersion:" + this.serverVersion);
    }

    /**
     * 给媒体类信息返回回调方法。
     * 
     * @param method
     *            读取（0）回调方法/写入（1）回调方法
     * @param chBack
     *            回调方法
     * @return 回调方法
     */
    public ItvProjectionCallback accessCallback(int method, ItvProjectionCallback chBack) {
        // Method 0 returns the current callback, and 1 stores chBack and returns null. Any other
        // value changes nothing and returns null.
        if (method == 0)
            return this.callback;
        else if (method == 1) this.callback = chBack;

        return null;
    }

    public String buildResponse(Bundle bundle) {
        String path = null;
        try
        {
          // Returns JsLoader's result for the bundle, or null if it throws.
          path = JsLoader.loadJsFromBundle(this.context, bundle);
        }
        catch (Exception localException)
        {
        }
        return path;
    }
    
    public String toMediaUrl(String path) {
        // Delegates to the media server, so it needs the instance obtained in the constructor to
        // be non-null.
        return mediaServer.getValue(path);
    }
}
