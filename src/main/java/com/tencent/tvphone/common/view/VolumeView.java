/*
 * Custom view that draws a two-part volume control from bitmaps and reports touches as volume key
 * presses. The first onDraw sizes the bitmaps to the view's width and loads them; after that, each
 * draw paints the background plus an overlay for the key being held. A touch-down picks volume
 * down or up by which half of the view it lands in and calls onKeyDown on the registered callback;
 * lifting the finger calls onKeyUp with the same key and clears the held state. recycleBitmaps
 * frees the bitmaps, and since loading runs only once, later draws show nothing.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tvphone.R;

import unnamed.CommonUtils;

public class VolumeView extends View {

    private static final String TAG = VolumeView.class.getSimpleName();

    private Bitmap backgroundBitmap;

    private Bitmap pressUpBitmap;

    private Bitmap pressDownBitmap;

    private int viewWidth;

    /**
     * The reference size of the artwork; initLayout overwrites both values with the scaled size,
     * which then becomes the target size for decoding.
     */
    private int baseWidth = 450;

    private int baseHeight = 180;

    private float scale = 1F;

    private Paint paint;

    private boolean initialized = false;

    private Context context;
    
    // -1: 没有按键按下
    private int keyCode = -1;

    public VolumeView(Context context) {
        super(context);
        this.context = context;
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initLayout() {
        // 获取总宽度
        viewWidth = getWidth();
        // Example: a view 900 pixels wide gives a scale of 2.0, so the decode target becomes
        // 900x360.
        scale = ((float) viewWidth) / baseWidth;
        baseWidth = (int) (baseWidth * scale);
        baseHeight = (int) (baseHeight * scale);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadBitmaps();
        initialized = true;
    }

    private void loadBitmaps() {
        // An OutOfMemoryError while decoding is caught and leaves any bitmap not yet decoded
        // unset; drawing skips bitmaps that are null.
        try {
            backgroundBitmap = CommonUtils.decodeSampledResource(getResources(),
                    R.mipmap.volume_background, baseWidth, baseHeight);
            pressUpBitmap = CommonUtils.decodeSampledResource(getResources(),
                    R.mipmap.volume_press_up, baseWidth, baseHeight);
            pressDownBitmap = CommonUtils.decodeSampledResource(getResources(),
                    R.mipmap.volume_press_down, baseWidth, baseHeight);
        } catch (OutOfMemoryError e) {
        }
        System.gc();
    }

    public void recycleBitmaps() {
        // Each bitmap is recycled only when it is present and not already recycled, and each field
        // ends up null, so a second call does nothing.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (pressUpBitmap != null && !pressUpBitmap.isRecycled()) {
            pressUpBitmap.recycle();
            pressUpBitmap = null;
        }
        if (pressDownBitmap != null && !pressDownBitmap.isRecycled()) {
            pressDownBitmap.recycle();
            pressDownBitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Loading waits for the first draw because getWidth() is known only after layout; it runs
        // once, since nothing sets initialized back to false.
        if (!initialized) {
            initLayout();
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawKeyState(canvas);
    }

    private void drawKeyState(Canvas canvas) {
        // The pressed overlays are drawn over the background at the same top-left origin; any key
        // code other than -1 and the two volume keys draws nothing.
        switch (keyCode) {
            case -1:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                }
                if (pressUpBitmap != null) {
                    canvas.drawBitmap(pressUpBitmap, 0, 0, paint);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
                }
                if (pressDownBitmap != null) {
                    canvas.drawBitmap(pressDownBitmap, 0, 0, paint);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e(TAG, "event.getAction() = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches on the left half, including the exact middle, map to volume down, and the
            // right half maps to volume up. On ACTION_UP the key sent on ACTION_DOWN is
            // released, wherever the finger is lifted.
            if (event.getX() <= getMeasuredWidth() / 2) {
                setOnKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
            } else {
                setOnKeyDown(KeyEvent.KEYCODE_VOLUME_UP);
            }
            postInvalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An ACTION_UP with no earlier ACTION_DOWN reports -1 to onKeyUp, because keyCode
            // starts at -1 and is reset to -1 on each release.
            setOnKeyUp(keyCode);
            postInvalidate();
        }

        // Returning true claims the whole gesture, which is what lets this view receive the later
        // ACTION_UP.
        return true;
    }

    private void setOnKeyDown(int keyCode) {
        Log.e(TAG, "keyCode = " + keyCode);
        this.keyCode = keyCode;
        if (callBack != null) {
            callBack.onKeyDown(keyCode);
        }
    }

    private void setOnKeyUp(int keyCode) {
        // The held state is cleared before the callback, so a redraw triggered from onKeyUp
        // already shows no key pressed.
        this.keyCode = -1;
        if (callBack != null) {
            callBack.onKeyUp(keyCode);
        }
    }

    /**
     * Null until set; without a callback, touches still change what is drawn but report nothing.
     */
    private InputCallBack callBack = null;

    public void setOnInputCallBack(InputCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives KeyEvent key codes: KEYCODE_VOLUME_DOWN or KEYCODE_VOLUME_UP on a press, and on
     * release the key that was pressed.
     */
    public interface InputCallBack {

        public void onKeyDown(int keyCode);

        public void onKeyUp(int keyCode);

    }

}
