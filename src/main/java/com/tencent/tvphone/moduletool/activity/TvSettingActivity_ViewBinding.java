/*
 * Connects TvSettingActivity's list and loading view fields to views looked up by id in the given
 * source view, and clears them again on unbind.
 */
package com.tencent.tvphone.moduletool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

public class TvSettingActivity_ViewBinding<T extends TvSettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TvSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view found has another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_device_info, "field 'mListView'", ListView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading'", HexagonLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding a second time fails here, since target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.loading = null;

        this.target = null;
    }
}
