package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup of the given layout under an anchor view; a tap outside closes it. Subclasses look up
 * their views in initViews and may set listeners in bindListeners and react in onDismiss.
 */
public abstract class PopupDialog {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;

    public PopupDialog(Context context, int layoutId, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupDialog.this.onDismiss();
            }
        });
        initViews();
        bindListeners();
    }

    protected abstract void initViews();

    protected void bindListeners() {
    }

    protected void onDismiss() {
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getDialog() {
        return popupWindow;
    }

    public void show(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Shows the popup config.width dp wide under the anchor.
     */
    public void showAt(View anchor, PopupConfig config, int xoff, int yoff) {
        popupWindow.setWidth((int) (config.width * context.getResources().getDisplayMetrics().density));
        show(anchor, xoff, yoff);
    }

    public static class PopupConfig {
        final int width;

        public PopupConfig(int width) {
            this.width = width;
        }
    }
}
