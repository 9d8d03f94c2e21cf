package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tvphone.base.BaseRemoteProjectionActivity;

/**
 * 投屏会话：BaseRemoteProjectionActivity 向电视投屏的通道。会话的键是电视的地址；能否投屏的结果交给
 * onConnectResult，电视报告的播放状态交给 onRemoteStateUpdate。
 */
public class ProjectionManager extends RemoteMediaController implements RemoteMediaController.MediaListener {
    private BaseRemoteProjectionActivity activity;

    public ProjectionManager(BaseRemoteProjectionActivity activity) {
        super(activity);
        this.activity = activity;
        setListener(this);
    }

    /**
     * The TV the session goes to: the selected device, else the TV the link is connected to, else
     * the last TV on record; "" when there is none.
     */
    public String createSessionKey() {
        String ip = UnifiedTvController.getInstance().getDeviceInfo();
        if (!TextUtils.isEmpty(ip)) {
            ip = ip.split(",")[0];
        }
        if (TextUtils.isEmpty(ip)) {
            ip = UnifiedTvController.getInstance().getAccount();
        }
        if (TextUtils.isEmpty(ip)) {
            ip = activity.getSharedPreferences("deviceIp", 0).getString("device", "");
        }
        return ip;
    }

    /**
     * Asks whether the TV can play; the answer comes to onConnectResult.
     */
    public void openSession(String sessionKey) {
        UnifiedTvController.getInstance().pushMessage(sessionKey);
    }

    public void sendCommand(String sessionKey, int action, int playType, int position, String info,
                            String name, String path) {
        UnifiedTvController.getInstance().playVideo(sessionKey, action, playType, position, info, name, path);
    }

    public void release() {
        unregisterEvents();
    }

    @Override
    public void onBundle(Bundle bundle) {
        activity.onRemoteStateUpdate(bundle);
    }

    @Override
    public void onPlayResult(String uri, boolean suc, int code) {
        activity.onConnectResult(uri, suc, code);
    }
}
