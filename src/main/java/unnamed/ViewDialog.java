/*
 * Wraps a layout inflated once in the constructor in a full-width, untitled Dialog pinned to the
 * bottom of the screen, or to the top when alignTop is set. Each show builds a new Dialog and
 * reuses the same view. A theme of 0 uses the default dialog theme.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ViewDialog {
	private Dialog dialog;
	public Context context;
	public View contentView;
	private int theme;

	public ViewDialog(Context context, int theme,int layoutId) {
		this.theme = theme;
		this.context = context;
		contentView = View.inflate(context, layoutId, null);
	}

	public void show(boolean isTouchOutside) {
		if (theme == 0) {
			dialog = new Dialog(context);
		} else {
			dialog = new Dialog(context, theme);
		}
		dialog.setCanceledOnTouchOutside(isTouchOutside);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 须在setContentView之前调用
		// A view can have only one parent, so one still held by an earlier dialog must be removed
		// before setContentView.
		if (contentView.getParent() instanceof ViewGroup) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		dialog.setContentView(contentView);
		
		Window dialogWindow = dialog.getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width comes from the display, not the dialog, so the window spans the whole screen.
		p.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕宽度
		if (alignTop) {
			p.gravity = Gravity.TOP;
		}else {
			p.gravity = Gravity.BOTTOM;
		}
		

		// A resource id of 0 means setAnimations was not called, so the window keeps its default
		// animations.
		if (windowAnimations != 0) {
			dialogWindow.setWindowAnimations(windowAnimations); // 添加动画
		}
		dialogWindow.setAttributes(p);
		dialog.show();
	}
	private boolean alignTop = false;

	private int windowAnimations;
	public void setAnimations(int resId) {
		windowAnimations = resId;
	}

	/**
	 * Dismisses only the latest dialog built by show, and does nothing before the first show.
	 */
	public void dismiss2() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
