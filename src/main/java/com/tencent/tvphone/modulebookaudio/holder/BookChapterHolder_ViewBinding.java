/*
 * Assigns BookChapterHolder's annotated view fields from the row view and sends taps on the
 * chapter layout to play. unbind clears the fields and the listener.
 */
package com.tencent.tvphone.modulebookaudio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class BookChapterHolder_ViewBinding<T extends BookChapterHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the chapter layout.
   */
  private View chapterLayoutView;

  @UiThread
  public BookChapterHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The chapter layout is both the mLayout field and the click target for play.
    view = Utils.findRequiredView(source, R.id.layout_chapter, "field 'mLayout' and method 'play'");
    target.mLayout = Utils.castView(view, R.id.layout_chapter, "field 'mLayout'", ViewGroup.class);
    chapterLayoutView = view;
    // Debounced, so a second quick tap is dropped before it can call play again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mAudioImg = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'mAudioImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;
    target.mTitleText = null;
    target.mAudioImg = null;

    // Removing the listener stops the view from holding the holder through the anonymous class.
    chapterLayoutView.setOnClickListener(null);
    chapterLayoutView = null;

    this.target = null;
  }
}
