/*
 * Lists recently listened books in a three-column grid: initViews sets up the RecyclerView with a
 * BookAudioAdapter and a spacing decoration, then asks BookReadedController to load. The
 * controller answers through showReadedBooks, which fills the adapter.
 */
package com.tencent.tvphone.modulebookaudio.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.tvphone.R;

import java.util.List;

import unnamed.BackTitleBar;
import unnamed.BaseView;
import unnamed.Book;
import unnamed.BookAudioAdapter;
import unnamed.BookReadedController;
import unnamed.BookReadedView;
import unnamed.CommonUtils;
import unnamed.ItemSpaceDecoration;

import xiao.framework.activity.BaseFragmentActivity;

public class BookReadedActivity extends BaseFragmentActivity implements BookReadedView {

    @BindView(R.id.swipe_target) RecyclerView mRecyclerView;

    private BookAudioAdapter adapter;
    private BookReadedController presenter;

    @Override protected void initViews(Bundle savedInstanceState) {
        presenter = new BookReadedController(this);

        // The 3 columns here match the 3 passed to ItemSpaceDecoration, which puts 15 dp between
        // items; change both together.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerView.addItemDecoration(new ItemSpaceDecoration(CommonUtils.dp2px(15), 3));
        adapter = new BookAudioAdapter(activity);
        mRecyclerView.setAdapter(adapter);

        presenter.loadReadedBooks();
    }

    @Override protected BaseView createDelegate() {
        return new BackTitleBar(activity, "最近听书");
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_book_readed;
    }

    /**
     * A null list leaves the adapter's current data unchanged.
     */
    @Override public void showReadedBooks(List<Book> bookList) {
        if (bookList != null) {
            adapter.setData(bookList);
        }
    }
}
