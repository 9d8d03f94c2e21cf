/*
 * Connects the chapter activity's annotated view fields to views found inside a source view, sends
 * clicks on the network-error layout to onReRefresh, and clears all of it again in unbind. The
 * lookups use the required-view helpers, which fail when an id is missing or has the wrong type.
 * unbind can succeed once only, because it clears target at the end and a second call throws.
 */
package com.tencent.tvphone.modulebookaudio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

public class BookChapterActivity_ViewBinding<T extends BookChapterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View errorLayoutView;

    @UiThread
    public BookChapterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipetoloadlayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'mLoadingView'", HexagonLoadingView.class);

        errorLayoutView = Utils.findRequiredView(source, R.id.layout_net_error, "field 'mErrorLayout' and method 'onReRefresh'");
        target.mErrorLayout = Utils.castView(errorLayoutView, R.id.layout_net_error, "field 'mErrorLayout'", ViewGroup.class);
        // The debouncing listener drops a click that follows too closely on the previous one, so a
        // retry is not started twice at once.
        errorLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReRefresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeToLoadLayout = null;
        target.mLoadingView = null;
        target.mErrorLayout = null;

        // Removing the listener also drops its reference to target, so the binding no longer
        // reaches the activity through this view.
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;

        this.target = null;
    }
}
