/*
 * Progress dialog built on the empty-dialog container, with a wider box whose height follows its
 * content. Showing starts the loading view's rotation if one has been set. Dismissing sends a
 * message that calls dismiss again after half a second, handled on the thread that created the
 * dialog.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.CommonUtils;

public class QProgressDialog extends QEmptyDialog{

    private QLoadingView loadingView;
    
    private Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg){
            dismiss();
        }
    };

    public QProgressDialog(Context context) {
        super(context);
    }
    
    @Override
    protected ViewGroup.LayoutParams createLayoutParams(){
        // The width is 166.7dp converted to pixels; the height wraps the content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 166.7f), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }
    
    
    @Override
    protected void onBeforeShow(){
        if (loadingView != null) {
            loadingView.startAnimation();
        }
    }
    
    
    @Override
    protected void onAfterDismiss(){
        handler2.sendEmptyMessageDelayed(1, 500L);
    }
}
