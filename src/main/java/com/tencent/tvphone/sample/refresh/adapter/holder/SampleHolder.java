/*
 * Holder for RefreshSampleItem rows. The no-argument constructor passes null for every reference
 * and 0 for the view type to BaseViewHolder. bind puts the item's name into the bound text view.
 */
package com.tencent.tvphone.sample.refresh.adapter.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.tvphone.R;

import unnamed.BaseViewHolder;
import unnamed.RefreshSampleItem;

public class SampleHolder extends BaseViewHolder<RefreshSampleItem, Object>{

    @BindView(R.id.text_name) TextView mNameText;

    protected SampleHolder() {
        super(null, null, null, null, 0);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void bind(RefreshSampleItem data) {
        mNameText.setText(data.name);
    }
}
