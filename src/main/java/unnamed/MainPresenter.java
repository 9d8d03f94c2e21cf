/*
 * Coordinates the main screen. On construction it creates a DeviceConnector, loads the signed-in
 * user's profile and starts a chain of startup dialogs: a one-time guide, then an update prompt,
 * then a daily lottery dialog. Each step starts the next from its callback, so checkUpdate ends in
 * showLotteryDialog(false) on every path. Devices found by DeviceConnector are forwarded to
 * MainActivity through its listener. bindService and destroy mark the start and end of the service
 * binding.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.GuideDialog;
import com.tencent.tvphone.common.dialog.HexagonLoadingDialog;
import com.tencent.tvphone.common.dialog.LotteryDialog;
import com.tencent.tvphone.common.dialog.LotteryLoseDialog;
import com.tencent.tvphone.common.dialog.LotteryWinDialog;
import com.tencent.tvphone.common.dialog.effects.UpdateDialog;
import com.tencent.tvphone.modulemain.activity.MainActivity;
import com.tencent.tvphone.moduleother.activity.LotteryRuleActivity;
import com.tencent.tvphone.moduleother.activity.LotteryWebActivity;

import java.io.File;
import java.util.Random;

public class MainPresenter extends UpdateController {

    private MainActivity mainActivity;
    private DeviceConnector deviceConnector;

    public MainPresenter(MainActivity activity) {
        super(activity);
        this.mainActivity = activity;

        // DeviceConnector's constructor registers it for device events and starts the QR code
        // fetch, so creating it here starts both.
        deviceConnector = new DeviceConnector(activity);
        loadAccountInfo();
        showGuideIfFirstLaunch();

        deviceConnector.setListener(new DeviceConnector.DeviceListener() {
            @Override
            public void onDeviceChanged(TvDevice device) {
                // Found devices are passed to the activity unchanged.
                mainActivity.onDeviceFound(device);
            }
        });
    }

    public void bindService() {
        deviceConnector.bindDeviceService();
    }

    public boolean connectDevice(String mac) {
        return deviceConnector.connectDevice(mac);
    }

    public String getShareLink() {
        return deviceConnector.getShareLink();
    }

    private void loadAccountInfo() {

        // Logged-out users skip the profile fetch entirely.
        if (!AccountPrefs.getInstance().isLoggedIn()) {
            return;
        }

        deviceConnector.loadUserInfo(new ApiSubscriber<String[]>() {
            @Override
            protected void onSuccess(String[] data) {
                UserInfo userInfo = new UserInfo();
                // Assumes at least three entries, ordered as id, nickname and avatar url. A
                // shorter array throws ArrayIndexOutOfBoundsException inside onSuccess.
                userInfo.id = data[0];
                userInfo.nickname = data[1];
                userInfo.headImgUrl = data[2];
                mainActivity.updateUserInfo(userInfo);
            }

            @Override
            protected void onFailure(int errCode, String message) {
                LogUtil.logInfo("initLoadAccountInfo error");
            }
        });
    }

    private void showGuideIfFirstLaunch() {
        if (CommonPrefs.getInstance().isShowGuide()) {
            // The flag is cleared before the dialog is shown, so the guide appears only on the
            // first launch that reaches this line.
            CommonPrefs.getInstance().setShowGuide(false);
            new GuideDialog(context).setListener(new GuideDialog.OnGuideListener() {
                @Override
                public void onFinish() {
                    // checkUpdate waits until the guide reports onFinish, so the update and
                    // lottery dialogs never stack on top of it.
                    checkUpdate();
                }
            }).show();
        } else {
            checkUpdate();
        }
    }

    public void checkUpdate() {
        if (!hasNewVersion()) {
            showLotteryDialog(false);
            return;
        }

        long lastTime = CommonPrefs.getInstance().getLastShowUpdateDialogTime();
        long currentTime = System.currentTimeMillis();
        // at most once every three days
        if (lastTime == 0 || (currentTime - lastTime >= 259200000L)) {
            // The time is saved before the dialog opens, so cancelling the dialog still counts
            // toward the gap.
            CommonPrefs.getInstance().setLastShowUpdateDialogTime(currentTime);
            final VersionInfo info = VersionManager.getInstance().loadCachedVersion();
            String version = formatVersion(info);
            new UpdateDialog(context).setVersionName(version)
                    .setUpdateDesc(info.updateDesc)
                    .setActionListener(new UpdateDialog.OnUpdateActionListener() {
                        @Override
                        public void onCancel() {
                            mainActivity.onDetailFailed();
                            showLotteryDialog(false);
                        }

                        @Override
                        public void onUpdate() {
                            // downloadVersion either downloads in-app or opens a market. The
                            // lottery dialog is shown right away in both cases.
                            startDownload(info);
                            showLotteryDialog(false);
                        }
                    }).show();
        } else {
            showLotteryDialog(false);
        }
    }

    private void startDownload(VersionInfo info) {

        AppTaskAdapter listener = new AppTaskAdapter() {

            @Override
            public void onFailed(AppTask2 task) {
                ToastUtils.showShortToast(context, "下载更新失败...");
            }

            @Override
            public void onComplete(AppTask2 task) {
                // The downloaded APK is handed to the app registered for the package-archive type.
                // This callback is reached only on the in-app download path.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(task.getLocalPath())), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }

            @Override
            public void onPause(AppTask2 task) {
                ToastUtils.showShortToast(context, "开始下载更新...");
            }
        };

        // When marketIds is set, downloadVersion opens a market instead of downloading, and none
        // of this listener's callbacks fire.
        downloadVersion(info, listener);
    }

    public void showLotteryDialog(boolean fromMine) {
        // The time is captured once and reused by the click handler, so setLastJoinLotteryTime
        // stores when the dialog opened, not when it was clicked.
        final long currentTime = System.currentTimeMillis();
        //时间判断
        if (!fromMine) {
            //如果不是我的界面
            long lastTime = CommonPrefs.getInstance().getLastShowLotteryDialogTime();
            // Dividing by 86400000 ms gives a whole-day count since the epoch in UTC. For example,
            // 90000000 and 100000000 both give day 1, so they count as the same day.
            if (lastTime != 0 && lastTime / 86400000L == currentTime / 86400000L) {
                //如果在首页展示过当天
                long lastTime1 = CommonPrefs.getInstance().getLastJoinLotteryTime();
                if (lastTime1 != 0 && lastTime1 / 86400000L != currentTime / 86400000L) {
                    return;
                }
                return;
            }
        } else {
            //如果是在我的界面
            long lastTime = CommonPrefs.getInstance().getLastJoinLotteryTime();
            // On the "mine" screen, a user who already played today is sent to the rules page
            // instead of seeing the dialog again.
            if (lastTime != 0 && lastTime / 86400000L == currentTime / 86400000L) {
                //如果今天参与过我的界面抽奖
                Intent intent = new Intent(mainActivity, LotteryRuleActivity.class);
                intent.putExtra("rule", "rule");
                mainActivity.startActivity(intent);
                return;
            }
        }
        // Saved before the dialog shows, so a dismissed dialog still counts as today's showing for
        // the home-screen check.
        CommonPrefs.getInstance().setLastShowLotteryDialogTime(currentTime);
        LotteryDialog dialog = new LotteryDialog(context);
        dialog.setCancelable(true);
        dialog.setListener(new LotteryDialog.OnLotteryListener() {
            @Override
            public void onLotteryClick(Dialog dialog) {
                Random random = new Random();
                random.setSeed(System.currentTimeMillis());
                // nextInt(102) yields 0 to 101 inclusive. Only 101, one chance in 102, loses. Any
                // other value wins with type = value % 4, so 57 gives type 1 and type is always 0
                // to 3.
                int nextInt = Math.abs(random.nextInt(100 + 1 + 1));
                if (nextInt != 101) {
                    int type = nextInt % 4;
                    showLotteryWinDialog(type);
                } else {
                    //101谢谢惠顾
                    showLotteryLoseDialog();
                }
                // Written on every click, win or lose; the fromMine branch checks this value.
                CommonPrefs.getInstance().setLastJoinLotteryTime(currentTime);
                Analytics.report(980168);
            }

            @Override
            public void onLotteryCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showLotteryWinDialog(final int type) {
        // The type is shown by the win dialog and later passed, with the entered phone number, to
        // LotteryWebActivity as extras.
        LotteryWinDialog dialog = new LotteryWinDialog(context, type);
        dialog.setCancelable(true);
        dialog.setListener(new LotteryWinDialog.OnAwardListener() {
            @Override
            public void onAwardClick(String phone) {
                Intent intent = new Intent(context, LotteryWebActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("phone", phone);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    private void showLotteryLoseDialog() {
        new LotteryLoseDialog(context).show();
    }

    public void login() {
        // Does nothing when the user is already logged in.
        if (!AccountPrefs.getInstance().isLoggedIn()) {
            Analytics.report(980158);

            // The loading dialog is dismissed in both the success and the failure callback.
            final HexagonLoadingDialog loadingDialog = new HexagonLoadingDialog(context).setMessage("正在登陆...");
            loadingDialog.show();

            LoginProvider manager = WechatLogin.getInstance(mainActivity);
            manager.login(mainActivity, new LoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    Analytics.report(980159);
                    mainActivity.updateUserInfo(userInfo);
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Analytics.report(980160);
                    loadingDialog.dismiss();
                    ToastUtils.showShortToast(context, errMsg);
                }
            });
        }
    }

    public void loadAvatar(ImageView avatarView, String imgUrl) {
        // The default avatar is used both as placeholder and on error, so a failed load looks the
        // same as one still in progress.
        ImageOptions config = ImageLoader.builder()
                .placeholder(R.mipmap.ic_default_avater)
                .error(R.mipmap.ic_default_avater)
                .build();
        ImageLoader.loadWithActivity(mainActivity, imgUrl, avatarView, config);
    }

    @Override
    public void destroy() {
        // Unbinding assumes bindService ran earlier, because unbindDeviceService needs an existing
        // connection.
        super.destroy();
        deviceConnector.unbindDeviceService();
    }
}
