/*
 * Demonstrates the logging and toast helpers. When the views are set up, it sends a formatted
 * message, a FileEntry object, a plain debug message and a log-file line through LogUtil, then
 * shows a short toast. It also supplies a title bar with a back icon and the layout id for the
 * screen.
 */
package com.tencent.tvphone.sample.logtoast;

import android.os.Bundle;
import android.view.View;

import com.tencent.tvphone.R;

import unnamed.AppTitleView;
import unnamed.BaseView;
import unnamed.LogUtil;
import unnamed.ToastUtils;

import xiao.framework.activity.BaseFragmentActivity;

/**
 * log 写日志、打印 toast 等log能力使用
 */

public class LogToastActivity extends BaseFragmentActivity{
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each initViews call runs these four LogUtil entry points in turn, one after another.
        LogUtil.logInfo("带格式输出 ...........");
        // FileEntry gives logJson a small object with two public string fields, here "test.json"
        // and "1".
        LogUtil.logJson(new FileEntry("test.json", "1"));
        LogUtil.logDebug("不带格式输出 ...........");
        LogUtil.printLog("写日志文件 ...........");

        // The toast comes after all the log calls and uses this activity as its context.
        ToastUtils.showShortToast(this, "测试Toast使用");
    }

    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("Log与Toast");
        titleView.backImage.setVisibility(View.VISIBLE);
        titleView.backImage.setImageResource(R.mipmap.go_back);
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_log;
    }

    /**
     * This is a non-static inner class, so each instance also holds a reference to the enclosing
     * activity.
     */
    class FileEntry {
        public String fileName;
        public String value;

        public FileEntry(String fileName, String value) {
            this.fileName = fileName;
            this.value = value;
        }
    }
}
