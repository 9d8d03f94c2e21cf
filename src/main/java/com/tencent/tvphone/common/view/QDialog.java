/*
 * Builds a dialog anchored to the bottom of the screen from an inflated layout that has a title, a
 * replaceable content area and up to two buttons. The constructor inflates that layout and caches
 * its child views, so setTitle and setCustomView work before the dialog is shown. onCreate then
 * installs the layout as the window content, as wide as the shorter screen side. The onBeforeShow
 * override hides the title and any button whose text is empty, and adjusts the button row and its
 * divider to match.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tvphone.R;

import unnamed.AppHolder;

public class QDialog extends QBaseDialog {

	private LinearLayout rootLayout;

	private TextView     titleView;

	private LinearLayout contentLayout;

	private LinearLayout buttonLayout;

	private View         buttonDivider;

	private Button       positiveButton;

	private Button       negativeButton;

	private View         titleDivider;

	private boolean      cancelable;

	private boolean      adjustResize;

	private boolean      canceledOnTouchOutside;

	public QDialog(Context context) {
		super(context);
		// Inflated with a null parent, so the root gets its layout params only when onCreate
		// passes them in.
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.q_dialog, null);
		titleView = (TextView) rootLayout.findViewById(R.id.q_dialog_title);
		titleDivider = rootLayout.findViewById(R.id.q_dialog_title_divider);
		contentLayout = (LinearLayout) rootLayout.findViewById(R.id.q_dialog_content);
		buttonLayout = (LinearLayout) rootLayout.findViewById(R.id.q_dialog_buttons);
		negativeButton = (Button) rootLayout.findViewById(R.id.q_dialog_negative);
		buttonDivider = rootLayout.findViewById(R.id.q_dialog_button_divider);
		positiveButton = (Button) rootLayout.findViewById(R.id.q_dialog_positive);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.q_dialog_anim_style); // 设置窗口弹出动画
        android.view.WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Bottom gravity places the dialog at the bottom edge of the screen instead of the default
        // centre.
        windowParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowParams);
		if (adjustResize) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getDialogWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Goes to the base implementation that takes layout params, because the one-argument
		// setContentView in this class places a view inside the content area instead.
		super.setContentView(rootLayout, lp);
	}
	
	// 对话框宽度取屏幕宽高中较小的一边
	private int getDialogWidth(){
	    // Example: a 1080x1920 portrait display gives 1080, and the same display in landscape
	    // (1920x1080) also gives 1080, so the dialog width does not change when the screen
	    // rotates.
	    WindowManager wm = (WindowManager) AppHolder.context.getSystemService(Context.WINDOW_SERVICE);
	    int width = wm.getDefaultDisplay().getWidth();
	    int height = wm.getDefaultDisplay().getHeight();
	    if (width > height){
	        return height;
	    } else {
	        return width;
	    }
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setContentView(View view) {
		// A view set this way fills the content width, wraps its height and replaces whatever the
		// content area held before.
		setCustomView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setCustomView(View contentView, LinearLayout.LayoutParams lp) {
		setCustomView(contentView, lp, false);
	}

	public void setCustomView(View contentView, LinearLayout.LayoutParams lp, boolean isSetPadding) {
		// Passing true zeroes the content area's padding so the custom view reaches its edges;
		// false leaves the padding as it is, including padding zeroed by an earlier call.
		if (isSetPadding) {
			contentLayout.setPadding(0, 0, 0, 0);
		}
		// Only one content view is kept, so any earlier one is removed first.
		contentLayout.removeAllViews();
		contentLayout.addView(contentView, lp);
	}

	@Override
	public void onBeforeShow() {
	    // A null or empty title hides both the title and its divider, so setTitle("") hides a
	    // title that was shown before.
	    if(titleView.getText()!=null&&!titleView.getText().equals("")) {
            titleView.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
	    }else{
	        titleView.setVisibility(View.GONE);
	        titleDivider.setVisibility(View.GONE);
	    }
	    
		// Counts the buttons that have text; a button with no text is set GONE here.
		int visibleButtons = 0;
		if (positiveButton.getText()!=null&&!positiveButton.getText().equals("")) {
			visibleButtons++;
		}else{
		    positiveButton.setVisibility(View.GONE);
		}
		if (negativeButton.getText()!=null&&!negativeButton.getText().equals("")) {
			visibleButtons++;
		}else{
		    negativeButton.setVisibility(View.GONE);
		}

		// With no buttons the whole row is hidden; with one, the divider between the buttons is
		// hidden too; with two, the row and the divider both show.
		if (visibleButtons == 0) {
			buttonLayout.setVisibility(View.GONE);
		} else if (visibleButtons == 1) {
			buttonLayout.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.GONE);
		} else if (visibleButtons == 2) {
			buttonLayout.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		this.cancelable = flag;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		this.canceledOnTouchOutside = cancel;
	}

	@Override
	public View findViewById(int id) {
		// Searches the inflated layout rather than the window, so views can be found from the
		// constructor onward, before onCreate attaches the layout.
		return rootLayout.findViewById(id);
	}

}
