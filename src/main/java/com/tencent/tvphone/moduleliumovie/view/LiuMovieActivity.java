/*
 * Lists movies in a two-column grid, casts a tapped one to a remote device, and follows playback
 * callbacks to keep an item marked as playing and to move to the next item near the end. The list
 * comes from the presenter in pages of ten. If the page was left less than ten minutes ago, it
 * comes instead from the store that onDestroy fills. selectedIndex and loadingMore are shared by
 * the click handler, the paging callbacks and the playback callbacks.
 */
package com.tencent.tvphone.moduleliumovie.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ChapterRefreshListener;
import unnamed.CommonUtils;
import unnamed.ItemSpaceDecoration;
import unnamed.LiuMovie;
import unnamed.LiuMovieStore;
import unnamed.MovieItem;
import unnamed.MovieListAdapter;
import unnamed.MoviePresenter;
import unnamed.MovieListResponse;
import unnamed.PlayerManager;

public class LiuMovieActivity extends BaseRemoteProjectionActivity implements ChapterRefreshListener {
    private View titleBar;
    public TextView titleText;
    public ImageView leftReturnButton;
    private MoviePresenter presenter;
    private HexagonLoadingView loadingView;
    private RelativeLayout emptyView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private MovieListAdapter adapter;
    private List<MovieItem> movies;
    /**
     * Set before each presenter request and cleared in onMoviesLoaded or onDetailFailed, so the
     * paths that check it never start a second page request while one is pending.
     */
    private boolean loadingMore=false;
    /**
     * Position in movies of the item marked as playing, or -1 for none; it stays valid because
     * items are only appended, never removed.
     */
    public int selectedIndex=-1;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    @Override
    protected void refreshRemote() {

    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Clears the playing mark and the selection when the connection is lost.
     */
    @Override
    public void onNetworkLost() {
        if (selectedIndex!=-1) {
            movies.get(selectedIndex).setPlaying(false);
            adapter.notifyItemChanged(selectedIndex);
            selectedIndex=-1;
        }
    }

    /**
     * Builds the title bar handed to the base activity; its back button just finishes the
     * activity.
     */
    @Override
    public View createControlView() {
        titleBar= LayoutInflater.from(activity).inflate(R.layout.title_back_name, null);
        titleText=(TextView) titleBar.findViewById(R.id.fw_text_left);
        leftReturnButton=(ImageView) titleBar.findViewById(R.id.left_top_return);
        titleText.setText("刘老师说电影");
        leftReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleBar;
    }

    @Override
    protected String getCurrentSource() {
        return "刘老师说电影";
    }

    /**
     * Wires the list, then either shows the stored list or requests the first page; the loading
     * view stays visible until one of those paths hides it.
     */
    @Override
    public void bindViews() {
        presenter=new MoviePresenter(this);
        loadingView=(HexagonLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingViewByType(1);
        emptyView=(RelativeLayout) findViewById(R.id.rl_empty_view);
        swipeLayout=(SwipeToLoadLayout) findViewById(R.id.swipetoloadlayout);
        swipeLayout.setOnLoadMoreListener(this);
        layoutManager=new GridLayoutManager(activity,2);
        recyclerView=(RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(CommonUtils.dp2px(activity, 7),2));
        movies= new ArrayList<>();
        adapter=new MovieListAdapter(activity,movies);
        adapter.setItemClickListener(new MovieListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                // Type 0 casts the tapped item, 1 shows the update toast and 2 opens the device
                // list. Any other value only reports the click, and the click is reported in every
                // case.
                int networkType= getNetworkType();
                if (networkType==0) {
                    // The old item is unmarked first, so only the tapped item shows as playing.
                    if (selectedIndex!=-1) {
                        movies.get(selectedIndex).setPlaying(false);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                    selectedIndex=position;
                    MovieItem target= movies.get(position);
                    startPlaying("刘老师说电影",false,true);
                    sendCommand(3001, 3, 0, "UNKNOWN", target.getTitle(), target.getUrl());
                    // The mark is set after the command is sent, and only the changed position is
                    // refreshed.
                    target.setPlaying(true);
                    adapter.notifyItemChanged(selectedIndex);
                } else if (networkType == 1) {
                    showUpdateToast();
                } else if (networkType == 2) {
                    startActivity(new Intent(LiuMovieActivity.this, DeviceListActivity.class));
                }
                Analytics.report(980180);
            }
        });
        recyclerView.setAdapter(adapter);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        preferences= getSharedPreferences("LiuMovie",MODE_PRIVATE);
        preferencesEditor= preferences.edit();
        // A missing timestamp reads as 0, so the elapsed time is far above the window and a fresh
        // load follows. The window is 10 * 60 * 1000 = 600000 ms: for example, leaving 300000 ms
        // ago reuses the store, while 900000 ms ago requests again.
        long lastTimeInto= preferences.getLong("lastTimeInto", 0);
        // Reuse the stored list when the page was left less than ten minutes ago
        if (System.currentTimeMillis()-lastTimeInto<10* 60 * 1000) {
            List<LiuMovie> movies=LiuMovieStore.getInstance().getAll();
            List<MovieItem> items=new ArrayList<>();
            if (movies != null && movies.size() != 0) {
                for (int i=0; i< movies.size(); i++) {
                    items.add(new MovieItem(movies.get(i)));
                }
                showCachedMovies(items);
            } else {
                // An empty store falls back to the network. loadingMore is set first so onLoadMore
                // cannot request the same first page a second time.
                loadingMore=true;
                presenter.loadMovies(0,10);
                LiuMovieStore.getInstance().clear();
            }
        } else {
            loadingMore=true;
            presenter.loadMovies(0,10);
            LiuMovieStore.getInstance().clear();
        }
        Analytics.report(980179);
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liu_movie2;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the current list to the store with every playing flag false and passes it to the
     * player manager. It then records the leave time that the next bindViews compares against;
     * commit writes it synchronously.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.movies!=null) {
            LiuMovieStore.getInstance().clear();
            for (int i=0; i< movies.size(); i++) {
                MovieItem item= movies.get(i);
                LiuMovieStore.getInstance().save(item.getUrl(),item.getTitle(),item.getImageUrl(),item.getDuration(),false);
            }
            PlayerManager.getInstance().setMovieList(this.movies);
        }
        preferencesEditor.putLong("lastTimeInto", System.currentTimeMillis());
        preferencesEditor.commit();
    }

    /**
     * Requests the next ten items starting at the current count, for example offset 20 when 20
     * items are loaded. Nothing happens while a request is pending or after paging was disabled.
     */
    @Override
    public void onLoadMore() {
        if (!loadingMore && swipeLayout.isLoadMoreEnabled()) {
            loadingMore=true;
            presenter.loadMovies(movies.size(),10);
        }
    }

    /**
     * A page shorter than ten ends paging; for example, 7 items disables load more. The loading
     * view is hidden only for a non-empty page, so an empty first page leaves the spinner showing.
     * New items are appended and the list is nudged down 100 dp to reveal them.
     */
    public void onMoviesLoaded(List<MovieListResponse.MovieBean> movies) {
        loadingMore=false;
        swipeLayout.setLoadingMore(false);
        if (movies.size()<10) {
            swipeLayout.setLoadMoreEnabled(false);
        }
        if (loadingView.getVisibility() == View.VISIBLE && movies.size() > 0) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        }
        List<MovieItem> items=new ArrayList<>();
        for (int i=0; i< movies.size(); i++) {
            items.add(new MovieItem(movies.get(i)));
        }
        this.movies.addAll(items);
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollBy(0,CommonUtils.dp2px(activity,100));
    }

    /**
     * Used for the stored list; it reveals the list the same way as onMoviesLoaded but leaves the
     * paging flags alone. Load more therefore stays available and continues from the cached count.
     */
    public void showCachedMovies(List<MovieItem> movies) {
        if (loadingView.getVisibility() == View.VISIBLE && movies.size() > 0) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        }
        List<MovieItem> items=new ArrayList<>();
        for (int i=0; i< movies.size(); i++) {
            items.add(movies.get(i));
        }
        this.movies.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty view only if the first load was still pending, so a failed later page keeps
     * the list on screen. In both cases paging is switched off.
     */
    public void onDetailFailed() {
        CommonUtils.log("onRequestError...");
        if (loadingView.getVisibility()==View.VISIBLE) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        loadingMore=false;
        swipeLayout.setLoadingMore(false);
        swipeLayout.setLoadMoreEnabled(false);
    }

    /**
     * Drops the playing mark and selection when playback stops.
     */
    @Override
    public void onLiuMovieStopped() {
        super.onLiuMovieStopped();
        if (selectedIndex!=-1) {
            movies.get(selectedIndex).setPlaying(false);
            adapter.notifyItemChanged(selectedIndex);
            selectedIndex=-1;
        }
    }

    /**
     * When nothing is selected, the first item whose title equals the reported one is marked and
     * scrolled to the top. Matching is by title, so duplicate titles resolve to the earliest item.
     */
    @Override
    public void onLiuMoviePlaying(String title, int milliSeconds, int totalSeconds, String chapter, String syncId, int playpercent, int downpercent) {
        super.onLiuMoviePlaying(title, milliSeconds, totalSeconds, chapter, syncId, playpercent, downpercent);
        if (selectedIndex==-1) {
            for (int i=0; i<movies.size(); i++) {
                MovieItem item= movies.get(i);
                if (item.getTitle().equals(title)) {
                    item.setPlaying(true);
                    adapter.notifyItemChanged(i);
                    selectedIndex=i;
                    layoutManager.scrollToPositionWithOffset(i,0);
                    break;
                }
            }
        }
        // Once totalSeconds minus milliSeconds falls below 5000 (for example 600000 and 596000
        // leave 4000), the matching item hands over to the next one. If fewer than five items
        // remain from the match on, the next page is requested first; with 20 items and a match at
        // 16, that is offset 20. The last item has no successor, so nothing new starts there.
        if (totalSeconds-milliSeconds<5* 1000) {
            for (int i=0; i< movies.size(); i++) {
                MovieItem target= movies.get(i);
                if (target.getTitle().equals(title) ){
                    if (!loadingMore && movies.size()-i<5) {
                        loadingMore=true;
                        presenter.loadMovies(movies.size(),10);
                    }
                    if (i< movies.size()-1) {
                        target.setPlaying(false);
                        adapter.notifyItemChanged(i);
                        selectedIndex=i+1;
                        MovieItem next= movies.get(selectedIndex);
                        next.setPlaying(true);
                        adapter.notifyItemChanged(selectedIndex);
                        startPlaying("刘老师说电影",false,false);
                        sendCommand(3001, 3, 0, "UNKNOWN", next.getTitle(), next.getUrl());
                        Analytics.report(980183);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scrolls the selected item to the top of the grid.
     */
    @Override
    public void onLocalPlay() {
        super.onLocalPlay();
        layoutManager.scrollToPositionWithOffset(selectedIndex,0);
    }

    /**
     * Finishes the activity, and onDestroy then stores the list.
     */
    @Override
    public void onLocalStopTask() {
        super.onLocalStopTask();
        finish();
    }

    /**
     * Advances only when an item is selected and it is not the last. Like the auto-advance path,
     * it unmarks the old item, casts the next one, and prefetches when fewer than five items
     * remain from the new position.
     */
    @Override
    public void onPlayNext() {
        super.onPlayNext();
        if (selectedIndex!=-1 && selectedIndex<movies.size()-1) {
            movies.get(selectedIndex).setPlaying(false);
            adapter.notifyItemChanged(selectedIndex);
            selectedIndex++;
            MovieItem item= movies.get(selectedIndex);
            item.setPlaying(true);
            adapter.notifyItemChanged(selectedIndex);
            startPlaying("刘老师说电影",false,false);
            sendCommand(3001, 3, 0, "UNKNOWN", item.getTitle(), item.getUrl());
            if (!loadingMore && movies.size()-selectedIndex<5) {
                loadingMore=true;
                presenter.loadMovies(movies.size(),10);
            }
        }
    }

}
