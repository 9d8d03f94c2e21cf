/*
 * Binds SampleDownloadActivity to its layout. The constructor stores the progress text view in the
 * activity and routes clicks on the download button to its onClick. unbind undoes both. The button
 * view is kept in a field so that unbind can remove its listener.
 */
package com.tencent.tvphone.sample.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class SampleDownloadActivity_ViewBinding<T extends SampleDownloadActivity> implements Unbinder {
  protected T target;

  private View downloadButtonView;

  @UiThread
  public SampleDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mProgressText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    downloadButtonView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap calls onClick once rather than starting two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressText = null;

    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;

    this.target = null;
  }
}
