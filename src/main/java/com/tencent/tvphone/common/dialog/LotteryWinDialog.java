/*
 * A win dialog that names the prize chosen by prizeIndex, collects a phone number and hands it to
 * an OnAwardListener. A text watcher switches the award button background between its empty and
 * filled states as the user types. A click on the award button trims the number, passes it on and
 * dismisses the dialog.
 */
package com.tencent.tvphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tvphone.R;

/**
 * 中奖dialog
 */

public class LotteryWinDialog extends Dialog implements View.OnClickListener {
    /**
     * prizeIndex is used directly as an index into this array, so valid values are 0 to 3.
     */
    private static final String[] prizeNames = new String[]{"示例优选", "示例药妆", "示例餐饮", "示例车服"};
    private View contentView;
    private TextView tipsText;
    private TextView msgText;
    private EditText phoneInput;
    private Button awardButton;
    private ImageView cancelButton;
    private OnAwardListener listener;
    private int prizeIndex;
    private Context context;

    public LotteryWinDialog(Context context, int prizeIndex) {
        this(context, R.style.DialogNormal, prizeIndex);
    }

    public LotteryWinDialog(Context context, int themeResId, int prizeIndex) {
        super(context, themeResId);
        this.prizeIndex = prizeIndex;
        this.context = context;
        initView(context);
    }


    public void setListener(OnAwardListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_lottery_win, null);
        setContentView(contentView);
        tipsText = (TextView) contentView.findViewById(R.id.win_tips);
        msgText = (TextView) contentView.findViewById(R.id.win_msg);
        phoneInput = (EditText) contentView.findViewById(R.id.phone_input);
        awardButton = (Button) contentView.findViewById(R.id.award_btn);
        cancelButton = (ImageView) contentView.findViewById(R.id.lottery_cancel);
        awardButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked, so any character, a space included, switches the
                // button to the filled background.
                if (TextUtils.isEmpty(s.toString())) {
                    awardButton.setBackgroundResource(R.drawable.btn_get_award_background_empty);
                } else {
                    awardButton.setBackgroundResource(R.drawable.btn_get_award_backround_no_empty);
                }
            }
        });
        // The message places the chosen name between a fixed prefix and suffix; index 1, for
        // example, uses the second entry.
        String prizeName = prizeNames[prizeIndex];
        String msg = "获得" + prizeName + "优惠券一张";
        msgText.setText(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lottery_cancel:
                dismiss();
                break;
            case R.id.award_btn:
                if (listener != null) {
                    String phone = phoneInput.getText().toString();
                    // Trims only non-empty text, so input made only of spaces reaches the listener
                    // as an empty string.
                    if (!TextUtils.isEmpty(phone)) {
                        phone = phone.trim();
                    }
                    listener.onAwardClick(phone);
                    dismiss();
                }
                break;
        }
    }

    public interface OnAwardListener {
        void onAwardClick(String phone);
    }
}
