package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar. The alpha (0 to 255) darkens the colour: 0 keeps it, 255 gives black.
 * Before Android 5 the status bar keeps the system colour.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /**
     * Also gives the colour to the status bar area that the drawer layout draws.
     */
    public static void setDrawerColor(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
        setColor(activity, color, alpha);
    }

    static int darken(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
