/*
 * ButterKnife binding for SettingActivity. It fills mRemindImg and mLogout and attaches debouncing
 * listeners that send clicks from logout, about, user agreement and privacy to the activity's
 * onClick. unbind nulls the fields, removes all four listeners and throws if called again.
 */
package com.tencent.tvphone.moduleother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four views is kept only so unbind can remove its listener; of them, only logout
   * also fills a field in the activity.
   */
  private View logoutView;

  private View aboutView;

  private View userProtocolView;

  private View privacyView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRemindImg = Utils.findRequiredViewAsType(source, R.id.img_remind, "field 'mRemindImg'", ImageView.class);
    // One lookup both sets mLogout and becomes a click source, so a missing view reports both uses
    // in its message.
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The about, user agreement and privacy rows have no fields in the activity; only their
    // listeners are bound.
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_protocol, "method 'onClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onClick'");
    privacyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRemindImg = null;
    target.mLogout = null;

    // The listeners capture target, so each is cleared before its view reference is dropped.
    logoutView.setOnClickListener(null);
    logoutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    this.target = null;
  }
}
