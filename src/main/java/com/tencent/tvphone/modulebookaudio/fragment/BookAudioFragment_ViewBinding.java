/*
 * Assigns BookAudioFragment's annotated view fields from the inflated layout and sends taps on the
 * error layout to onReRefresh. unbind reverses both steps so the views no longer point back at the
 * fragment.
 */
package com.tencent.tvphone.modulebookaudio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

public class BookAudioFragment_ViewBinding<T extends BookAudioFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View errorLayoutView;

  @UiThread
  public BookAudioFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecommondRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecommondRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipetoloadlayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'mLoadingView'", HexagonLoadingView.class);
    // One lookup serves both the mErrorLayout field and the onReRefresh click target; the
    // description string names both in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.layout_net_error, "field 'mErrorLayout' and method 'onReRefresh'");
    target.mErrorLayout = Utils.castView(view, R.id.layout_net_error, "field 'mErrorLayout'", ViewGroup.class);
    errorLayoutView = view;
    // Butter Knife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so quick double taps do not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReRefresh();
      }
    });
    target.mError1Text = Utils.findRequiredViewAsType(source, R.id.text_error_1, "field 'mError1Text'", TextView.class);
    target.mError2Text = Utils.findRequiredViewAsType(source, R.id.text_error_2, "field 'mError2Text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecommondRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mLoadingView = null;
    target.mErrorLayout = null;
    target.mError1Text = null;
    target.mError2Text = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    this.target = null;
  }
}
