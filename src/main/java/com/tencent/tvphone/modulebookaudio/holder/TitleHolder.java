/*
 * Binds the section header rows of the audiobook grid: a type-0 item gets the recent-listening
 * title with a visible "more" link, and any other type gets the recommendation title with the link
 * hidden. Tapping "more" reports an analytics event and opens BookReadedActivity.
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
import com.tencent.tvphone.modulebookaudio.activity.BookReadedActivity;

import unnamed.BaseViewHolder;
import unnamed.BookAudioAdapter;
import unnamed.Book;
import unnamed.Analytics;

/**
 * @desc: 最近听书和推荐标题Holder
 */
public class TitleHolder extends BaseViewHolder<Book, BookAudioAdapter> {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_more)
    TextView mMoreText;
    @BindView(R.id.img_more)
    ImageView mMoreImg;


    public TitleHolder(Context context, BookAudioAdapter adapter, ViewGroup viewGroup, View itemView, int viewType) {
        super(context, adapter, viewGroup, itemView, viewType);
    }

    @Override
    protected void onRecycle() {

    }

    @Override
    public void bindData(Book item) {
        // Both branches set the title and both visibilities, so a recycled header always matches
        // its item. INVISIBLE keeps the link's space in the layout.
        if (item.type == 0) {
            mTitleText.setText("最近听书");
            mMoreText.setVisibility(View.VISIBLE);
            mMoreImg.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setText("所有推荐");
            mMoreText.setVisibility(View.INVISIBLE);
            mMoreImg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.text_more)
    void clickMore() {
        //统计：听书更多按钮点击
        Analytics.report(980187);
        mContext.startActivity(new Intent(mContext,BookReadedActivity.class));
    }
}
