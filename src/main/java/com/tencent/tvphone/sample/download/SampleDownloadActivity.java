/*
 * Demonstrates the download module. A tap on the download button hands a new task to
 * AppDownloadManager, and the task's progress is shown in mProgressText. Each callback in the
 * listener passes through to AppTaskAdapter, and only onProgress adds behaviour of its own.
 * SampleDownloadActivity_ViewBinding wires up both the button handler and mProgressText.
 */
package com.tencent.tvphone.sample.download;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;

import unnamed.AppDownloadManager;
import unnamed.AppTask2;
import unnamed.AppTaskAdapter;
import unnamed.AppTitleView;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class SampleDownloadActivity extends BaseFragmentActivity {

    @BindView(R.id.text_progress)
    TextView mProgressText;


    /**
     * Each tap builds a new task object with the same URL and version tag and passes it to
     * download with a fresh listener.
     */
    @OnClick(R.id.btn_download)
    void onClick(){
        AppTask2 task = new AppTask2("http://downloads.example/files/sample.apk");
        task.setVersion("v123");
        AppDownloadManager.getInstance().download(task, new AppTaskAdapter(){
            @Override
            public void onStart(AppTask2 task) {
                super.onStart(task);
            }

            @Override
            public void onPause(AppTask2 task) {
                super.onPause(task);
            }

            @Override
            public void onProgress(AppTask2 task) {
                super.onProgress(task);
                // A progress callback can arrive after unbind has set mProgressText to null, for
                // example once the screen has closed. This check skips the update in that case.
                if(mProgressText != null){
                    // Concatenating an empty string turns whatever getProgress returns into text,
                    // so a value of 42 is shown as "42".
                    mProgressText.setText(task.getProgress() + "");
                }
            }

            @Override
            public void onCancel(AppTask2 task) {
                super.onCancel(task);
            }

            @Override
            public void onFailed(AppTask2 task) {
                super.onFailed(task);
            }

            @Override
            public void onComplete(AppTask2 task) {
                super.onComplete(task);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("下载模块");
        titleView.backImage.setVisibility(View.VISIBLE);
        titleView.backImage.setImageResource(R.mipmap.go_back);
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_download;
    }
}
