/*
 * Wires a storage demo screen: two text fields, each with a write button and a read button, one
 * pair for a simple key-value store and one for a database record. Taps go through onClick, which
 * checks the text field and hands writes and reads to a StoragePresenter. Results come back
 * through the StorageView callbacks showValue and showRecord, which put the text into the same
 * field that was read. The presenter must exist before any tap arrives.
 */
package com.tencent.tvphone.sample.storage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tvphone.R;

import unnamed.AppTitleView;
import unnamed.BaseView;
import unnamed.JsonUtils;
import unnamed.SampleRecord;
import unnamed.StoragePresenter;
import unnamed.StorageView;
import unnamed.ToastUtils;

import xiao.framework.activity.BaseFragmentActivity;

/**
 * 存储模块
 */
public class SampleStorageActivity extends BaseFragmentActivity implements StorageView {

    /**
     * The same field is both the input for writes and the output for reads, so text shown by
     * showValue is what the next write would store.
     */
    @BindView(R.id.edit_sp)
    EditText mSpInputEdit;
    @BindView(R.id.btn_write_sp)
    Button mWriteSpBtn;
    @BindView(R.id.btn_read_sp)
    Button mReadSpBtn;

    @BindView(R.id.edit_db)
    EditText mDbInputEdit;
    @BindView(R.id.btn_write_db)
    Button mWriteDbBtn;
    @BindView(R.id.btn_read_db)
    Button mReadDbBtn;

    private StoragePresenter presenter;

    /**
     * Passes this activity to the presenter as its StorageView, so results can come back to
     * showValue and showRecord. Every button branch in onClick except default uses presenter, so
     * it must be set before a click.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new StoragePresenter(this);
    }


    /**
     * Builds the title bar with a white title and a visible back image, and returns it for the
     * base activity to use.
     */
    @Override
    protected BaseView createDelegate() {
        AppTitleView titleView = new AppTitleView(this);
        titleView.titleText.setVisibility(View.VISIBLE);
        titleView.titleText.setTextColor(getResources().getColor(R.color.c_white));
        titleView.titleText.setText("存储模块");

        titleView.backImage.setVisibility(View.VISIBLE);
        titleView.backImage.setImageResource(R.mipmap.go_back);
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_storage;
    }

    @Override
    public void showValue(String data) {
        mSpInputEdit.setText("读到数据：" + data);
    }

    /**
     * A null record shows the literal text "读到数据：null" and returns before JsonUtils.toJson2 can
     * see null. A non-null record is shown as the prefix followed by its JSON.
     */
    @Override
    public void showRecord(SampleRecord data) {
        if (null == data) {
            mDbInputEdit.setText("读到数据：null");
            return;
        }
        mDbInputEdit.setText("读到数据：" + JsonUtils.toJson2(data));

    }

    @OnClick({R.id.btn_write_sp, R.id.btn_read_sp, R.id.btn_write_db, R.id.btn_read_db})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_write_sp:     //写SP数据
                String data = mSpInputEdit.getText().toString();
                // isEmpty only rejects an empty string, so input such as " " (a single space) is
                // still passed to setSampleValue.
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showShortToast(activity, "数据不能为空");
                } else {
                    presenter.setSampleValue(data);
                }
                break;
            case R.id.btn_read_sp:      //读SP数据
                presenter.loadSampleValue();
                break;
            case R.id.btn_write_db:     //写DB数据
                String dbInput = mDbInputEdit.getText().toString();
                // Same guard as the key-value write: an empty field shows a toast and saves
                // nothing.
                if (TextUtils.isEmpty(dbInput)) {
                    ToastUtils.showShortToast(activity, "数据不能为空");
                } else {
                    presenter.saveSample(dbInput);
                }
                break;
            case R.id.btn_read_db:      //读DB数据
                presenter.loadSampleRecord();
            break;
            default:
                break;
        }
    }
}
