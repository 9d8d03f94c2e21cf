/*
 * Shows the activity_connect_error layout under a title bar with a back control and a fixed title;
 * it adds no view setup of its own.
 */
package com.tencent.tvphone.moduledevicelist.activity;

import android.os.Bundle;

import com.tencent.tvphone.R;

import unnamed.BackTitleBar;
import unnamed.BaseView;

import xiao.framework.activity.BaseFragmentActivity;

public class ConnectErrorActivity extends BaseFragmentActivity {



    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected BaseView createDelegate() {
        return new BackTitleBar(activity,  "电视管家电视端下载教程");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_error;
    }
}
