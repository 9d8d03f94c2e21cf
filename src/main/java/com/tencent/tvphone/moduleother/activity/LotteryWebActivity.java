package com.tencent.tvphone.moduleother.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.tencent.tvphone.R;

import unnamed.ApiUrls;
import unnamed.BackTitleBar;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

/**
 * The award page of a lottery win: opened with the prize type and the phone number that the win
 * dialog took, which go to the page as its query.
 */
public class LotteryWebActivity extends BaseFragmentActivity {

    private static final String AWARD_URL = ApiUrls.BASE_URL + "pages/award.html";

    @BindView(R.id.award_web) WebView mWebView;

    @Override protected int getLayoutId() {
        return R.layout.activity_lottery_web;
    }

    @Override protected BaseView createDelegate() {
        return new BackTitleBar(this, "领取奖品");
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = AWARD_URL + "?type=" + intent.getIntExtra("type", 0)
                + "&phone=" + Uri.encode(intent.getStringExtra("phone"));
        mWebView.loadUrl(url);
    }
}
