/*
 * Assigns ToolFragment's grid field from the view with the toolbox grid id in the given source,
 * and nulls it again on unbind.
 */
package com.tencent.tvphone.moduletool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;

public class ToolFragment_ViewBinding<T extends ToolFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ToolFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.toolbox_grid_view, "field 'mGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call sets target to null after clearing the
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;

        this.target = null;
    }
}
