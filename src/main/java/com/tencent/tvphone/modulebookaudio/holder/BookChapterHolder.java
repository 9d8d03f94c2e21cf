/*
 * Binds one chapter row in BookChapterActivity's list, highlighting the chapter that is playing,
 * and sends a tapped chapter to the TV for playback. play reads the network type from the hosting
 * activity: 1 shows a toast, 2 opens DeviceListActivity, and any other value starts playback.
 * Starting playback builds a BookGlobalInfo from book and chapter data, looks up a saved resume
 * position, sends command 3001, and gives PlayerManager the chapters from this row to the end as
 * its play list. The holder's context must be a BookChapterActivity, because play casts it.
 */
package com.tencent.tvphone.modulebookaudio.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;
import com.tencent.tvphone.modulebookaudio.activity.BookChapterActivity;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseViewHolder;
import unnamed.BookChapterAdapter;
import unnamed.BookGlobalInfo;
import unnamed.BookReadedModel;
import unnamed.BookReadedStore;
import unnamed.Chapter;
import unnamed.JsonUtils;
import unnamed.PlayerManager;
import unnamed.Analytics;
import unnamed.ToastUtils;

/**
 * @desc: 章节Holder
 */
public class BookChapterHolder extends BaseViewHolder<Chapter, BookChapterAdapter> {

    @BindView(R.id.layout_chapter)
    ViewGroup mLayout;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.img_audio)
    ImageView mAudioImg;

    /**
     * Item from the last bindData call; play and addChaptersToPlayList read it.
     */
    private Chapter chapter;


    public BookChapterHolder(Context context, BookChapterAdapter adapter, ViewGroup viewGroup, View itemView, int viewType) {
        super(context, adapter, viewGroup, itemView, viewType);
    }

    @Override
    protected void onRecycle() {

    }

    @Override
    public void bindData(Chapter item) {
        this.chapter = item;

        mTitleText.setText(chapter.name);
        // Both branches set both the icon and the title colour, so a recycled row never keeps the
        // previous chapter's highlight.
        if (chapter.playing) {
            mAudioImg.setVisibility(View.VISIBLE);
            mTitleText.setTextColor(mContext.getResources().getColor(R.color.c_007BFF));
        } else {
            mAudioImg.setVisibility(View.GONE);
            mTitleText.setTextColor(mContext.getResources().getColor(R.color.c_4D4D4D));
        }

    }

    @OnClick(R.id.layout_chapter)
    void play() {
        // Throws ClassCastException if the holder is created with any context other than a
        // BookChapterActivity.
        BookChapterActivity bookChapterActivity = (BookChapterActivity) mContext;
        switch (bookChapterActivity.getNetworkType()) {
            case 1:
                ToastUtils.showToast(mContext, "请检查电视端的连接状态");
                break;
            case 2:
                mContext.startActivity(new Intent(mContext, DeviceListActivity.class));
                break;
            default: {

                // Tapping the chapter that is already playing sends nothing.
                if (chapter.playing) {
                    return;
                }

                // The adapter is told this row's position as the playing one before the command is
                // sent.
                mAdapter.setPlayingPosition(getAdapterPosition());

                //把数据都转换为BookGlobalInfo 作为指令传输到电视端
                BookGlobalInfo bookGlobalInfo = new BookGlobalInfo();
                bookGlobalInfo.bookId = bookChapterActivity.getBookId();
                bookGlobalInfo.author = bookChapterActivity.getAuthor();
                bookGlobalInfo.bookName = bookChapterActivity.getBookName();
                bookGlobalInfo.cover = bookChapterActivity.getCoverUrl();
                bookGlobalInfo.audioNum = bookChapterActivity.getChapterTotal();
                bookGlobalInfo.chapterId = chapter.acid;
                bookGlobalInfo.chapterName = chapter.name;
                bookGlobalInfo.chapterSerialNo = chapter.id;
                // The duration is multiplied by 1000 before it is sent, so 300 becomes 300000.
                bookGlobalInfo.duration = chapter.duration * 1000;
                bookGlobalInfo.chapterUrl = chapter.url;

                //扩展参数(JSON)
                JSONObject jsonObject = new JSONObject();
                // If a put fails, the stack trace is printed and the object is still sent with
                // whatever keys were added.
                try {
                    jsonObject.put("STORY_URL", chapter.url);
                    jsonObject.put("STORY_PIC", bookChapterActivity.getCoverUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //找到上次章节播放位置
                int resumePosition = getChapterIndex(bookChapterActivity.getBookId(), chapter.acid);
                bookChapterActivity.startPlaying("听书", false, false);
                //发送命令播放
                bookChapterActivity.sendCommand(3001, 6, resumePosition,
                        bookChapterActivity.getAuthor(), JsonUtils.toJson2(bookGlobalInfo), jsonObject.toString());
                //播放内容添加到队列中
                addChaptersToPlayList();

                //统计：听书章节播放点击
                Analytics.report(980193);
                break;
            }
        }
    }

    /**
     * 当前播放位置后面的章节添加到队列中
     */
    private void addChaptersToPlayList() {
        // RecyclerView returns -1 (NO_POSITION) when the holder is not bound to a position, and
        // then no play list is built.
        int start = getAdapterPosition();

        if (-1 == start) {
            return;
        }

        List<BookGlobalInfo> list = new ArrayList<>();
        // The tapped chapter comes first: with 20 chapters and a tap at position 5, positions 5 to
        // 19 give 15 entries.
        for (int i = start; i < mAdapter.getData().size(); i++) {
            Chapter chapter = mAdapter.getItem(i);

            //把数据都转换为BookGlobalInfo 作为指令传输到电视端
            BookChapterActivity bookChapterActivity = (BookChapterActivity) mContext;
            BookGlobalInfo bookGlobalInfo = new BookGlobalInfo();
            bookGlobalInfo.bookId = bookChapterActivity.getBookId();
            bookGlobalInfo.author = bookChapterActivity.getAuthor();
            bookGlobalInfo.bookName = bookChapterActivity.getBookName();
            bookGlobalInfo.cover = bookChapterActivity.getCoverUrl();
            bookGlobalInfo.audioNum = bookChapterActivity.getChapterTotal();
            bookGlobalInfo.chapterId = chapter.acid;
            bookGlobalInfo.chapterName = chapter.name;
            bookGlobalInfo.duration = chapter.duration * 1000;
            bookGlobalInfo.chapterSerialNo = chapter.id;
            bookGlobalInfo.chapterUrl = chapter.url;
            list.add(bookGlobalInfo);
        }
        PlayerManager.getInstance().setPlayList(list);
    }

    //该书播放记录中的章节与传入章节相同时返回记录的位置，否则返回0
    public int getChapterIndex(String bookId, String chapterID) {
        BookReadedModel readed = BookReadedStore.getInstance().findRead(bookId);
        if (readed != null) {
            if (chapterID.equals(readed.chapterId)) {

                return readed.progress;
            }
        }
        return 0;
    }
}
