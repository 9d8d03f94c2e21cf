/*
 * Shows a vertical list of sample screens and opens the matching activity when a row is tapped.
 * initViews builds one list item per entry of titles, gives the list to the adapter and registers
 * this activity as the adapter's click listener. onItemClick then maps the clicked position to the
 * same index in activityClasses. The two arrays are matched only by position, so a new screen
 * needs a title and a class at the same index. createDelegate supplies the title bar and
 * getLayoutId the layout that holds the list.
 */
package com.tencent.tvphone.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.sample.download.SampleDownloadActivity;
import com.tencent.tvphone.sample.glide.GlideActivity;
import com.tencent.tvphone.sample.http.SampleHttpActivity;
import com.tencent.tvphone.sample.logtoast.LogToastActivity;
import com.tencent.tvphone.sample.refresh.SampleRefreshActivity;
import com.tencent.tvphone.sample.storage.SampleStorageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppTitleView;
import unnamed.BaseView;
import unnamed.ItemClickListener;
import unnamed.SampleAdapter;
import unnamed.SampleItem;

import xiao.framework.activity.BaseFragmentActivity;

public class SampleMainActivity extends BaseFragmentActivity implements ItemClickListener {

    /**
     * Filled in by SampleMainActivity_ViewBinding from the swipe_target view, and set back to null
     * by its unbind.
     */
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private SampleAdapter adapter;

    private String[] titles = {
            "Log与Toast",
            "存储",
            "网络",
            "图片",
            "刷新组件",
            "下载模块"
    };

    /**
     * Index i here opens the screen whose title is titles[i], so the order must match titles
     * exactly.
     */
    private Class[] activityClasses = {
            LogToastActivity.class,
            SampleStorageActivity.class,
            SampleHttpActivity.class,
            GlideActivity.class,
            SampleRefreshActivity.class,
            SampleDownloadActivity.class
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new SampleAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<SampleItem> list = new ArrayList<>();
        for(String s : titles){
            list.add(new SampleItem(s));
        }
        adapter.setData(list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("框架基础模块");
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_main;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int pos) {
        // Any position past the end of activityClasses is ignored, so a title without a class
        // gives a row that does nothing when tapped. With the six entries, position 3 opens
        // GlideActivity.
        if(pos < activityClasses.length) {
            startActivity(new Intent(this, activityClasses[pos]));
        }
    }

}
