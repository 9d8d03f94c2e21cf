package unnamed;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.support.model.Channel;

/**
 * DLNA 投屏命令：把投屏命令变成 AVTransport / RenderingControl 动作，按顺序发给当前设备。
 */
public class DlnaMediaController {
    private static String tag = "DLNAMediaController";

    private DlnaProjection projection;
    // 命令一个接一个执行，每个动作等设备回答后再发下一个
    private ExecutorService queue = Executors.newSingleThreadExecutor();

    DlnaMediaController(DlnaProjection projection) {
        this.projection = projection;
    }

    /**
     * seek is the start or seek position in ms, rate the play speed (0 for normal); url is the
     * medium's URL or a local file, which the phone's media server then serves to the device;
     * cmdData is what the status reports name as FILEPATH. A refused action is reported as 3666.
     */
    public void doRemoteMediaCmd(final String deviceId, final int cmd, final int seek, final int rate,
                                 final String url, String liveProtocal, final String cmdData) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                projection.setCurrentDeviceId(deviceId);
                RemoteService transport = projection.getAVTransportService();
                RemoteService rendering = projection.getRenderingControlService();
                String speed = String.valueOf(rate == 0 ? 1 : rate);
                try {
                    switch (cmd) {
                        case 3001:
                            String mediaUrl = new File(url).exists() ? serve(deviceId, url) : url;
                            projection.setMediaUrl(mediaUrl);
                            projection.setCurrentMediaPath(cmdData);
                            send(transport, "SetAVTransportURI", "CurrentURI", mediaUrl, "CurrentURIMetaData", "");
                            send(transport, "Play", "Speed", speed);
                            if (seek > 0) {
                                send(transport, "Seek", "Unit", "REL_TIME", "Target", time(seek));
                            }
                            break;
                        case 3002:
                            send(transport, "Pause");
                            break;
                        case 3010:
                            send(transport, "Play", "Speed", speed);
                            break;
                        case 3003:
                            // 停止由手机发起：报告一次停止，轮询不再报告结束
                            projection.setStatus(3023);
                            send(transport, "Stop");
                            report(3023, null);
                            projection.setPlayStatus(-1);
                            break;
                        case 3004:
                            send(transport, "Seek", "Unit", "REL_TIME", "Target", time(seek));
                            break;
                        case 3005:
                        case 3006:
                            ActionInvocation volume = send(rendering, "GetVolume", "Channel", Channel.Master.toString());
                            int value = Integer.parseInt(volume.getOutput("CurrentVolume").toString())
                                    + (cmd == 3005 ? 10 : -10);
                            send(rendering, "SetVolume", "Channel", Channel.Master.toString(),
                                    "DesiredVolume", String.valueOf(Math.max(0, Math.min(100, value))));
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.log(tag, "doRemoteMediaCmd:" + cmd + "  " + e.toString());
                    report(3666, e.getMessage());
                }
            }
        });
    }

    // 本地文件由手机的媒体服务器提供，只回答这台设备
    private String serve(String deviceId, String path) {
        RemoteDevice device = (RemoteDevice) ((ArrayList) projection.getRemoteDevices().get(deviceId)).get(0);
        return MediaHttpServer.getInstance().saveMedia(device.getIdentity().getDescriptorURL().getHost(),
                projection.getLocalIp(), ProjectionServer.md5(path), path, projection.getPlayStatus());
    }

    /**
     * Runs one action of instance 0 with the given arguments, name and value in turn, and waits for
     * the answer; throws when the device refuses it.
     */
    private ActionInvocation send(RemoteService service, String action, Object... arguments) throws Exception {
        ActionInvocation invocation = new ActionInvocation(service.getAction(action));
        invocation.setInput("InstanceID", "0");
        for (int i = 0; i < arguments.length; i += 2) {
            invocation.setInput((String) arguments[i], arguments[i + 1]);
        }
        final String[] failure = new String[1];
        projection.getUpnpService().getControlPoint().execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failure[0] = defaultMsg;
            }
        }).get();
        if (failure[0] != null) {
            throw new Exception(action + " " + failure[0]);
        }
        return invocation;
    }

    private void report(int cmd, String info) {
        Bundle bundle = new Bundle();
        bundle.putInt("CMD", cmd);
        bundle.putInt("TYPE", projection.getPlayStatus());
        bundle.putString("FILEPATH", projection.getCurrentMediaPath());
        bundle.putString("INFO", info);
        projection.getItvCallback().onRemoteResult(bundle);
    }

    // 毫秒 -> H:MM:SS
    private static String time(int millis) {
        int seconds = millis / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
