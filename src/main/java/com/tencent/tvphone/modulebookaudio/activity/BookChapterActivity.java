/*
 * Shows a book's chapter list as a window that grows in both directions from the chapter it was
 * opened on. Intent extras supply the book and the opening serial number, and bindViews derives
 * startSerialNo and endSerialNo from them and asks the controller for 50 chapters going forward. A
 * pull-down refresh loads backward from startSerialNo, and showChapters prepends the result.
 * Reaching the bottom loads forward from endSerialNo, and appendChapters appends the result. Each
 * moves its own bound by the returned count and switches off its gesture at the ends, while player
 * callbacks move or clear the adapter's playing mark.
 */
package com.tencent.tvphone.modulebookaudio.activity;

import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import java.util.List;

import unnamed.BookChapterAdapter;
import unnamed.BookChapterController;
import unnamed.BookChapterView;
import unnamed.BookGlobalInfo;
import unnamed.Chapter;
import unnamed.ChapterLoadMoreListener;
import unnamed.ChapterRefreshListener;
import unnamed.JsonUtils;
import unnamed.PlayerManager;

public class BookChapterActivity extends BaseRemoteProjectionActivity implements BookChapterView, ChapterRefreshListener, ChapterLoadMoreListener {

    @BindView(R.id.swipetoloadlayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingview)
    HexagonLoadingView mLoadingView;
    @BindView(R.id.layout_net_error)
    ViewGroup mErrorLayout;

    /**
     * Receives this activity as its BookChapterView; results are handled by showChapters,
     * appendChapters and onLoadFailed.
     */
    private BookChapterController chapterLoader;

    private String bookId;
    private String author;
    public String bookName;
    public String coverUrl;
    private int chapterTotal;
    /**
     * startSerialNo drops by each prepended page's size, and endSerialNo rises by each appended
     * page's size; bindViews starts both at the same value.
     */
    private int startSerialNo;
    private int endSerialNo;

    private String chapterId;

    private BookChapterAdapter chapterAdapter;

    /**
     * Stays true until the first appendChapters call; while it is true, a failed load replaces the
     * spinner with the error layout.
     */
    private boolean isInitialLoad = true;
    /**
     * Set false the first time the player reports another book and never set true again, so from
     * then on onBookPlaying ignores every event.
     */
    private boolean listenEvents = true;

    public String getBookId() {
        return bookId;
    }
    public String getAuthor() {
        return author;
    }
    public String getBookName() {
        return bookName;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public int getChapterTotal() {
        return chapterTotal;
    }

    @Override
    protected String getCurrentSource() {
        return "听书";
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void refreshRemote() {

    }

    @Override
    protected void onNetworkLost() {
        // Guarded because the adapter exists only after bindViews has run.
        if(chapterAdapter != null)
            chapterAdapter.clearPlaying();
    }

    @Override
    protected View createControlView() {
        View vew = LayoutInflater.from(activity).inflate(R.layout.layout_title_template, null, false);
        vew.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)vew.findViewById(R.id.back_text)).setText("目录");
        return vew;
    }

    @Override
    protected void bindViews() {

        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("bookId");
            author = getIntent().getStringExtra("author");
            bookName = getIntent().getStringExtra("bookName");
            coverUrl = getIntent().getStringExtra("cover");
            chapterTotal = getIntent().getIntExtra("chapterTotal", 0);
            // Both bounds start at the opening chapter's serial number, which defaults to 0.
            startSerialNo = endSerialNo = getIntent().getIntExtra("chapterSerialNo", 0);
            chapterId = getIntent().getStringExtra("chapterId");

            // Pulls the start back so that at least ten chapters lie from the start to the last
            // chapter. For example, total 100 and serial 95 give 100-95+1 = 6, so start becomes
            // 95-(10-6) = 91, end is also set to 91, and the first forward load begins there.
            if (chapterTotal - startSerialNo + 1 < 10) {
                startSerialNo = startSerialNo - (10 - (chapterTotal - startSerialNo + 1));
                endSerialNo = startSerialNo;
            }
        }
        chapterLoader = new BookChapterController(this);

        mLoadingView.setLoadingViewByType(1);
        mLoadingView.startLoading();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        chapterAdapter = new BookChapterAdapter(activity);
        mRecyclerView.setAdapter(chapterAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 tests downward scrolling; once the list settles at its bottom, the
                // layout is put into its load-more state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mSwipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        //load target chapters
        chapterLoader.loadChapters(bookId, endSerialNo, 50, false);
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    @Override
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onErrorStop() {
        if(chapterAdapter != null)
            chapterAdapter.clearPlaying();
    }

    @Override
    public void onLiveStopped() {
        if(chapterAdapter != null)
            chapterAdapter.clearPlaying();
    }

    @Override
    public void onBookPlaying(String bookGson, int duration, int currentPosition, String title,
                              String status, int bookDuration, int favCount) {
        // Parses the player's JSON only while events are still wanted; a null parse result is
        // ignored.
        if (bookGson != null && listenEvents) {
            BookGlobalInfo bookInfo = JsonUtils.fromJson2(bookGson, BookGlobalInfo.class);
            if (bookInfo != null) {
                // A missing or different book id switches events off for good, since the list no
                // longer matches what is playing.
                if (bookInfo.bookId == null || !bookInfo.bookId.equals(bookId)) {
                    listenEvents = false;
                    return;
                }
                // Marks the reported chapter only when it differs from the chapter the activity
                // was opened with; chapterId is never updated afterwards.
                if (bookInfo.chapterId != null && !bookInfo.chapterId.equals(chapterId)) {
                    chapterAdapter.setPlayingAudio(bookInfo.chapterId);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_chapter;
    }

    @Override
    public void onRefresh() {
        // Loads backward from startSerialNo; the true flag is the only argument that differs from
        // the forward load.
        chapterLoader.loadChapters(bookId, startSerialNo, 50, true);
    }

    @Override
    public void onLoadMore() {
        chapterLoader.loadChapters(bookId, endSerialNo, 50, false);
    }


    @Override
    public void showChapters(List<Chapter> chapters) {
        mSwipeToLoadLayout.setRefreshing(false);
        if (chapters != null && chapters.size() > 0) {
            // Each prepended page lowers the start by its size. For example, start 91 with 50
            // returned becomes 41, and a further 50 gives -9, which switches off pull-down
            // refresh.
            startSerialNo = startSerialNo - chapters.size();
            if (startSerialNo <= 0) {
                mSwipeToLoadLayout.setRefreshEnabled(false);
            }
            // Inserted at position 0 so that earlier chapters appear above the ones already shown.
            chapterAdapter.addData(0, chapters);
        }
    }

    @Override
    public void appendChapters(List<Chapter> chapters) {

        isInitialLoad = false;

        // An empty adapter means this is the first page. The loading view is swapped for the list,
        // and the opened chapter is marked as playing if the player holds this book. This must run
        // before addData fills the adapter.
        if (chapterAdapter.getData().size() == 0) {
            mLoadingView.stopLoading();
            mLoadingView.setVisibility(View.GONE);
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);

            BookGlobalInfo bookInfo = PlayerManager.getInstance().getCurrentStory();
            if (bookInfo != null && bookId.equals(bookInfo.bookId) && !TextUtils.isEmpty(chapterId)) {
                for (Chapter chapter : chapters) {
                    if (chapterId.equals(chapter.acid)) {
                        chapter.playing = true;
                        break;
                    }
                }
            }
        }

        // The load-more spinner is ended even when the page is empty, so the gesture can fire
        // again.
        mSwipeToLoadLayout.setLoadingMore(false);

        if (chapters != null && chapters.size() > 0) {
            // For example, end 91 plus 50 appended chapters gives 141; with chapterTotal 100 that
            // reaches the total, so load-more is switched off.
            endSerialNo = endSerialNo + chapters.size();
            // Only an exact zero start switches off refresh here, while showChapters also treats a
            // negative start as the top.
            if (startSerialNo == 0) {
                mSwipeToLoadLayout.setRefreshEnabled(false);
            }
            if (endSerialNo >= chapterTotal) {
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
            }
            chapterAdapter.addData(chapters);
        }

    }

    @Override
    public void onLoadFailed() {

        // Both spinners are stopped because the failed request could have been loading in either
        // direction.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);

        // After the first page has arrived, a failure leaves the list in place and only stops the
        // spinners.
        if(isInitialLoad) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mLoadingView.stopLoading();
        }
    }

    @OnClick(R.id.layout_net_error)
    void onReRefresh() {
        mErrorLayout.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startLoading();
        // Retries the forward load from endSerialNo, which does not change while no page has been
        // appended.
        chapterLoader.loadChapters(bookId, endSerialNo, 50, false);
    }
}
