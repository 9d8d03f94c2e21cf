/*
 * Binds LotteryRuleActivity's close icon from the source view and nulls it in unbind. No listener
 * is attached here, and unbind throws if the bindings were already cleared.
 */
package com.tencent.tvphone.moduleother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class LotteryRuleActivity_ViewBinding<T extends LotteryRuleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if rule_close is missing from source or is not an ImageView.
    target.close = Utils.findRequiredViewAsType(source, R.id.rule_close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;

    this.target = null;
  }
}
