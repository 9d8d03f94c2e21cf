/*
 * Rules page with a close icon that finishes the activity. It uses a plain ContentView instead of
 * a title bar and tints the status bar with the red_FF6B9A color.
 */
package com.tencent.tvphone.moduleother.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tencent.tvphone.R;

import unnamed.BaseView;
import unnamed.ContentView;
import unnamed.StatusBarUtil;

import xiao.framework.activity.BaseFragmentActivity;

public class LotteryRuleActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.rule_close) ImageView close;

    @Override protected int getLayoutId() {
        return R.layout.activity_lottery_rule;
    }

    @Override protected BaseView createDelegate() {
        return new ContentView(this);
    }

    @Override protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.red_FF6B9A),0);
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        // close is filled by the binding class, which only assigns the field, so the listener is
        // attached here by hand.
        close.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rule_close) {
            finish();
        }
    }
}
