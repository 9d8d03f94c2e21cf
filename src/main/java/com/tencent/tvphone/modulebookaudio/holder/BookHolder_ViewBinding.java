/*
 * Assigns BookHolder's cover and name fields from the cell view and sends taps on the book layout
 * to clickBook. unbind clears them again.
 */
package com.tencent.tvphone.modulebookaudio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.RatioImageView;

public class BookHolder_ViewBinding<T extends BookHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View bookLayoutView;

  @UiThread
  public BookHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCoverImg'", RatioImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    // The book layout is looked up only as a click target and is not stored in any field of the
    // holder.
    view = Utils.findRequiredView(source, R.id.layout_book, "method 'clickBook'");
    bookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverImg = null;
    target.mNameText = null;

    bookLayoutView.setOnClickListener(null);
    bookLayoutView = null;

    this.target = null;
  }
}
