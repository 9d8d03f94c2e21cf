/*
 * A lottery prompt with a draw button and a close icon, both of which report to an optional
 * OnLotteryListener.
 */
package com.tencent.tvphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.tvphone.R;

/**
 * 抽奖dialog
 */

public class LotteryDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private Button lotteryButton;
    private ImageView cancelButton;
    private OnLotteryListener listener;


    public LotteryDialog(@NonNull Context context) {
        this(context, R.style.DialogNormal);
    }

    public LotteryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public void setListener(OnLotteryListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_lottery, null);
        setContentView(contentView);
        // Cancelable, so the back key closes the dialog without calling either listener method.
        setCancelable(true);
        lotteryButton = (Button) contentView.findViewById(R.id.lottery_btn);
        lotteryButton.setFocusable(true);
        lotteryButton.setOnClickListener(this);
        cancelButton = (ImageView) contentView.findViewById(R.id.lottery_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lottery_cancel:
                if (listener != null) {
                    // The close icon does not dismiss the dialog; it passes the dialog to the
                    // listener, which decides whether to close it.
                    listener.onLotteryCancel(this);
                }
                break;
            case R.id.lottery_btn:
                // The dialog is already dismissed by the time onLotteryClick runs.
                dismiss();
                if (listener != null) {
                    listener.onLotteryClick(this);
                }
                break;
            default:
                break;
        }
    }

    public interface OnLotteryListener {
        void onLotteryClick(Dialog dialog);

        void onLotteryCancel(Dialog dialog);
    }
}
