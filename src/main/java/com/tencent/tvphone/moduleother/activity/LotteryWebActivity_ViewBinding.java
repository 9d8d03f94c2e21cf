/*
 * Sets LotteryWebActivity's mWebView from the award_web view in source, and unbind nulls it again.
 * No click listeners are attached, and a second unbind throws IllegalStateException.
 */
package com.tencent.tvphone.moduleother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class LotteryWebActivity_ViewBinding<T extends LotteryWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if award_web is absent or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.award_web, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
