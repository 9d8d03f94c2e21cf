/*
 * Shows a titled screen with one button and a result text view. A click on the button asks the
 * HttpPresenter to request banners. The presenter was built with this activity as its
 * HttpCallback, so results come back through onResponse, which writes the BannerResponse as JSON
 * text into the result view. initViews must create the presenter before the button is used,
 * because requestData calls it with no null check.
 */
package com.tencent.tvphone.sample.http;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;

import unnamed.AppTitleView;
import unnamed.BannerResponse;
import unnamed.BaseView;
import unnamed.HttpCallback;
import unnamed.HttpPresenter;
import unnamed.JsonUtils;

import xiao.framework.activity.BaseFragmentActivity;

public class SampleHttpActivity extends BaseFragmentActivity implements HttpCallback {

    private HttpPresenter presenter;

    @BindView(R.id.btn_request_data)
    Button mRequestBtn;
    @BindView(R.id.text_data)
    TextView mResultText;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The presenter receives this activity, which implements HttpCallback, so it can call back
        // to onResponse.
        presenter = new HttpPresenter(this);
    }

    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("HTTP模块");
        titleView.backImage.setVisibility(View.VISIBLE);
        titleView.backImage.setImageResource(R.mipmap.go_back);
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_http;
    }

    @OnClick(R.id.btn_request_data)
    void requestData() {
        presenter.requestBanners();
    }

    @Override
    public void onResponse(BannerResponse response) {
        // A null response leaves whatever text was shown before, instead of clearing it.
        if (response != null) {
            mResultText.setText(JsonUtils.toJson2(response));
        }
    }
}
