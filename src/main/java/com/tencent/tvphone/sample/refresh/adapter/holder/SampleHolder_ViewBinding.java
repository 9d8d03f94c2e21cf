/*
 * Finds text_name in the given row view and stores it as this refresh-list SampleHolder's
 * mNameText. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.tencent.tvphone.sample.refresh.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class SampleHolder_ViewBinding<T extends SampleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SampleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup requires a TextView with this id in source and casts it to TextView before
    // assigning it.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameText = null;

    this.target = null;
  }
}
