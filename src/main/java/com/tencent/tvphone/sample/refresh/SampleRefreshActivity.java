/*
 * Demonstrates pull-to-refresh and load-more on a vertical list. The activity registers itself as
 * both listeners of a SwipeToLoadLayout, and a scroll listener also starts loading more once
 * scrolling stops at the bottom. Both handlers wait two seconds, then stop their indicator and
 * append generated items. They share the page counter, which a refresh resets and every handler
 * run advances. The title bar's back button shows a toast.
 */
package com.tencent.tvphone.sample.refresh;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppTitleView;
import unnamed.BaseView;
import unnamed.ChapterLoadMoreListener;
import unnamed.ChapterRefreshListener;
import unnamed.SampleAdapter;
import unnamed.SampleItem;
import unnamed.ToastUtils;

import xiao.framework.activity.BaseFragmentActivity;

public class SampleRefreshActivity extends BaseFragmentActivity implements ChapterRefreshListener, ChapterLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipetoloadlayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    private SampleAdapter adapter;
    /**
     * page is the number of the next block of ten items to generate. onRefresh resets it to 1, and
     * each handler adds one after appending its block.
     */
    private int page = 1;

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new SampleAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState：0闲置 1拖动、2惯性（自动）
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mSwipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("刷新组件");
        titleView.backImage.setVisibility(View.VISIBLE);
        titleView.backImage.setImageResource(R.mipmap.go_back);

        //修改back事件
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast(activity, "title back返回控制");
            }
        });
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_refresh;
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper, so the block runs on that thread two
        // seconds later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeToLoadLayout.setRefreshing(false);
                adapter.clearData();
                // Resetting page makes the loop below build items 1 to 10, after which page
                // becomes 2.
                page = 1;

                List<SampleItem> o = new ArrayList<>();
                for (int i = 1; i <= page * 10; i++) {
                    o.add(new SampleItem("data " + i));
                }
                page++;
                adapter.addData(o);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeToLoadLayout.setLoadingMore(false);

                List<SampleItem> o = new ArrayList<>();
                // With page at 2 this yields items 11 to 20 and page becomes 3, so numbering
                // continues from the previous block. If no refresh has run yet, page is 1 and this
                // yields items 1 to 10.
                for (int i = (page - 1) * 10 + 1; i <= page * 10; i++) {
                    o.add(new SampleItem("data " + i));
                }
                page++;
                adapter.addData(o);
            }
        }, 2000);
    }
}
