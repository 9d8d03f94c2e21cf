/*
 * Binds the ProgressWebView and the error layout into WebViewActivity and makes the error layout
 * call the no-argument onClick retry. unbind clears both fields and the listener, and throws if
 * called twice.
 */
package com.tencent.tvphone.moduleother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.ProgressWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  private View netErrorView;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", ProgressWebView.class);
    // The error layout is kept as a plain View, and the same instance serves as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.layout_net_error, "field 'mNetErrorLayout' and method 'onClick'");
    target.mNetErrorLayout = view;
    netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebview = null;
    target.mNetErrorLayout = null;

    // The anonymous listener captures target, so it is removed before the view reference is
    // dropped.
    netErrorView.setOnClickListener(null);
    netErrorView = null;

    this.target = null;
  }
}
