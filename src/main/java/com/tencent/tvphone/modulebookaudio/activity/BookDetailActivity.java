/*
 * Shows one audiobook's details and lets the user cast a chapter to the TV through the
 * remote-projection base class. bindViews seeds the current chapter state from the local play
 * record, then from the story PlayerManager reports as playing, and then asks BookDetailController
 * for the book detail and its chapters. showBookInfo and showChapters share loadCounter, so the
 * views are filled once both have answered. onBookPlaying keeps chapter, progress and duration in
 * step with the TV, and the stop callbacks redraw the play button from that state. A click on the
 * play area packs the state into BookGlobalInfo JSON, sends it with sendCommand and hands the
 * loaded chapters to PlayerManager as its play list.
 */
package com.tencent.tvphone.modulebookaudio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;
import com.tencent.tvphone.base.BaseRemoteProjectionActivity;
import com.tencent.tvphone.common.RatioImageView;
import com.tencent.tvphone.common.view.HexagonLoadingView;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BookDetailController;
import unnamed.BookDetailView;
import unnamed.BookGlobalInfo;
import unnamed.BookInfo;
import unnamed.BookReadedModel;
import unnamed.Chapter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.NetworkUtil;
import unnamed.PlayerManager;
import unnamed.CommonUtils;
import unnamed.Analytics;
import unnamed.ToastUtils;

public class BookDetailActivity extends BaseRemoteProjectionActivity implements BookDetailView {

    @BindView(R.id.loadingview) HexagonLoadingView mLoadingView;
    @BindView(R.id.container) ViewGroup mContainer;
    @BindView(R.id.mig_cover) RatioImageView mCoverImg;
    @BindView(R.id.text_book_name) TextView mBookNameText;
    @BindView(R.id.text_author) TextView mAuthorText;
    @BindView(R.id.text_category) TextView mCategoryText;
    @BindView(R.id.layout_play) ViewGroup mPlayLayout;
    @BindView(R.id.img_play) ImageView mPlayImg;
    @BindView(R.id.loading) ProgressBar mProgressBar;
    @BindView(R.id.text1) TextView mText1;
    @BindView(R.id.text2) TextView mText2;
    @BindView(R.id.text_introduce) TextView mIntroduceText;
    @BindView(R.id.text_chapters) TextView mChaptersText;
    @BindView(R.id.layout_net_error) ViewGroup mErrorLayout;
    @BindView(R.id.text_error_1) TextView mError1Text;
    @BindView(R.id.text_error_2) TextView mError2Text;

    private BookDetailController presenter;
    private List<Chapter> chapterList;
    private BookInfo bookInfo;
    /**
     * Saved progress for this book from presenter.findLocalBook, or null when there is none;
     * updateViews uses it to choose between 继续播放 and 投屏播放.
     */
    private BookReadedModel playRecord;
    /**
     * chapterId, lastPlayInfo (the chapter name) and the fields below describe the chapter the
     * next play click sends; lastPlayInfo stays null until a record, a playing story or a chapter
     * page supplies one.
     */
    private String currentBookId, chapterId = null, lastPlayInfo = null;
    /**
     * currentProgress is the position passed to sendCommand and shown in the resume toast;
     * totalDuration2 is the chapter duration, stored multiplied by 1000 when it is taken from a
     * Chapter.
     */
    private int chapterSerialNo = 0, currentProgress = 0, totalDuration2 = 0;
    private String storyUrl = null;
    /**
     * Counts answers from showBookInfo and showChapters. It is never reset, so only the first
     * answer in the activity's life skips updateViews.
     */
    private AtomicInteger loadCounter = new AtomicInteger();
    /**
     * Set by onBookPlaying near the end of the last chapter; once true, updatePlayButton shows 已完结
     * and leaves the button unclickable, and no code here sets it back.
     */
    private boolean finished = false;

    /**
     * bindViews reads back bookId, and createControlView uses bookName as the title.
     */
    public static void start(Context context, String bookId, String name, boolean isMore) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", name);
        intent.putExtra("is_more", isMore);
        context.startActivity(intent);
    }

    @Override protected String getCurrentSource() {
        return "听书";
    }

    @Override protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override protected void refreshRemote() {

    }

    @Override protected void onNetworkLost() {
        updatePlayButton();
    }

    /**
     * Builds the title bar: the back arrow finishes the activity and the label shows the bookName
     * extra.
     */
    @Override protected View createControlView() {
        String name = getIntent().getStringExtra("bookName");
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_title_template, null, false);
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        TextView backText = (TextView) view.findViewById(R.id.back_text);
        backText.setText(name);
        return view;
    }

    /**
     * Order matters: the play record is applied first, then a story that PlayerManager reports for
     * the same book overwrites it, so the chapter playing on the TV wins. If that story has a
     * chapter name, the button switches to the projecting state before any network answer. Without
     * a connection no request is made and the error layout is made unclickable, so onReRefresh
     * cannot start from it.
     */
    @Override protected void bindViews() {
        presenter = new BookDetailController(this);
        mLoadingView.setLoadingViewByType(1);
        mLoadingView.startLoading();
        currentBookId = getIntent().getStringExtra("bookId");
        playRecord = presenter.findLocalBook(currentBookId);
        if (playRecord != null) {
            chapterId = playRecord.getChapterId();
            lastPlayInfo = playRecord.getChapterName();
            chapterSerialNo = playRecord.getChapterSerialNo();
            currentProgress = playRecord.getProgress();
        }

        BookGlobalInfo info = PlayerManager.getInstance().getCurrentStory();
        if (info != null && currentBookId.equals(info.bookId)) {
            chapterId = info.chapterId;
            lastPlayInfo = info.chapterName;
            chapterSerialNo = info.chapterSerialNo;
            totalDuration2 = info.duration;
            storyUrl = info.chapterUrl;
            if (lastPlayInfo != null) {
                showProjectingState();
            }
        }

        if (NetworkUtil.isConnected(activity)) {
            presenter.loadBookDetail(currentBookId);
            // The serial number passed here is the one resolved above, or 0 when neither source
            // supplied one.
            presenter.loadChapters(currentBookId, chapterSerialNo, 50);
            Analytics.reportEvent(980189);
        } else {
            showNetworkError();
        }
    }

    /**
     * The text 正在投屏中... doubles as a state flag: onBookPlaying and updateViews compare mText1
     * against it so that they don't overwrite the projecting state.
     */
    public void showProjectingState() {
        mPlayImg.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mPlayLayout.setClickable(false);
        mPlayLayout.setBackgroundResource(R.color.c_C3C3C3);
        mText1.setText("正在投屏中...");
        mText2.setText("");
    }

    @Override protected void handleUiMessage(Message msg) {

    }

    @Override protected boolean handleBackKey(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Only an update whose JSON parses to a BookGlobalInfo for this book is applied; a null json
     * or another book is ignored. progress and duration are compared in the same unit as the 8 *
     * 1000 threshold below.
     */
    @Override public void onBookPlaying(
            String json, int progress, int duration, String img, String url, int state, int mode) {
        if (json != null) {
            BookGlobalInfo info = (BookGlobalInfo) JsonUtils.fromJson2(json, BookGlobalInfo.class);
            if (info != null && info.bookId.equals(currentBookId)) {
                chapterId = info.chapterId;
                lastPlayInfo = info.chapterName;
                chapterSerialNo = info.chapterSerialNo;
                currentProgress = progress;
                totalDuration2 = info.duration;
                storyUrl = info.chapterUrl;
                if (!"正在投屏中...".equals(mText1.getText().toString())) {
                    showProjectingState();
                }
                // last chapter with at most 8 seconds left counts as finished
                if (bookInfo != null && info.chapterSerialNo == bookInfo.chapterSerialNo - 1 && duration - progress <= 8 * 1000) {
                    // Example: bookInfo.chapterSerialNo 120 and info.chapterSerialNo 119, with
                    // duration 300000 and progress 293000, leave 7000, which is under 8000, so the
                    // book is marked finished.
                    finished = true;
                }
            }
        }
    }

    @Override public void onLiveStopped() {
        updatePlayButton();
    }

    @Override public void onErrorStop() {
        updatePlayButton();
    }

    /**
     * Redraws the play button from the stored state after playback stops or the network drops.
     * Unless finished, it shows 继续播放 with the first space-separated word of the chapter name (第3集
     * 开端 gives (第3集)), or 投屏播放 when no chapter is known, and it re-enables the button.
     */
    private void updatePlayButton() {
        if (finished) {
            mText1.setText("已完结");
            mText2.setText("");
            mProgressBar.setVisibility(View.GONE);
            mPlayImg.setVisibility(View.GONE);
            mPlayLayout.setBackgroundResource(R.color.c_C3C3C3);
            mPlayLayout.setClickable(false);
        } else {
            if (lastPlayInfo != null) {
                mText1.setText("继续播放");
                String[] array = lastPlayInfo.split(" ");
                mText2.setText("(" + array[0] + ")");
            } else {
                mText1.setText("投屏播放");
                mText2.setText("");
            }
            mPlayLayout.setClickable(true);
            mPlayLayout.setBackgroundResource(R.drawable.selector_green_btn_2dp);
            mPlayImg.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override public void onLiuMovieStopped() {
        super.onLiuMovieStopped();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Both clickable areas share this handler. For play, network type 1 shows a toast and type 2
     * opens DeviceListActivity; only other values go on to cast.
     */
    @OnClick({ R.id.layout_play, R.id.layout_chapter }) void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_play:
                switch (getNetworkType()) {
                    case 1:
                        ToastUtils.showToast(activity, "请检查电视端的连接状态");
                        return;
                    case 2:
                        startActivity(new Intent(activity, DeviceListActivity.class));
                        return;
                    default:
                        break;
                }

                // The button's current label selects the analytics event. For 继续播放 it also builds
                // a toast such as 上次播放至 plus the chapter name, adding the formatted progress only
                // when the progress is above 0.
                String text = mText1.getText().toString();
                if ("投屏播放".equals(text)) {
                    Analytics.reportEvent(980190);
                } else if ("继续播放".equals(text)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("上次播放至");
                    sb.append(lastPlayInfo);
                    LogUtil.debugWithTag("devtag1", "mCurrentProgress=" + currentProgress);
                    if (currentProgress > 0) {
                        sb.append(CommonUtils.formatTime((long) currentProgress));
                    }
                    sb.append("，将为您续播");
                    ToastUtils.showLongToast(activity, sb.toString());
                    Analytics.reportEvent(980191);
                }
                // Disables the button and shows the spinner while casting starts. Resetting mText1
                // to 投屏播放 lets the next onBookPlaying switch to the projecting state.
                mPlayLayout.setClickable(false);
                mPlayLayout.setBackgroundResource(R.color.c_C3C3C3);
                mText1.setText("投屏播放");
                mText2.setText("");
                mPlayImg.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                // Packs the current chapter state into the same BookGlobalInfo shape that
                // onBookPlaying parses back; the book fields are copied exactly as cacheChapters
                // copies them.
                BookGlobalInfo info = new BookGlobalInfo();
                info.bookId = bookInfo.bookId;
                info.author = bookInfo.bookName;
                info.bookName = bookInfo.author;
                info.cover = bookInfo.chapterName;
                info.audioNum = bookInfo.chapterSerialNo;
                info.chapterId = chapterId;
                info.chapterName = lastPlayInfo;
                info.duration = totalDuration2;
                info.chapterSerialNo = chapterSerialNo;
                info.chapterUrl = storyUrl;

                // Second payload for sendCommand: the chapter URL, and under STORY_PIC the
                // bookInfo field that updateViews loads as the cover image.
                JSONObject json = new JSONObject();
                try {
                    json.put("STORY_URL", info.chapterUrl);
                    json.put("STORY_PIC", bookInfo.chapterName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startPlaying("听书", false, true);
                // currentProgress goes as the third argument, alongside the title and both JSON
                // payloads.
                sendCommand(3001, 6, currentProgress, bookInfo.bookName,
                    JsonUtils.toJson2(info), json.toString());
                // Runs after sendCommand with whatever chapter page has loaded; a missing or empty
                // list leaves PlayerManager's play list untouched.
                cacheChapters();
                break;
            case R.id.layout_chapter:
                // Passes the book fields and the current chapter id and serial number to
                // BookChapterActivity.
                Intent intent = new Intent(activity, BookChapterActivity.class);
                intent.putExtra("bookId", bookInfo.bookId);
                intent.putExtra("author", bookInfo.bookName);
                intent.putExtra("bookName", bookInfo.author);
                intent.putExtra("cover", bookInfo.chapterName);
                intent.putExtra("chapterTotal", bookInfo.chapterSerialNo);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("chapterSerialNo", chapterSerialNo);
                startActivity(intent);
                Analytics.reportEvent(980192);
                break;
        }
    }

    /**
     * Turns every loaded chapter into a BookGlobalInfo for PlayerManager.setPlayList, repeating
     * the book fields on each entry and multiplying the duration by 1000, as showChapters does.
     */
    private void cacheChapters() {
        if (chapterList != null && chapterList.size() > 0) {
            List<BookGlobalInfo> globalInfoList = new ArrayList<>();
            for (Chapter chapter : chapterList) {
                BookGlobalInfo info = new BookGlobalInfo();
                info.bookId = bookInfo.bookId;
                info.author = bookInfo.bookName;
                info.bookName = bookInfo.author;
                info.cover = bookInfo.chapterName;
                info.audioNum = bookInfo.chapterSerialNo;
                info.chapterId = chapter.acid;
                info.chapterName = chapter.name;
                info.duration = chapter.duration * 1000;
                info.chapterSerialNo = chapter.id;
                info.chapterUrl = chapter.url;
                globalInfoList.add(info);
            }
            PlayerManager.getInstance().setPlayList(globalInfoList);
        }
    }

    /**
     * Whichever of the two answers arrives second calls updateViews, so bookInfo and the chapter
     * state are both set before the views read them.
     */
    @Override public void showBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        // views are filled once both the detail and the chapters have arrived
        if (loadCounter.incrementAndGet() != 1) {
            updateViews();
        }
    }

    /**
     * Unlike showNetworkError, this leaves the error layout clickable, so a tap retries both
     * requests through onReRefresh.
     */
    @Override public void onDetailFailed() {
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(View.INVISIBLE);
        mError1Text.setText("数据加载错误");
        mError2Text.setText("点击屏幕重新加载");
        mErrorLayout.setClickable(true);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override public void showChapters(List<Chapter> chapters) {
        chapterList = chapters;
        // Whichever answer comes first, the first entry of the page replaces the chapter state
        // from the record or playing book. A null or empty list keeps that state.
        if (chapterList != null && !chapterList.isEmpty()) {
            Chapter chapter = chapterList.get(0);
            chapterId = chapter.acid;
            lastPlayInfo = chapter.name;
            totalDuration2 = chapter.duration * 1000;
            chapterSerialNo = chapter.id;
            storyUrl = chapter.url;
        }
        if (loadCounter.incrementAndGet() != 1) {
            updateViews();
        }
    }

    /**
     * Keeps whatever error texts and clickability the error layout already has.
     */
    @Override public void onChaptersFailed() {
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(View.INVISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the book section from bookInfo. Unless casting is already shown, it sets the button to
     * 继续播放 when a play record exists, using lastPlayInfo as showChapters may have replaced it, or
     * to 投屏播放 otherwise.
     */
    private void updateViews() {
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(View.INVISIBLE);
        mContainer.setVisibility(View.VISIBLE);

        // The placeholder and the error image are both ic_default_book, with 2 dp corners.
        ImageOptions options = ImageLoader.defaultOptions()
            .placeholder(R.mipmap.ic_default_book)
            .error(R.mipmap.ic_default_book)
            .cornerRadius((float) CommonUtils.dp2px(activity, 2.0F))
            .build();
        ImageLoader.loadWithActivity(this, bookInfo.chapterName, mCoverImg, options);
        mBookNameText.setText(bookInfo.author);
        mAuthorText.setText("作者：" + bookInfo.bookName);
        mCategoryText.setText("类别：" + bookInfo.cover);

        mIntroduceText.setText(bookInfo.chapterId);
        // bookInfo.chapterSerialNo is shown here as the chapter total, and onBookPlaying uses it
        // as the total in its last-chapter check.
        mChaptersText.setText("共" + bookInfo.chapterSerialNo + "章");

        if (!"正在投屏中...".equals(mText1.getText().toString())) {
            if (playRecord != null) {
                mText1.setText("继续播放");
                String[] array = lastPlayInfo.split(" ");
                mText2.setText("(" + array[0] + ")");
            } else {
                mText1.setText("投屏播放");
                mText2.setText("");
            }
        }
    }

    /**
     * Retries both requests with the current chapterSerialNo. loadCounter is not reset, so each
     * answer after a retry calls updateViews.
     */
    @OnClick(R.id.layout_net_error) void onReRefresh() {
        mErrorLayout.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startLoading();
        presenter.loadBookDetail(currentBookId);
        presenter.loadChapters(currentBookId, chapterSerialNo, 50);
    }

    /**
     * The layout is made unclickable, so no retry can start from this screen.
     */
    private void showNetworkError() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadingView.stopLoading();
        mError1Text.setText("网络未连接，请检查您的网络");
        mError2Text.setText("");
        mErrorLayout.setClickable(false);
        mErrorLayout.setVisibility(View.VISIBLE);
    }
}
