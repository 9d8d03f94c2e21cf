/*
 * Links a SampleHttpActivity to its views. The constructor looks up the button and the text view
 * inside source, casts them into the activity's fields, and routes button clicks to requestData
 * through a debouncing listener. unbind undoes each of these steps. The button is also kept in
 * requestDataView so that unbind can detach its listener after the activity field has been nulled.
 */
package com.tencent.tvphone.sample.http;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class SampleHttpActivity_ViewBinding<T extends SampleHttpActivity> implements Unbinder {
  protected T target;

  private View requestDataView;

  @UiThread
  public SampleHttpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_request_data, "field 'mRequestBtn' and method 'requestData'");
    target.mRequestBtn = Utils.castView(view, R.id.btn_request_data, "field 'mRequestBtn'", Button.class);
    requestDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestData();
      }
    });
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.text_data, "field 'mResultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRequestBtn = null;
    target.mResultText = null;

    // Removing the listener drops the anonymous class's reference to target, so the activity stays
    // unreachable through the button.
    requestDataView.setOnClickListener(null);
    requestDataView = null;

    this.target = null;
  }
}
