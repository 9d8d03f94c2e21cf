/*
 * Dialog whose window holds one LinearLayout container, centred and sized by createLayoutParams,
 * which subclasses override to change the box size; views passed to addContentView go into that
 * container instead of the window.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.CommonUtils;

public class QEmptyDialog extends QBaseDialog {

	/**
	 * Field initializers run after super(context) returns, so getContext() already holds the
	 * dialog's context here and the container below can be built with it.
	 */
	protected Context context = getContext();

	protected LinearLayout contentLayout = new LinearLayout(context);

	public QEmptyDialog(Context context) {
		super(context);
	}

	protected ViewGroup.LayoutParams createLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 125.0F),
				CommonUtils.dp2px(context, 125.0F));
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentLayout, createLayoutParams());
	}

	@Override
	public void addContentView (View view, android.view.ViewGroup.LayoutParams params){
		contentLayout.addView(view,params);
	}
	
}
