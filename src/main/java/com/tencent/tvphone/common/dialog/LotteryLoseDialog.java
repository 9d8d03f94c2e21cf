/*
 * Shows the no-win layout. The close icon is the only view wired to onClick, where it dismisses
 * the dialog; any other id reaching onClick is ignored.
 */
package com.tencent.tvphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

/**
 * 未中奖dialog
 */

public class LotteryLoseDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private TextView tipsText;
    private ImageView cancelButton;


    public LotteryLoseDialog(Context context) {
        this(context, R.style.DialogNormal);
    }

    public LotteryLoseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_lottery_lose, null);
        setContentView(contentView);
        tipsText = (TextView) contentView.findViewById(R.id.lose_tips);
        cancelButton = (ImageView) contentView.findViewById(R.id.lottery_cancel);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lottery_cancel:
                dismiss();
                break;
        }
    }
}
