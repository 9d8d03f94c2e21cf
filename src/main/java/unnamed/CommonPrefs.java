/*
 * Stores app-wide flags and timestamps in the private "common" preferences file through one shared
 * instance. Each setter commits its single value at once through PrefsBase, and each getter reads
 * it back with a fallback. The two boolean flags read as true until something is written, and the
 * time values read as 0 when never set.
 */
package unnamed;

import android.app.Activity;

/**
 * 常用的各种配置项
 */
public class CommonPrefs extends PrefsBase {
    private static CommonPrefs instance;
    private CommonPrefs() {
        prefs = getContext().getSharedPreferences("common", Activity.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static CommonPrefs getInstance() {
        if (instance == null) {
            synchronized (CommonPrefs.class) {
                if (instance == null) {
                    instance = new CommonPrefs();
                }
            }
        }

        return instance;
    }

    /**
     * These strings are the stored keys; renaming one leaves existing saved values unread, because
     * the getters would then return their defaults.
     */
    private String sampleKey = "sample";
    private String userProtocolKey = "user_protocol";
    private String showGuideKey = "show_guide";
    private String appShareQrcodePathKey = "app_share_qrcode_path";
    private String lastShowUpdateDialogTimeKey = "last_show_update_dialog_time";
    private String lastShowLotteryDialogTimeKey = "last_show_lottery_dialog_time";
    private String lastJoinLotteryTimeKey = "last_join_lottey_time";
    private String lastLoadTencentVideoGameTimeKey = "last_load_tencent_video_game_time";

    public synchronized void setSample(String sample) {
        putString(editor, sampleKey, sample);
    }

    public synchronized String getSample() {
        return getString(prefs, sampleKey, "");
    }

    public boolean hasSample() {
        // Gives true once the key has been written, even with an empty string, which getSample
        // alone cannot tell apart from unset.
        return hasKey(prefs, sampleKey);
    }

    public synchronized void setUserProtocol(boolean accepted) {
        putBoolean(editor, userProtocolKey, accepted);
    }

    public synchronized boolean isUserProtocolAccepted() {
        // An unset protocol flag counts as accepted; only a stored setUserProtocol(false) makes
        // this return false.
        if (!hasKey(prefs, userProtocolKey)) {
            return true;
        }

        return getBoolean(prefs, userProtocolKey, false);
    }

    public synchronized void setShowGuide(boolean show) {
        putBoolean(editor, showGuideKey, show);
    }

    public synchronized boolean isShowGuide() {
        // The guide keeps showing until setShowGuide(false) has been stored.
        if (!hasKey(prefs, showGuideKey)) {
            return true;
        }

        return getBoolean(prefs, showGuideKey, false);
    }

    public synchronized void setAppShareQrcodePath(String path) {
        putString(editor, appShareQrcodePathKey, path);
    }

    public synchronized String getAppShareQrcodePath() {
        return getString(prefs, appShareQrcodePathKey, "");
    }

    /**
     * The time setters store the caller's long unchanged, and each matching getter falls back to 0
     * when nothing was stored.
     */
    public synchronized void setLastShowLotteryDialogTime(long time) {
        putLong(editor, lastShowLotteryDialogTimeKey, time);
    }

    public synchronized long getLastShowLotteryDialogTime() {
        return getLong(prefs, lastShowLotteryDialogTimeKey, 0);
    }

    public synchronized void setLastJoinLotteryTime(long time) {
        putLong(editor, lastJoinLotteryTimeKey, time);
    }

    public synchronized long getLastJoinLotteryTime() {
        return getLong(prefs, lastJoinLotteryTimeKey, 0);
    }

    public synchronized void setLastShowUpdateDialogTime(long time) {
        putLong(editor, lastShowUpdateDialogTimeKey, time);
    }

    public synchronized long getLastShowUpdateDialogTime() {
        return getLong(prefs, lastShowUpdateDialogTimeKey, 0);
    }

    public synchronized void setLastLoadTencentVideoGameTime(long time) {
        putLong(editor, lastLoadTencentVideoGameTimeKey, time);
    }

    public synchronized long getLastLoadTencentVideoGameTime() {
        return getLong(prefs, lastLoadTencentVideoGameTimeKey, 0);
    }
}
