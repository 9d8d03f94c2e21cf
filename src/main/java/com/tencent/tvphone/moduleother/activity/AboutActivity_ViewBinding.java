/*
 * ButterKnife binding for AboutActivity. The constructor looks up each annotated view in source,
 * stores it in the activity's fields, and routes clicks on the update text and the logo to onClick
 * through debouncing listeners. unbind reverses all of this, and a second call throws.
 */
package com.tencent.tvphone.moduleother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener once the activity's field has been nulled.
   */
  private View updateView;

  /**
   * The logo has no field in the activity, so this is the only reference unbind can use to remove
   * its listener.
   */
  private View logoView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if text_version is missing or not a TextView; the description string names the field
    // in the error.
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mVersionText'", TextView.class);
    // One lookup serves both the mUpdate field and the click listener, so the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.update, "field 'mUpdate' and method 'onClick'");
    target.mUpdate = Utils.castView(view, R.id.update, "field 'mUpdate'", TextView.class);
    updateView = view;
    // DebouncingOnClickListener can drop a click that arrives right after another one. Very fast
    // logo taps may therefore count fewer than were made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDownloadStatusText = Utils.findRequiredViewAsType(source, R.id.text_download_status, "field 'mDownloadStatusText'", TextView.class);
    target.mVersionLayout = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'mVersionLayout'", ViewGroup.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mProgressLayout'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_logo, "method 'onClick'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersionText = null;
    target.mUpdate = null;
    target.mDownloadStatusText = null;
    target.mVersionLayout = null;
    target.mProgressLayout = null;
    target.mProgressBar = null;

    // The anonymous listeners capture target, so they are removed before the references are
    // dropped.
    updateView.setOnClickListener(null);
    updateView = null;
    logoView.setOnClickListener(null);
    logoView = null;

    this.target = null;
  }
}
