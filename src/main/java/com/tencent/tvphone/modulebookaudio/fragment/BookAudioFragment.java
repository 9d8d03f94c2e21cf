/*
 * Shows the audiobook tab as a three-column grid that BookAudioController fills through
 * showAudios, appendAudios, showLocalAudios, showLoadError and showEmpty. initView builds the grid
 * and starts the first load through onReRefresh. Scrolling to the bottom turns on load-more, and
 * onLoadMore then requests the next page. The page field is the index passed to every loadPage
 * call and is advanced only after a non-empty result arrives. When no network is found, a
 * broadcast receiver is registered; on its first connected event it unregisters itself and retries
 * the load.
 */
package com.tencent.tvphone.modulebookaudio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseFragment;
import unnamed.BookAudioAdapter;
import unnamed.BookAudioController;
import unnamed.BookAudioView;
import unnamed.Book;
import unnamed.ChapterRefreshListener;
import unnamed.CommonUtils;
import unnamed.ItemSpaceDecoration;
import unnamed.LogUtil;
import unnamed.NetworkUtil;
import unnamed.Analytics;
import unnamed.ToastUtils;

/**
 * @desc: 听书模块Fragment
 */
public class BookAudioFragment extends BaseFragment implements BookAudioView, ChapterRefreshListener {


    @BindView(R.id.swipe_target)
    RecyclerView mRecommondRecyclerView;
    @BindView(R.id.swipetoloadlayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.loadingview)
    HexagonLoadingView mLoadingView;
    @BindView(R.id.layout_net_error)
    ViewGroup mErrorLayout;
    @BindView(R.id.text_error_1)
    TextView mError1Text;
    @BindView(R.id.text_error_2)
    TextView mError2Text;

    /**
     * Index of the next page to request; starts at 0 and goes up by one for each non-empty server
     * result.
     */
    private BookAudioAdapter adapter;
    private BookAudioController presenter;
    private int page = 0;
    /**
     * Stays true until showAudios receives a non-empty list, and while true onResume does not
     * reload the local list.
     */
    private boolean firstLoad = true;
    /**
     * Set back to false whenever the receiver is registered, so the compareAndSet in the receiver
     * can trigger a reload at most once per registration.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The controller is created with this fragment as its view before onReRefresh below calls
        // presenter.loadPage.
        presenter = new BookAudioController(this);
        mLoadingView.setLoadingViewByType(1);

        adapter = new BookAudioAdapter(mActivity);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        // Items of view type 3 take one of the three spans, so three fit in a row; every other
        // type takes all three spans and fills a whole row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                //类型3占一列，其余占满一行
                if (adapter.getItemViewType(i) == 3) {
                    return 1;
                }
                return 3;
            }
        });
        mRecommondRecyclerView.setLayoutManager(manager);
        // Spacing is built from 15 dp and the same span count of 3 that the layout manager uses.
        mRecommondRecyclerView.addItemDecoration(new ItemSpaceDecoration(CommonUtils.dp2px(15), 3));
        mRecommondRecyclerView.setAdapter(adapter);
        mRecommondRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more starts only when scrolling has stopped and the list can no longer
                // scroll down (direction 1), that is, when the last row is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //判断加载更多
                        mSwipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // First load: page is still 0 here, so page 0 is requested through the same path that the
        // error-layout tap uses.
        onReRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_audio;
    }

    @Override
    public void onLoadMore() {
        // Asks for 15 items of the current page with false, where onReRefresh passes true;
        // appendAudios compares the returned count with this same 15, so the two numbers must
        // change together.
        presenter.loadPage(page, 15, false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the tab-shown event every time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            //统计：听书tab展示
            Analytics.report(980184);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新本地书架
        if (!firstLoad) {
            // Refreshes the locally stored list, whose result comes back in showLocalAudios; this
            // is skipped until a first load has succeeded.
            presenter.loadLocalAudios();
        }
    }

    @Override
    public void showAudios(List<Book> books) {
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(View.INVISIBLE);
        // A list that ends with the recommended title holds no server items, so it is shown
        // without advancing page. Any other non-empty list advances it. A null or empty list shows
        // a clickable retry error.
        if (books != null && books.size() > 0 && books.get(books.size() - 1).type == 1) {
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
            // setData replaces the adapter contents, unlike addData in appendAudios.
            adapter.setData(books);
        } else if (books != null && books.size() > 0) {
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
            // For example, after page 0 arrives page becomes 1, so the next onLoadMore requests
            // page 1.
            page++;
            firstLoad = false;
            adapter.setData(books);
        } else {
            //error
            mError1Text.setText("网络不稳定");
            mError2Text.setText("点击屏幕重新加载");
            // Clickable so that a tap reaches onReRefresh through the binding's listener;
            // showNetworkError turns clickability off instead.
            mErrorLayout.setClickable(true);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendAudios(List<Book> books) {
        // The load-more indicator is cleared first, so it stops even for a null or empty result,
        // which leaves page unchanged.
        mSwipeToLoadLayout.setLoadingMore(false);
        if (books != null && books.size() > 0) {
            page++;
            adapter.addData(books);
            // A short page ends load-more: 15 items keep it on, 9 items turn it off, and nothing
            // in this class turns it back on.
            if (books.size() < 15) {
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @OnClick(R.id.layout_net_error)
    void onReRefresh() {
        // Shared retry path for initView, the error-layout tap and the network receiver; it
        // reloads the current page value and does not reset it to 0.
        if (NetworkUtil.isConnected(mActivity)) {
            mErrorLayout.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.startLoading();
            presenter.loadPage(page, 15, true);
        } else {
            showNetworkError();
        }
    }

    @Override
    public void showLoadError() {
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(View.INVISIBLE);
        // Unlike the error branch in showAudios, this leaves the error texts and clickability as
        // they were last set.
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Only stops the load-more indicator and shows a toast; the list and page stay unchanged.
        mSwipeToLoadLayout.setLoadingMore(false);
        ToastUtils.showToast(mActivity, "数据加载错误");
    }

    @Override
    public void showLocalAudios(List<Book> books) {
        // Local items go to the adapter's banner data, kept apart from the paged list that setData
        // and addData fill.
        adapter.setBannerData(books);
    }

    /**
     * 网络错误显示
     */
    private void showNetworkError() {
        // Each call registers a new receiver and resets connected, so the next connected broadcast
        // can trigger one retry.
        registerNetworkReceiver();
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadingView.stopLoading();
        mError1Text.setText("网络未连接，请检查您的网络");
        mError2Text.setText("");
        // Not clickable, so a tap does nothing here; recovery waits for the network receiver.
        mErrorLayout.setClickable(false);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null once the receiver has unregistered itself, so this check avoids
        // unregistering it a second time.
        if (networkReceiver != null) {
            mActivity.unregisterReceiver(networkReceiver);
        }
    }

    /*-----------网络变化监听-----------*/
    private NetworkConnectChangedReceiver networkReceiver;

    /**
     * Three actions are registered, but onReceive reacts only to CONNECTIVITY_ACTION; the two
     * Wi-Fi actions are ignored there.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkConnectChangedReceiver();
        connected.set(false);
        mActivity.registerReceiver(networkReceiver, filter);
    }

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        LogUtil.printLog("isConnected-------------1");
                        // Only the first connected broadcast since registration passes this check,
                        // because later ones find connected already true. The receiver then
                        // unregisters itself and clears the field so onDestroy skips it, and the
                        // load is retried.
                        if (connected.compareAndSet(false, true)) {
                            LogUtil.printLog("isConnected-------------2");
                            mActivity.unregisterReceiver(networkReceiver);
                            networkReceiver = null;
                            onReRefresh();
                        }
                    }
                }
            }
        }
    }
    /*--------网络变化监听 END----------*/

}
