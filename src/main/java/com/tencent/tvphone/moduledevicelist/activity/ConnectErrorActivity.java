package com.tencent.tvphone.moduledevicelist.activity;

import android.os.Bundle;

import com.tencent.tvphone.R;

import unnamed.ActivityDelegate;
import unnamed.TitleActivityDelegate;

import xiao.framework.activity.BaseFragmentActivity;

public class ConnectErrorActivity extends BaseFragmentActivity {



    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected ActivityDelegate createDelegate() {
        // The delegate supplies the title shown above activity_connect_error, so initViews needs
        // no further setup.
        return new TitleActivityDelegate(activity,  "电视管家电视端下载教程");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_error;
    }
}
