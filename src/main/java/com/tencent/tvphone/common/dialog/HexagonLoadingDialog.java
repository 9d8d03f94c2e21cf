/*
 * A cancelable loading dialog that pairs a HexagonLoadingView with an optional message line. show
 * starts the loading animation unless it is already running, dismiss stops it, and the content
 * fades in over 150 ms on each show.
 */
package com.tencent.tvphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.HexagonLoadingView;

import unnamed.AnimatorType;
import unnamed.BaseViewAnimator;

/**
 * loading
 */

public class HexagonLoadingDialog extends Dialog {
    private View contentView;
    private HexagonLoadingView loadingView;
    private TextView messageText;

    public HexagonLoadingDialog(@NonNull Context context) {
        this(context, R.style.DialogNormal);
    }

    public HexagonLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_hexagon_loading, null);
        setContentView(contentView);
        setCancelable(true);
        loadingView = (HexagonLoadingView) findViewById(R.id.hexagonloadingview);
        loadingView.setLoadingViewByType(1);
        messageText = (TextView) findViewById(R.id.text_context);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BaseViewAnimator fadeanimator = AnimatorType.Fadein.getAnimator();
                fadeanimator.setDuration(150L);
                fadeanimator.start(contentView);
            }
        });
    }

    /**
     * Null or empty text is ignored and the message stays as it was; non-empty text is set and
     * made visible. Returns this for chaining.
     */
    public HexagonLoadingDialog setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The isLoading check stops a repeated show call from starting the animation a second
        // time.
        if (loadingView != null && !loadingView.isLoading()) {
            loadingView.startLoading();
        }
    }


    @Override
    public void dismiss() {
        // Dialog.cancel also ends in dismiss, so closing with the back key stops the animation
        // here too.
        super.dismiss();
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
}
