/*
 * Listens on a background thread for datagrams on the socket the server supplies, decodes each as
 * a media command and passes it as a bundle to the server's remote-result callback. Along the way
 * it updates the server's mediaState, records the reply port, and can resend a play command to
 * resume a stored file. Each counted error sends a 3011 check. Ten counted errors while mediaState
 * is still 0 report CMD 3666 TYPE -8 with the stored file path.
 */
package unnamed;

import android.os.Bundle;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.json.JSONObject;

public class UdpReceiver extends BaseThread implements Runnable {

    private static String TAG = "UdpReceiverThread";

    public UdpReceiver(ProjectionServer s) {
        stopped = false;
        server = s;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        DatagramSocket udpSocket = null;
        JSONObject json = null;
        String data = null;
        int type = 0, cmd = 0;
        int errorcount = 0;
        byte arrbyte[] = new byte[1024];

        while (!thread.isInterrupted() && !stopped) {
            try {
                // Each pass asks the server for its current socket. A null result means none is
                // bound yet, so the loop waits a second and asks again. If that sleep is
                // interrupted, the null socket reaches receive and the NullPointerException branch
                // handles it.
                udpSocket = server.bindSocket(null);
                if (udpSocket == null) {
                    try {
                        Thread.sleep(1000);
                        Logger.i(TAG, "SLEEP  ");
                        continue;
                    } catch (Exception exx) {
                    }
                }
                DatagramPacket packet = new DatagramPacket(arrbyte, arrbyte.length);
                udpSocket.receive(packet);
                // Only the received length is decoded, so leftover bytes from an earlier, longer
                // packet are left out.
                String strCmd = new String(packet.getData(), 0, packet.getLength()).trim();
                cmd = MediaCmd.getCmd(strCmd);
                type = MediaCmd.getCmdType(strCmd);
                data = MediaCmd.getData(strCmd);
                Logger.i(TAG, "mUdpReceiverRunable:" + cmd + " type:" + type + "  data:" + data + " strCmd:" + strCmd);
                // Moving mediaState from 0 to 1 also keeps the ten-error report below from firing.
                if (cmd == 3023 && server.mediaState == 0)
                    server.mediaState = 1;
                try {
                    int callbackCmd = MediaCmd.getCmd(strCmd);
                    int callbackType = MediaCmd.getCmdType(strCmd);
                    String callbackData = MediaCmd.getData(strCmd);
                    Logger.i("MEDIAPLAY", "callMediaCallback CMD:" + callbackCmd + " type:" + callbackType + "  data:" + callbackData + " strCmd:" + strCmd);
                    Bundle b = new Bundle();
                    // IP is the server's current target, not the packet's sender.
                    b.putString("IP", server.targetIp);
                    b.putInt("CMD", callbackCmd);
                    b.putInt("TYPE", callbackType);

                    int pos = 0;
                    int curpos = 0;
                    int total = 0;
                    String filepath = "unknown";
                    // The data part must be JSON. If it is not, or a required key is missing, the
                    // catch below skips the callback for this packet.
                    JSONObject dataJson = new JSONObject(callbackData);
                    // Types 4 and 5 read ORDER and turn a PICS or MUSICS name into a media URL.
                    // Any other ORDER is reported as the literal FILEPATH ORDER.
                    if (callbackType == 4) {
                        String strOrder = "unknown";
                        try {
                            strOrder = dataJson.getString("ORDER");
                        } catch (Exception ex) {
                        }
                        if (strOrder.startsWith("PICS")) {
                            filepath = server.toMediaUrl(strOrder);
                            b.putString("FILEPATH", filepath);
                        } else {
                            b.putString("FILEPATH", "ORDER");
                        }
                    } else if (callbackType == 5) {
                        String strOrder = "unknown";
                        try {
                            strOrder = dataJson.getString("ORDER");
                        } catch (Exception ex) {
                        }
                        if (strOrder.startsWith("MUSICS")) {
                            filepath = server.toMediaUrl(strOrder);
                            b.putString("FILEPATH", filepath);
                        } else {
                            b.putString("FILEPATH", "ORDER");
                        }
                    } else {
                        filepath = dataJson.getString("FILEPATH");
                        b.putString("FILEPATH", filepath);
                    }
                    // Only command 3021 carries progress: CURRENT goes out as CURPOS, BUFFERED as
                    // BUFFERED and TOTAL as TOTAL. Other commands report zeros.
                    if (callbackCmd == 3021) {
                        total = dataJson.getInt("TOTAL");
                        pos = dataJson.getInt("CURRENT");
                        curpos = dataJson.getInt("BUFFERED");
                    }
                    b.putInt("CURPOS", pos);
                    b.putInt("BUFFERED", curpos);
                    b.putInt("TOTAL", total);

                    if (server.running) {
                        // Resumes playback when a 3021 report shows unfinished buffering for the
                        // stored file, and the stored target and type match with type 0 or 1. It
                        // also requires that the media server now holds a different current path.
                        // Command 3001 is then resent from the reported position.
                        if (total != 0 && curpos != total && filepath != null && server.preferenceStore.getFilePath().equals(filepath)) {
                            String ip = server.preferenceStore.getPreferences().getString("TARGET_IP", "0");
                            if (ip.equals(server.targetIp)) {
                                int t = server.preferenceStore.getPreferences().getInt("MEDIA_TYPE", -1);
                                if (t == callbackType && (t == 0 || t == 1)) {
                                    if (!filepath.equals(server.mediaServer.getCurrentPath())) {
                                        Logger.i(TAG, "restartPlay:pos:" + pos + "  path:" + filepath);
                                        server.sendMediaCommand(3001, callbackType, pos, server.preferenceStore.getPreferences().getString("AUTHOR", "0"), server.preferenceStore.getPreferences().getString("MEDIA_NAME", "UNKNOWN"), filepath, server.targetIp);
                                    }
                                }
                            }
                        }
                    }
                    server.accessCallback(0, null).onRemoteResult(b);
                } catch (Exception ex) {
                    Logger.e(TAG, "callMediaCallback CMD:" + ex.toString());
                }
                // Any command other than -1 resets the error count. A -1 packet leaves the count
                // unchanged and records the sender's port on the server.
                if (cmd != -1) {
                    errorcount = 0;
                    continue;
                }
                server.setPort(packet.getPort());
                continue;
            } catch (NullPointerException npe) {
                try {
                    Logger.e(TAG, "error:NullPointerException" + npe.toString());
                    // A NullPointerException resets the count instead of raising it.
                    errorcount = 0;
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
                Logger.e(TAG, "error:" + ex.toString());
                // Other exceptions count as errors and send a 3011 check twice: once through
                // sendMediaCommand and once as a CHECK 0 JSON command.
                errorcount++;
                try {
                    server.sendMediaCommand(3011, 0, 0, null, null, null, server.targetIp);
                    json = new JSONObject();
                    json.put("CHECK", 0);
                    server.sendCommand(3011, MediaCmd.makeMediaCmd(3011, 0, json.toString()), true);
                } catch (Exception ex2) {
                }
            }
            // The count resets at ten whether or not the report is sent, so the next report needs
            // ten more errors.
            if (errorcount >= 10) {
                errorcount = 0;
                if (server.mediaState == 0) {
                    server.mediaState = 1;
                    Bundle b = new Bundle();
                    b.putInt("CMD", 3666);
                    b.putInt("TYPE", -8);
                    b.putString("INFO", server.preferenceStore.getFilePath());
                    server.accessCallback(0, null).onRemoteResult(b);
                    errorcount = 0;
                }
            }
        }
        Logger.e(TAG, "isInterrupted()");
    }
}
