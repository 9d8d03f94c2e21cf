/*
 * Settings screen. It shows a reminder image when launched with hasUpdate true and hides logout
 * when AccountPrefs reports no login. Taps go to the about screen, the user agreement and privacy
 * web pages, or logout, and each tap reports an Analytics event. Logout clears AccountPrefs,
 * finishes, then posts LogoutEvent on ConfigHolder.
 */
package com.tencent.tvphone.moduleother.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;

import unnamed.LogoutEvent;
import unnamed.ConfigHolder;
import unnamed.AccountPrefs;
import unnamed.BackTitleBar;
import unnamed.Analytics;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class SettingActivity extends BaseFragmentActivity {

    @BindView(R.id.img_remind) ImageView mRemindImg;
    @BindView(R.id.logout) TextView mLogout;

    /**
     * Puts the hasUpdate extra that initViews reads; an intent without it makes initViews treat
     * the flag as false.
     */
    public static void startSettingActivity(Context activity, boolean hasUpdate) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("hasUpdate", hasUpdate);
        activity.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override protected BaseView createDelegate() {
        return new BackTitleBar(this, "设置");
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            boolean hasUpdate = intent.getBooleanExtra("hasUpdate", false);
            if (hasUpdate) {
                mRemindImg.setVisibility(View.VISIBLE);
            }
        }

        // 未登录时隐藏“退出登录”
        if(! AccountPrefs.getInstance().isLoggedIn()){
            // INVISIBLE keeps the space of the logout text, so the rows around it do not shift.
            mLogout.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.layout_about, R.id.logout, R.id.layout_user_protocol, R.id.layout_privacy})
    void onClick(View view) {
        // There is no default case, so ids outside the four bound ones are ignored.
        switch (view.getId()) {
            //关于我们
            case R.id.layout_about:
                // Hides the reminder only for this instance; a new SettingActivity started with
                // hasUpdate true shows it again. AboutActivity is started without the hasUpdate
                // extra.
                mRemindImg.setVisibility(View.INVISIBLE);
                startActivity(new Intent(activity, AboutActivity.class));
                Analytics.reportEvent(980137);
                break;
            //用户协议
            case R.id.layout_user_protocol:
                Analytics.reportEvent(980164);
                WebViewActivity.startUserProtocol(activity);
                break;
            //隐私政策
            case R.id.layout_privacy:
                Analytics.reportEvent(980165);
                WebViewActivity.startPrivacyPolicy(activity);
                break;
            //退出登陆
            case R.id.logout:
                Analytics.reportEvent(980166);
                // Account data is cleared before LogoutEvent is posted, so listeners run after the
                // logged-out state is stored.
                AccountPrefs.getInstance().clear();
                finish();
                ConfigHolder.getInstance().post(new LogoutEvent());
                break;
        }
    }
}
