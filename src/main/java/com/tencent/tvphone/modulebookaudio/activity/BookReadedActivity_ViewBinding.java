/*
 * Butter Knife binding for BookReadedActivity: the constructor assigns the RecyclerView with id
 * swipe_target to mRecyclerView. unbind clears that field and the target, and throws if called a
 * second time.
 */
package com.tencent.tvphone.modulebookaudio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class BookReadedActivity_ViewBinding<T extends BookReadedActivity> implements Unbinder {

    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread public BookReadedActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'",
            RecyclerView.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
