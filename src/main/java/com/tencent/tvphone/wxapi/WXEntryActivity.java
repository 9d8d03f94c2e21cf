package com.tencent.tvphone.wxapi;

import android.app.Activity;
import android.os.Bundle;

import unnamed.WechatLogin;

/**
 * The callback activity that WeChat starts with the answer to an authorisation request: it hands
 * the result code and the answer to WechatLogin and closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (WechatLogin.instance != null && bundle != null) {
            WechatLogin.instance.onResponse(bundle.getInt("errCode"), bundle);
        }
        finish();
    }
}
