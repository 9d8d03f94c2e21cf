/*
 * Shows the about screen: the installed version from AppBuildInfo, an update control, and a
 * download progress area. AboutPresenter drives that area through the public show and update
 * methods. initViews creates the presenter, posts an UpdateRemindEvent on ConfigHolder, then asks
 * the presenter to start its update work. Tapping the update text hands off to installOrDownload,
 * and a run of taps on the logo copies the GUID from GuidManager to the clipboard.
 */
package com.tencent.tvphone.moduleother.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;

import unnamed.ConfigHolder;
import unnamed.UpdateRemindEvent;
import unnamed.AboutPresenter;
import unnamed.AppBuildInfo;
import unnamed.BackTitleBar;
import unnamed.ToastUtils;
import unnamed.GuidManager;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.text_version) TextView mVersionText;
    @BindView(R.id.update) TextView mUpdate;
    @BindView(R.id.text_download_status) TextView mDownloadStatusText;
    @BindView(R.id.layout_version) ViewGroup mVersionLayout;
    @BindView(R.id.layout_progress) ViewGroup mProgressLayout;
    @BindView(R.id.progress) ProgressBar mProgressBar;


    /**
     * Created in initViews; onClick and the presenter callbacks use it, so they depend on
     * initViews having run first.
     */
    private AboutPresenter updatePresenter;
    private boolean hasUpdate;
    /**
     * Zero means no logo tap run has started; otherwise it holds the time of the first tap in the
     * current run.
     */
    private long lastClickTime;
    /**
     * Logo taps counted since lastClickTime was set; it is reset only when the GUID is copied.
     */
    private int clickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected BaseView createDelegate() {
        return new BackTitleBar(this, "关于我们");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        updatePresenter = new AboutPresenter(this);
        // Joins the version parts with a dot, e.g. soft version "2.1" and build 30 give
        // "当前版本：V2.1.30".
        String version = ("当前版本：") + ("V") + AppBuildInfo.getInstance().getSoftVersion() + ('.') + AppBuildInfo.getInstance().getBuild();
        mVersionText.setText(version);
        Intent intent = getIntent();
        if (intent != null) {
            hasUpdate = intent.getBooleanExtra("hasUpdate", false);
        }
        ConfigHolder.getInstance().post(new UpdateRemindEvent());
        updatePresenter.startUpdate();
    }

    @OnClick({R.id.update, R.id.img_logo}) void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                updatePresenter.installOrDownload();
                break;
            case R.id.img_logo:
                // 测试debug入口
                if (lastClickTime == 0) {
                    lastClickTime = System.currentTimeMillis();
                    clickCount++;
                } else {
                    clickCount++;
                    if (clickCount > 5 && System.currentTimeMillis() - lastClickTime >= 1000) {
                        // Both counters are reset before the clipboard lookup, so a null
                        // ClipboardManager still ends the run without copying anything.
                        lastClickTime = 0;
                        clickCount = 0;
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText("text", GuidManager.getInstance().getGuid()));
                            ToastUtils.showToast(activity, ("Guid成功复制到剪切板"));
                        }
                    }
                }

                break;
            default:
        }
    }

    public void showProgress() {
        // Swaps the version block for the progress block; showUpdateButton makes the version block
        // visible again but leaves the progress layout as it was.
        mVersionLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    public void showUpdateButton() {
        mVersionLayout.setVisibility(View.VISIBLE);
        mUpdate.setVisibility(View.VISIBLE);
    }

    public void updateProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void showDownloadSuccess() {
        mDownloadStatusText.setText("下载完成");
    }

    public void showDownloadFailure() {
        mDownloadStatusText.setText("下载失败");
    }

}
