/*
 * A full-window share sheet that uses the bottom dialog style. Each of the four share icons passes
 * the same value to its own ShareUtils method and then cancels the dialog, and a tap on the layout
 * view also cancels it.
 */
package com.tencent.tvphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tvphone.R;

import unnamed.CommonPrefs;
import unnamed.ShareUtils;

/**
 * 分享
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    private View contentView;

    public ShareDialog(@NonNull Context context) {
        this(context, R.style.DialogBottom);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_qq:
                ShareUtils.shareQq(getContext(), getShareText());
                // Uses cancel rather than dismiss, so any cancel listener set on the dialog also
                // fires.
                this.cancel();
                break;
            case R.id.img_sina:
                ShareUtils.shareSina(getContext(), getShareText());
                this.cancel();
                break;
            case R.id.img_wechat:
                ShareUtils.shareWechat(getContext(), getShareText());
                this.cancel();
                break;
            case R.id.img_timeline:
                ShareUtils.shareTimeline(getContext(), getShareText());
                this.cancel();
                break;
            case R.id.layout:
                this.cancel();
                break;
            default:
                break;
        }
    }

    private String getShareText() {
        // Returns what CommonPrefs gives from getAppShareQrcodePath, so all four share targets
        // receive the same value.
        return CommonPrefs.getInstance().getAppShareQrcodePath();
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_share, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // Called after setContentView and sets the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.img_wechat).setOnClickListener(this);
        findViewById(R.id.img_timeline).setOnClickListener(this);
        findViewById(R.id.img_qq).setOnClickListener(this);
        findViewById(R.id.img_sina).setOnClickListener(this);
        findViewById(R.id.layout).setOnClickListener(this);
    }


}
