/*
 * Runs on a CommandThread's message loop and turns queued messages into network work for the
 * owner's server. Message 10006 sends a UDP version probe to the target, reports the connection
 * state, passes the probe socket and reply port to the server, and records the version. Message
 * 10005 unpacks a media command from the bundle, sends it through the server, and turns negative
 * result codes into CMD 3666 bundles for the remote-result callback. Message 9999 quits the loop.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class CommandHandler extends Handler {
    /**
     * Supplies the server, thread and stopped values that every case reads; it is set only by the
     * constructor.
     */
    private CommandThread owner;

    CommandHandler(CommandThread t) {
        // The no-argument Handler constructor attaches to the calling thread's Looper, so it must
        // be built after Looper.prepare on that thread, as CommandThread.run does.
        super();
        owner = t;
    }

    @Override
    public void handleMessage(Message msg) {
        // An exception that escaped handleMessage would leave Looper.loop; logging it here keeps
        // the loop handling later messages.
        try {
            switch (msg.what) {
                case 9999:
                    // Looper.loop then returns in CommandThread.run, which ends that thread, and
                    // messages still queued are discarded.
                    getLooper().quit();
                    break;
                case 10006:
                    try {
                        String version = null;
                        DatagramSocket udpSocket = null;

                        try {
                            // A fresh socket with a 500 ms receive timeout, so each receive below
                            // throws when no reply arrives and the loop sends the probe again.
                            udpSocket = new DatagramSocket();
                            udpSocket.setBroadcast(false);
                            udpSocket.setSoTimeout(500);
                        } catch (Exception ex) {
                            Logger.e(CommandThread.TAG, "getVersion:error:" + ex.toString() + "  " + owner.server.targetIp);
                            // This break leaves the switch, so a socket that cannot be created
                            // ends the message with no state change.
                            break;
                        }
                        DatagramPacket backpackt = null;

                        // There is no retry limit: the loop exits only after a reply or when the
                        // thread is interrupted or stopped. Every exception, including each 500 ms
                        // timeout, is logged and the probe is repeated.
                        for (int retry = 0; ; retry++) {
                            if (owner.thread.isInterrupted() || owner.stopped)
                                return;
                            try {
                                byte[] data = new byte[1024];
                                byte[] sendData = "3888".getBytes("utf-8");
                                InetAddress address = InetAddress.getByName(owner.server.targetIp.toString());
                                // The same payload goes to every port in broadcastPorts on the
                                // target address, and the first datagram received from any sender
                                // is taken as the answer.
                                for (int i = 0; i < owner.server.broadcastPorts.length; i++) {
                                    DatagramPacket backpact = new DatagramPacket(sendData, sendData.length, address, owner.server.broadcastPorts[i]);
                                    udpSocket.send(backpact);
                                }
                                DatagramPacket packet = new DatagramPacket(data, data.length);
                                udpSocket.receive(packet);
                                backpackt = packet;
                                // The whole 1024-byte buffer is decoded, and trim strips the
                                // unused zero bytes after the payload because they sort at or
                                // below the space character.
                                String backdata = new String(packet.getData()).trim();
                                // A reply of "Version: 2.5,extra" becomes "Version: 2.5" after the
                                // comma split and "2.5" once the prefix is removed.
                                if (backdata.startsWith("Version: ")) {
                                    backdata = backdata.split(",")[0];
                                    backdata = backdata.replaceFirst("Version: ", "");
                                    version = backdata;
                                    break;
                                }
                                // A reply without the Version prefix ends handling at once, with
                                // no retry and no callback.
                                return;
                            } catch (Exception ex) {
                                Logger.e(CommandThread.TAG, "getVersion:error:" + ex.toString() + "  " + owner.server.targetIp);
                            }
                        }

                        try {
                            // version cannot be null here because the loop falls through only
                            // after setting it. A value that Float.valueOf cannot parse lands in
                            // the empty catch, so neither the callback nor setServerVersion runs.
                            float v = Float.valueOf(version);
                            // Only versions strictly above 1.0 count as connected. For example,
                            // 2.5 reports true and hands over the port and socket, while 1.0
                            // reports false.
                            if (v > 1.0f) {
                                Logger.i(CommandThread.TAG, "getVersion:" + version);
                                owner.server.accessCallback(0, null).onStateChanged(owner.server.targetIp, true, 0);
                                try {
                                    // A failure in either call is ignored, and the 3011 command
                                    // below is still sent.
                                    owner.server.setPort(backpackt.getPort());
                                    owner.server.bindSocket(udpSocket);
                                } catch (Exception ex) {
                                }

                                owner.server.sendMediaCommand(3011, 0, 0, null, null, null, owner.server.targetIp);
                            } else {
                                Logger.i(CommandThread.TAG, "getVersion:" + version);
                                owner.server.accessCallback(0, null).onStateChanged(owner.server.targetIp, false, 0);
                            }

                            // This runs for both outcomes, so the version is stored even when the
                            // state was reported as false.
                            owner.server.setServerVersion(Float.valueOf(version));
                        } catch (Exception ex) {
                        }
                    } catch (Exception ex) {
                    }
                    break;
                case 10005:
                    Bundle b = msg.getData();
                    String strIP = b.getString("ip");
                    int strCmd = b.getInt("cmd");
                    int nType = b.getInt("type");
                    // A missing int key reads as 0 through Bundle.getInt.
                    int nPosition = b.getInt("info");
                    String sAuthor = b.getString("author");
                    String sFileName = b.getString("name");
                    String sFilePath = b.getString("filepath");
                    String strTargetIp = strIP;
                    try {
                        // A missing file path, target IP or local IP is reported as CMD 3666 with
                        // no TYPE key, and nothing is sent. The break leaves the outer switch.
                        if (sFilePath == null || owner.server.getLocalIp() == null || strTargetIp == null) {
                            Bundle data = new Bundle();
                            data.putInt("CMD", 3666);
                            data.putString("FILEPATH", sFilePath);
                            data.putString("INFO", "filepath==null || targetip==null");
                            owner.server.accessCallback(0, null).onRemoteResult(data);
                            break;
                        }
                        // Each listed negative code becomes a CMD 3666 bundle with TYPE set to the
                        // code, plus the file path and a fixed INFO text. A result of 0, a
                        // positive value or an unlisted code sends nothing back.
                        int ret = owner.server.sendMediaCommand(strCmd, nType, nPosition, sAuthor, sFileName, sFilePath, strIP);
                        switch (ret) {
                            case -2:
                                Bundle data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -2);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "server cann't support media play");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            case -3:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -3);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "file.exists == false");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            case -4:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -4);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "md5 error");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            case -5:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -5);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "filepath == null");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            case -6:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -6);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "cmd unknown");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            case -7:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -7);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "exception error");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            // These three codes share one INFO text, so TYPE is what tells them
                            // apart.
                            case -9:
                            case -10:
                            case -11:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", ret);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "group pics error");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            case -1:
                                data = new Bundle();
                                data.putInt("CMD", 3666);
                                data.putInt("TYPE", -1);
                                data.putString("FILEPATH", sFilePath);
                                data.putString("INFO", "get my ip error");
                                owner.server.accessCallback(0, null).onRemoteResult(data);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception ex) {
                        Logger.i(CommandThread.TAG, "mProjectionRunable:handleMessage:" + msg.what + " err:" + ex.toString());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Logger.i(CommandThread.TAG, "mProjectionRunable:handleMessage:" + msg.what + "  error:" + ex.toString());
        }
    }
}
