/*
 * A dialog whose show and dismiss calls are queued on a Handler, so the real Dialog calls run on
 * the handler's thread in the order requested. show binds the dialog to the handler before
 * queuing. The queued dismiss unbinds it afterwards, so later messages are dropped until the next
 * show.
 */
package com.tencent.tvphone.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * 对话框基类 show和dismiss通过Handler消息执行。 如果需要在显示前或关闭后执行操作， 可以override onBeforeShow和onAfterDismiss方法
 *
 */
public class QBaseDialog extends Dialog {
    /**
     * A no-argument Handler binds to the Looper of the thread running the constructor, so the
     * dialog must be created on a thread that has a Looper.
     */
    private DialogHandler handler = new DialogHandler();

    protected QBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // The window fills the screen, is centered and requests portrait orientation.
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.getWindow().setAttributes(lp);
    }

    public final void show() {
        // 通过handler发送显示消息
        handler.bindDialog(this);
        handler.sendEmptyMessage(DialogHandler.MSG_SHOW);
    }

    public final void dismiss() {
        // No binding happens here, so a dismiss sent before any show, or after an earlier dismiss
        // has run, meets the null check in handleMessage and is ignored.
        handler.sendEmptyMessage(DialogHandler.MSG_DIMISS);
    }

    void doShow() {
        // The hook runs even if super.show then throws, because the exception is caught and only
        // printed.
        onBeforeShow();
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void doDismiss() {
        // super.dismiss runs only while the dialog is showing, but onAfterDismiss and the
        // unbinding always run.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onAfterDismiss();
        handler.bindDialog(null);
    }

    protected void onBeforeShow() {
    }

    protected void onAfterDismiss() {
    }

    /**
     * 分发对话框显示与关闭消息的Handler
     *
     */
    static class DialogHandler extends Handler {
        private static final int MSG_SHOW = 1;
        private static final int MSG_DIMISS = 2;
        private QBaseDialog dialog;

        public void bindDialog(QBaseDialog dialog) {
            this.dialog = dialog;

        }

        @Override
        public void handleMessage(Message msg) {
            // A null dialog means none is bound, and any show or dismiss message is then
            // discarded.
            if (dialog == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW:
                    dialog.doShow();
                    break;
                case MSG_DIMISS:
                    dialog.doDismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
