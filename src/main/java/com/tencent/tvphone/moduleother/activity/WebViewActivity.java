/*
 * Generic web page screen. startWebView packs the url and title into the intent, createDelegate
 * reads them to build the title bar, and initViews loads the url if the network is up or shows the
 * error layout if not. Tapping the error layout retries. Each load start arms a 15 second timeout
 * that shows the error layout unless onLoadingFinish cancels it first, and onDestroy drops any
 * pending timeout.
 */
package com.tencent.tvphone.moduleother.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.ProgressWebView;

import unnamed.UrlConstants;
import unnamed.BackTitleBar;
import unnamed.NetworkUtil;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class WebViewActivity extends BaseFragmentActivity implements ProgressWebView.LoadingPageListener {

    @BindView(R.id.webview) ProgressWebView mWebview;
    @BindView(R.id.layout_net_error) View mNetErrorLayout;

    private String title;
    /**
     * Set in createDelegate and read by initViews and onClick; both stay null if the intent was
     * null.
     */
    private String url;

    public static void startWebView(Context activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void startUserProtocol(Context activity) {
        startWebView(activity, UrlConstants.USER_PROTOCOL_URL, "用户协议");
    }

    public static void startPrivacyPolicy(Context activity) {
        startWebView(activity, "http://www.vendor.example/privacy.htm", "隐私政策");
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override protected BaseView createDelegate() {
        Intent data = getIntent();
        if (data != null) {
            url = data.getStringExtra("url");
            title = data.getStringExtra("title");
        }
        // title is null when the intent lacked it.
        return new BackTitleBar(activity, title);
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        // JavaScript is enabled for every page this activity loads.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setLoadingPageListener(this);
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // With a null or empty url nothing loads and the error layout stays hidden.
            if (!TextUtils.isEmpty(url)) {
                mWebview.loadUrl(url);
            }
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout_net_error) void onClick() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            mNetErrorLayout.setVisibility(View.GONE);
            // The error layout is hidden before reloading; onLoadingStart then arms a new timeout.
            mWebview.loadUrl(url);
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    // Shows the error layout when loading takes too long
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        // Returning true marks the message as handled.
        @Override public boolean handleMessage(Message msg) {
            mNetErrorLayout.setVisibility(View.VISIBLE);
            return true;
        }
    });

    @Override
    public void onLoadingStart() {
        // 15 * 1000 = 15000 ms. Each start queues another message with what 0, and one
        // removeMessages(0) in onLoadingFinish cancels all of them.
        timeoutHandler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    @Override
    public void onLoadingFinish() {
        timeoutHandler.removeMessages(0);
    }

    @Override protected void onDestroy() {
        // Drops any pending timeout so the callback cannot reach the error layout after the
        // activity is destroyed.
        timeoutHandler.removeMessages(0);
        super.onDestroy();
    }
}
