/*
 * Binds one book cell of the audiobook grid, with a cover loaded through ImageLoader and a name. A
 * book id of "-1" marks a placeholder cell that shows no cover and opens nothing when tapped.
 * Tapping a real book opens BookDetailActivity and reports one of two analytics events, chosen by
 * the first list item's type and this cell's position.
 */
package com.tencent.tvphone.modulebookaudio.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.RatioImageView;
import com.tencent.tvphone.modulebookaudio.activity.BookDetailActivity;

import unnamed.BaseViewHolder;
import unnamed.BookAudioAdapter;
import unnamed.Book;
import unnamed.ImageLoader;
import unnamed.Analytics;

/**
 * @desc: 单个图书Holder
 */
public class BookHolder extends BaseViewHolder<Book, BookAudioAdapter> {

    @BindView(R.id.img_cover)
    RatioImageView mCoverImg;
    @BindView(R.id.text_name)
    TextView mNameText;

    private Book book;
    private BookAudioAdapter adapter;

    public BookHolder(Context context, BookAudioAdapter adapter, ViewGroup viewGroup, View itemView, int viewType) {
        super(context, adapter, viewGroup, itemView, viewType);
        // Kept with its concrete type so bindData can ask it for getImageOptions.
        this.adapter = adapter;
    }

    @Override
    protected void onRecycle() {

    }

    @Override
    public void bindData(Book item) {
        this.book  = item;
        // The book id must not be null, because equals is called on it.
        if (this.book.id.equals("-1")) {
            mCoverImg.setImageDrawable(null);
            mCoverImg.setVisibility(View.INVISIBLE);
        } else {
            mCoverImg.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(item.coverUrl, mCoverImg, adapter.getImageOptions());
        }
        // A null or empty name sets empty text, so a recycled cell does not show the previous
        // book's name.
        if (TextUtils.isEmpty(item.name)) {
            mNameText.setText("");
        } else {
            mNameText.setText(item.name);
        }
    }

    @OnClick(R.id.layout_book)
    void clickBook() {
        if (!book.id.equals("-1")) {
            BookDetailActivity.start(mContext, book.id, book.name, false);
            //统计：听书书籍点击
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                // When the first item has type 0, positions 0 to 3 report 980186 and later
                // positions report 980188; any other first item always reports 980188. For
                // example, position 2 reports 980186 and position 5 reports 980188.
                if (mAdapter.getData().get(0).type == 0) {
                    if (getAdapterPosition() <= 3) {
                        Analytics.report(980186);
                    } else {
                        Analytics.report(980188);
                    }
                } else {
                    Analytics.report(980188);
                }
            }
        } else {
            // Tapping a placeholder only clears its already-empty cover.
            mCoverImg.setImageDrawable(null);
        }
    }
}
