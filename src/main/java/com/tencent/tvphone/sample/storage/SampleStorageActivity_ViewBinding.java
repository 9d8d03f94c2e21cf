/*
 * Connects a SampleStorageActivity to its inflated layout. The constructor finds each view by id,
 * stores it in the activity's fields, and gives each of the four buttons a click listener that
 * calls target.onClick. unbind reverses this: it nulls the fields, removes the listeners and
 * clears target. A second unbind call therefore throws.
 */
package com.tencent.tvphone.sample.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class SampleStorageActivity_ViewBinding<T extends SampleStorageActivity> implements Unbinder {
  protected T target;

  /**
   * Each button is kept here only so that unbind can detach its listener after the activity's
   * fields have been nulled.
   */
  private View writeSpView;

  private View readSpView;

  private View writeDbView;

  private View readDbView;

  @UiThread
  public SampleStorageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not an EditText. The quoted
    // text names the field in that error.
    target.mSpInputEdit = Utils.findRequiredViewAsType(source, R.id.edit_sp, "field 'mSpInputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_write_sp, "field 'mWriteSpBtn' and method 'onClick'");
    // The view is looked up once and reused, both cast into the Button field and as the listener
    // owner.
    target.mWriteSpBtn = Utils.castView(view, R.id.btn_write_sp, "field 'mWriteSpBtn'", Button.class);
    writeSpView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks and forwards a single click
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_sp, "field 'mReadSpBtn' and method 'onClick'");
    target.mReadSpBtn = Utils.castView(view, R.id.btn_read_sp, "field 'mReadSpBtn'", Button.class);
    readSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The EditText gets no listener, because only the four buttons are listed in onClick's
    // annotation.
    target.mDbInputEdit = Utils.findRequiredViewAsType(source, R.id.edit_db, "field 'mDbInputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_write_db, "field 'mWriteDbBtn' and method 'onClick'");
    target.mWriteDbBtn = Utils.castView(view, R.id.btn_write_db, "field 'mWriteDbBtn'", Button.class);
    writeDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_db, "field 'mReadDbBtn' and method 'onClick'");
    target.mReadDbBtn = Utils.castView(view, R.id.btn_read_db, "field 'mReadDbBtn'", Button.class);
    readDbView = view;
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
    // A null target means the bindings were already cleared, so a repeat call fails instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpInputEdit = null;
    target.mWriteSpBtn = null;
    target.mReadSpBtn = null;
    target.mDbInputEdit = null;
    target.mWriteDbBtn = null;
    target.mReadDbBtn = null;
    // Detaching each listener stops a later click on a retained view from reaching the activity.
    writeSpView.setOnClickListener(null);
    writeSpView = null;
    readSpView.setOnClickListener(null);
    readSpView = null;
    writeDbView.setOnClickListener(null);
    writeDbView = null;
    readDbView.setOnClickListener(null);
    readDbView = null;

    this.target = null;
  }
}
