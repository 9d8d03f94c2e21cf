/*
 * Binds GlideActivity to its layout. The constructor looks up seventeen ImageViews and one
 * TextView in source and writes them into the activity's fields. It then attaches debounced click
 * listeners that call onProgressLoad and onBitmapLoad. unbind clears the same fields, detaches
 * both listeners and drops the target, and any later unbind throws. Only the two button views are
 * kept here, because unbind still has to reach them.
 */
package com.tencent.tvphone.sample.glide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class GlideActivity_ViewBinding<T extends GlideActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the listener from the progress-load button, and null after
   * that.
   */
  private View progressLoadButtonView;

  private View bitmapLoadButtonView;

  @UiThread
  public GlideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView. Its
    // description string names the field in the message, so a layout change fails here and not as
    // a null later.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
    target.img7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'img7'", ImageView.class);
    target.img8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'img8'", ImageView.class);
    target.img9 = Utils.findRequiredViewAsType(source, R.id.img9, "field 'img9'", ImageView.class);
    target.img10 = Utils.findRequiredViewAsType(source, R.id.img10, "field 'img10'", ImageView.class);
    target.img11 = Utils.findRequiredViewAsType(source, R.id.img11, "field 'img11'", ImageView.class);
    target.img12 = Utils.findRequiredViewAsType(source, R.id.img12, "field 'img12'", ImageView.class);
    target.img13 = Utils.findRequiredViewAsType(source, R.id.img13, "field 'img13'", ImageView.class);
    target.img14 = Utils.findRequiredViewAsType(source, R.id.img14, "field 'img14'", ImageView.class);
    target.img15 = Utils.findRequiredViewAsType(source, R.id.img15, "field 'img15'", ImageView.class);
    target.img16 = Utils.findRequiredViewAsType(source, R.id.img16, "field 'img16'", ImageView.class);
    target.mPercentText = Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'mPercentText'", TextView.class);
    target.img17 = Utils.findRequiredViewAsType(source, R.id.img17, "field 'img17'", ImageView.class);
    // view is reused for both buttons, and each one is saved to its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_progress_load, "method 'onProgressLoad'");
    progressLoadButtonView = view;
    // The listener calls the activity through the final target parameter, not this.target.
    // Clearing target in unbind alone would not stop clicks from reaching the activity, which is
    // why unbind also removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProgressLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bitmap_load, "method 'onBitmapLoad'");
    bitmapLoadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBitmapLoad();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.img8 = null;
    target.img9 = null;
    target.img10 = null;
    target.img11 = null;
    target.img12 = null;
    target.img13 = null;
    target.img14 = null;
    target.img15 = null;
    target.img16 = null;
    target.mPercentText = null;
    target.img17 = null;

    // Detaching the listeners means the buttons no longer reach the activity through the anonymous
    // classes.
    progressLoadButtonView.setOnClickListener(null);
    progressLoadButtonView = null;
    bitmapLoadButtonView.setOnClickListener(null);
    bitmapLoadButtonView = null;

    this.target = null;
  }
}
