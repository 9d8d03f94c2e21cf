package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a loaded image as a Bitmap instead of showing it in a view.
 */
public interface ImageTarget {
    void onBitmapReady(Bitmap bitmap);
}
