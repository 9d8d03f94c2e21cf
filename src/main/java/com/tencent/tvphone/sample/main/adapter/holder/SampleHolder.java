/*
 * Row holder for SampleItem entries in a SampleAdapter list. The constructor hands all its
 * arguments to BaseViewHolder, and bind copies the item's text into the single name view.
 */
package com.tencent.tvphone.sample.main.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.tvphone.R;

import unnamed.BaseViewHolder;
import unnamed.SampleAdapter;
import unnamed.SampleItem;

public class SampleHolder extends BaseViewHolder<SampleItem, SampleAdapter>{

    @BindView(R.id.text_name) TextView mNameText;

    public SampleHolder(Context context, SampleAdapter adapter, ViewGroup parent, View view, int viewType) {
        super(context, adapter, parent, view, viewType);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void bind(SampleItem data) {
        // data must be non-null, and mNameText must already be bound before bind runs.
        mNameText.setText(data.text);
    }
}
