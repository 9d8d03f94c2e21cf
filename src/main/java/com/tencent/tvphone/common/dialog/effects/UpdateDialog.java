/*
 * Shows an upgrade prompt that can't be cancelled and is wired up once in the constructor. Callers
 * chain setVersionName, setUpdateDesc and setActionListener on the returned instance, then show
 * it. Each show fades the content in over 150 ms. A button tap calls the listener, if one is set,
 * and then dismisses the dialog.
 */
package com.tencent.tvphone.common.dialog.effects;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.tvphone.R;

import unnamed.AnimatorType;
import unnamed.BaseViewAnimator;

/**
 * App版本升级自定义对话框
 * <p>
 * 设置监听器，设置升级版本名称和更新内容
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView descriptionView; // 升级新内容描述
    private TextView versionNameView; // 升级版本名
    private OnUpdateActionListener actionListener; // 回调

    private View contentView;

    public UpdateDialog(@NonNull Context context) {
        // Falls back to the app's DialogNormal style. Both constructors end in initView, so the
        // setters work right after construction.
        this(context, R.style.DialogNormal);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; for either button its callback runs first and the dialog
        // closes afterwards.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (null != actionListener) {
                    actionListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_update:
                if (null != actionListener) {
                    actionListener.onUpdate();
                }
                dismiss();
                break;
        }
    }

    /**
     * 设置升级版本名
     *
     * @param name 版本名
     */
    public UpdateDialog setVersionName(String name) {
        // An empty or null name hides the version view instead of showing blank text.
        if (TextUtils.isEmpty(name)) {
            versionNameView.setVisibility(View.GONE);
        } else {
            versionNameView.setText(name);
        }
        return this;
    }

    /**
     * 设置升级新内容描述
     *
     * @param desc 描述
     */
    public UpdateDialog setUpdateDesc(String desc) {
        // An empty or null description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(desc)) {
            descriptionView.setText(desc);
        }
        return this;
    }

    /**
     * 初始化对话框控件 添加事件监听
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.dialog_update, null);
        setContentView(contentView);
        // With cancel disabled, a back press or an outside tap won't close it, so closing goes
        // through the buttons or a direct call to dismiss.
        setCancelable(false);

        // These lookups must follow setContentView, since before it the dialog has no views to
        // search.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        descriptionView = (TextView) findViewById(R.id.text_update_desc);
        versionNameView = (TextView) findViewById(R.id.text_version_name);
        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BaseViewAnimator animator = AnimatorType.Fadein.getAnimator();
                animator.setDuration(150L);
                animator.start(contentView);
            }
        });
    }

    /**
     * 设置升级对话框事件监听
     *
     * @param listener 监听
     */
    public UpdateDialog setActionListener(OnUpdateActionListener listener) {
        // Null is allowed here because onClick checks the listener before calling it.
        this.actionListener = listener;
        return this;
    }

    /**
     * 升级对话框事件回调
     */
    public interface OnUpdateActionListener {
        /**
         * 取消本次升级
         */
        void onCancel();

        /**
         * 立即更新
         */
        void onUpdate();
    }
}
