package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, judged by how much of the window's
 * height the visible area loses. A loss of more than a quarter of the height counts as a keyboard.
 */
public class SoftKeyboardWatcher {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void watch(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = root.getHeight() - visible.bottom;
                boolean show = keyboardHeight > root.getHeight() / 4;
                if (show != shown) {
                    shown = show;
                    if (show) {
                        listener.onKeyboardShow(keyboardHeight);
                    } else {
                        listener.onKeyboardHide(keyboardHeight);
                    }
                }
            }
        });
    }
}
