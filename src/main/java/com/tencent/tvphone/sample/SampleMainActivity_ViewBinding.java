/*
 * Connects SampleMainActivity to its layout. The constructor stores the swipe_target view in the
 * activity's mRecyclerView, and unbind clears that field and this object's own target.
 */
package com.tencent.tvphone.sample;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class SampleMainActivity_ViewBinding<T extends SampleMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SampleMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws here instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
