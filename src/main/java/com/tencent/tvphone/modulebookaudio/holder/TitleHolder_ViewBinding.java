/*
 * Assigns TitleHolder's title, "more" text and image fields from the header view and sends taps on
 * the "more" text to clickMore. unbind clears the fields and the listener.
 */
package com.tencent.tvphone.modulebookaudio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class TitleHolder_ViewBinding<T extends TitleHolder> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the listener from the "more" text.
   */
  private View moreTextView;

  @UiThread
  public TitleHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // Only the text is a click target; the arrow image next to it is bound as a field but gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.text_more, "field 'mMoreText' and method 'clickMore'");
    target.mMoreText = Utils.castView(view, R.id.text_more, "field 'mMoreText'", TextView.class);
    moreTextView = view;
    // Debounced, so a quick double tap reports the event and starts the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    target.mMoreImg = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mMoreImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mMoreText = null;
    target.mMoreImg = null;

    moreTextView.setOnClickListener(null);
    moreTextView = null;

    this.target = null;
  }
}
