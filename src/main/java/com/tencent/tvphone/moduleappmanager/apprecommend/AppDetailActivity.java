/*
 * Shows one recommended app's details, read from the "AppRecommendInfo" Parcelable extra, and
 * drives one action button from the app's status (0 not installed, 1 installing, 2 installed). A
 * tap asks AppDetailPresenter either to start a download or to query the installed app, and a
 * nonzero result opens DeviceListActivity. The public methods showInstallSucceedDialog,
 * showDownloadFailedDialog, resetInstallState and checkInstalledApps update appInfo's status and
 * the button together. Leaving through the title arrow or the back key returns the possibly
 * changed appInfo with result code 315, inside a Bundle stored as "bundle" under the key
 * "appBean".
 */
package com.tencent.tvphone.moduleappmanager.apprecommend;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.List;

import unnamed.AppDetailPresenter;
import unnamed.AppInfo;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.Analytics;
import unnamed.PlayerManager;
import unnamed.TvAppInfo;
import unnamed.UnifiedTvController;

public class AppDetailActivity extends BaseRemoteProjectionActivity {
    public TextView titleText;
    public ImageView titleReturnButton;
    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView downloadCountView;
    private TextView visionCodeView;
    private Button actionButton;
    private TextView detailView;
    /**
     * Stays null when the extra is missing; bindViews then fills no views and sets no listener.
     * The later public methods read this field without a null check.
     */
    private AppInfo appInfo;
    private View titleView;
    private AppDetailPresenter installer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_detail;
    }

    @Override
    protected void bindViews() {
        // 初始化安装管理类
        installer = new AppDetailPresenter(this);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        sizeView = (TextView) findViewById(R.id.tv_size);
        downloadCountView = (TextView) findViewById(R.id.tv_download_count);
        visionCodeView = (TextView) findViewById(R.id.tv_vision_code);
        actionButton = (Button) findViewById(R.id.buttomBtn);
        detailView = (TextView) findViewById(R.id.tv_detail);


        appInfo = getIntent().getParcelableExtra("AppRecommendInfo");
        if (appInfo != null) {
            ImageLoader.loadUrl(appInfo.getIconUrl(), iconView, ImageLoader.defaultOptions().build());
            nameView.setText(appInfo.getName());
            sizeView.setText(appInfo.getFileSize());
            // Appends a count suffix, e.g. a download count of 1200 shows as "1200次".
            downloadCountView.setText(appInfo.getDownloadCount() + "次");
            visionCodeView.setText("版本:" + appInfo.getVersionName());

            detailView.setText(appInfo.getSummary());

            // 0: 未安装, 1: 安装中, 2: 已安装
            switch (appInfo.getStatus()) {
                case 0:
                    actionButton.setText("安装到电视("+appInfo.getFileSize()+")");
                    actionButton.setBackgroundResource(R.drawable.button_clickable);
                    actionButton.setEnabled(true);
                    break;
                case 1:
                    actionButton.setText("安装中");
                    actionButton.setBackgroundResource(R.drawable.button_unclickable);
                    actionButton.setEnabled(false);
                    break;
                case 2:
                    actionButton.setText("在电视打开");
                    actionButton.setEnabled(true);
                    actionButton.setBackgroundResource(R.drawable.button_clickable);
                    break;
            }
            // The listener reads the status when tapped, not the value at bind time, so changes
            // made by the other methods change what a tap does. Status 1 has no case, so a tap
            // while installing does nothing.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (appInfo.getStatus()) {
                        case 0:
                            // A result of 0 means the download started: the status moves to 1 and
                            // the button is locked in its installing look. Any other value opens
                            // the device list.
                            if (installer.getUpdateState(appInfo.getPkgUrl(), appInfo.getName()) == 0) {
                                appInfo.setStatus(1);
                                actionButton.setText("安装中");
                                actionButton.setBackgroundResource(R.drawable.button_unclickable);
                                actionButton.setEnabled(false);
                                // The monitor may be null here, in which case the install still
                                // proceeds without showing it.
                                if (null != networkMonitor){
                                    networkMonitor.show(true);
                                }
                                Analytics.report(980131);
                            } else {
                                startActivity(new Intent(activity, DeviceListActivity.class));
                            }

                            break;
                        case 2:
                            CommonUtils.log("mAppRecommendBean.getPkgName() = " + appInfo.getPackageName());
                            // Zero means the query succeeded and nothing more happens here;
                            // nonzero opens the device list.
                            if (installer.getInstallState(appInfo.getPackageName()) != 0) {
                                startActivity(new Intent(activity, DeviceListActivity.class));
                            }
                            break;
                    }

                }
            });
            // Only when the jumpform extra is 1 is the cached installed-app list checked; any
            // other value keeps the button state chosen by the switch above.
            int jumpForm = getIntent().getIntExtra("jumpform", 0);
            if (jumpForm == 1) {
                List<TvAppInfo> installed = PlayerManager.getInstance().getInstalledApps();
                if (installed != null) {
                    for (int i = 0; i < installed.size(); i++) {
                        // The first package-name match marks the app installed and stops the loop;
                        // the button reads "打开" here rather than "在电视打开".
                        if (installed.get(i).getPackageName().equals(appInfo.getPackageName())) {
                            appInfo.setStatus(2);
                            actionButton.setText("打开");
                            actionButton.setEnabled(true);
                            actionButton.setBackgroundResource(R.drawable.button_clickable);
                            break;
                        }
                    }
                }else{
                    // With no cached list, the presenter is asked for the connection state
                    // instead, and the button keeps its current state.
                    installer.getConnectState();
                }
            }
            // 上报打开某个应用
            Analytics.report(980130);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Acts only when pkgName matches the shown app; other packages are ignored. pkgName must be
     * non-null, since equals is called on it. Marks the app installed before building the dialog,
     * so the button is already in its open state behind it.
     */
    public void showInstallSucceedDialog(final String pkgName) {
        CommonUtils.log("AppDetailActivity showInstallSucceedDialog");
        if (pkgName.equals(appInfo.getPackageName())) {
            appInfo.setStatus(2);
            actionButton.setText("打开");
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.button_clickable);

            // A new untitled dialog is built on every call; its positive button queries the app on
            // the TV and falls back to the device list on a nonzero result.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_content_view, null);
            ImageView icon = (ImageView) dialogView.findViewById(R.id.iv_dialog_app_icon);
            ImageLoader.loadUrl(appInfo.getIconUrl(), icon, ImageLoader.smallDefaultOptions()
                    .placeholder(R.mipmap.ic_image_place_holder5).cornerRadius(5.0f).build());

            TextView name = (TextView) dialogView.findViewById(R.id.tv_dialog_app_name);
            name.setText(appInfo.getName());

            TextView note = (TextView) dialogView.findViewById(R.id.tv_note_text);
            note.setText("下载成功");

            Button cancelButton = (Button) dialogView.findViewById(R.id.btn_negative);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button installButton = (Button) dialogView.findViewById(R.id.btn_positive);
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UnifiedTvController.getInstance().queryApp(appInfo.getPackageName()) != 0) {
                        startActivity(new Intent(activity, DeviceListActivity.class));
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(dialogView);
            dialog.show();
        }
    }

    /**
     * Matches on the download URL, not the package name, and shows the failure icon that the
     * success dialog leaves hidden.
     */
    public void showDownloadFailedDialog(final String pkgUrl) {
        if (pkgUrl.equals(appInfo.getPkgUrl())) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_content_view, null);
            ImageView icon = (ImageView) dialogView.findViewById(R.id.iv_dialog_app_icon);
            ImageView failedIcon = (ImageView) dialogView.findViewById(R.id.iv_download_failed);
            failedIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(appInfo.getIconUrl(), icon, ImageLoader.smallDefaultOptions()
                    .placeholder(R.mipmap.ic_image_place_holder5).cornerRadius(5.0f).build());

            TextView name = (TextView) dialogView.findViewById(R.id.tv_dialog_app_name);
            name.setText(appInfo.getName());

            TextView note = (TextView) dialogView.findViewById(R.id.tv_note_text);
            note.setText("下载失败");

            Button cancelButton = (Button) dialogView.findViewById(R.id.btn_negative);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button retryButton = (Button) dialogView.findViewById(R.id.btn_positive);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries through UnifiedTvController directly. A 0 result marks the app
                    // installing with the installing text and background; any other result opens
                    // the device list. The dialog closes either way.
                    if (UnifiedTvController.getInstance().downloadApp(appInfo.getPkgUrl(), appInfo.getName()) == 0) {
                        appInfo.setStatus(1);
                        actionButton.setText("安装中");
                        actionButton.setBackgroundResource(R.drawable.button_unclickable);
                    } else {
                        startActivity(new Intent(activity, DeviceListActivity.class));
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(dialogView);
            dialog.show();
        }
    }

    /**
     * Rolls back only from installing (1) to not installed (0). A call made after success leaves
     * the open state alone.
     */
    public void resetInstallState() {
        if (appInfo.getStatus() == 1) {
            appInfo.setStatus(0);
            actionButton.setText("安装到电视("+appInfo.getFileSize()+")");
            actionButton.setBackgroundResource(R.drawable.button_clickable);
            actionButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        installer.onDestroy();
    }

    @Override
    protected View createControlView() {
        titleView = LayoutInflater.from(activity).inflate(R.layout.title_back_name, null);
        titleText = (TextView) titleView.findViewById(R.id.fw_text_left);
        titleReturnButton = (ImageView) titleView.findViewById(R.id.left_top_return);
        titleText.setText("软件详情");
        titleReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same result as onBackPressed, so either exit hands the caller the current
                // appInfo under "bundle"/"appBean" with code 315.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("appBean", appInfo);
                intent.putExtra("bundle", bundle);
                setResult(315, intent);

                finish();
            }
        });

        return titleView;
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void refreshRemote() {

    }

    @Override
    protected void onNetworkLost() {

    }

    @Override
    public void onBackPressed() {
        // The result mirrors the title return button. It is set before the base handling
        // finishes the screen, as a result set after that is not delivered.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("appBean", appInfo);
        intent.putExtra("bundle", bundle);
        setResult(315, intent);
        super.onBackPressed();

        finish();
    }

    /**
     * A null or empty list changes nothing. On the first package-name match it sets status 2 with
     * the "打开" text and clickable background, then returns; the button's enabled flag is not
     * touched here.
     */
    public void checkInstalledApps(List<TvAppInfo> installed) {
        if (installed != null && installed.size() > 0) {
            for (int i = 0; i < installed.size(); i++) {
                if (installed.get(i).getPackageName().equals(appInfo.getPackageName())) {
                    appInfo.setStatus(2);
                    actionButton.setText("打开");
                    actionButton.setBackgroundResource(R.drawable.button_clickable);
                    return;
                }
            }
        }
    }

    @Override
    protected String getCurrentSource() {
        // Same source label as AppMgrActivity.
        return "应用管理";
    }
}
