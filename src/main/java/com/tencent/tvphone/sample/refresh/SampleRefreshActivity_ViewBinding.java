/*
 * Binds SampleRefreshActivity to its layout by finding the RecyclerView and the SwipeToLoadLayout
 * in source and storing them in the activity's fields. unbind nulls both fields and its own target
 * reference.
 */
package com.tencent.tvphone.sample.refresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;

public class SampleRefreshActivity_ViewBinding<T extends SampleRefreshActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SampleRefreshActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipetoloadlayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so a repeated call throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;

    this.target = null;
  }
}
