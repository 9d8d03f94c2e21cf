/*
 * Draws a five-way direction pad and turns touches into direction key presses. Geometry is kept in
 * units of a 600-pixel square design and scaled to the view width on the first draw, which also
 * loads the bitmaps. A touch down picks a key from the touch's distance and angle relative to the
 * center, stores it in currentKey and reports it through InputCallBack. The touch up reports the
 * release of that same key and clears it. Each draw paints the background and, while a key is
 * held, that key's pressed overlay.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tvphone.R;

import unnamed.CommonUtils;

/**
 * 遥控器方向控制块控件类
 */
public class MultiNavigation extends View {
    private static final String TAG = MultiNavigation.class.getSimpleName();

    // Java上下文
    private Context context;

    // 画笔
    private Paint paint;

    // 位图资源
    private Bitmap backgroundBitmap;

    private Bitmap topBitmap;

    private Bitmap bottomBitmap;

    private Bitmap leftBitmap;

    private Bitmap rightBitmap;

    private Bitmap centerBitmap;

    // 基于UI设计图的控件大小
    private int designSize = 600;

    // 控件中心坐标
    private int centerX = 300;
    /**
     * The center and the radii start in design units and are multiplied by scale exactly once in
     * initialize.
     */
    private int centerY = 300;

    // 外有效区域
    private int outerRadius = 300;

    // 内有效区域
    private int innerRadius = 85;

    /**
     * Ratio of the view width to designSize; for a 450-pixel view it is 0.75.
     */
    private float scale = 1;

    // 初始化标志
    private boolean initialized = false;

    // 当前按下按键
    private int currentKey = -1;

    /**
     * View width in pixels, read on the first draw; it is also used as the height, so the pad is
     * treated as square.
     */
    private int viewSize;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MultiNavigation(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public MultiNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 初始化数据
     */
    private void initialize() {
        // Runs from onDraw, after layout, so getWidth holds the real size; a later size change is
        // not picked up because initialized stays true.
        viewSize = this.getWidth();
        scale = viewSize * 1.0f / designSize;
        // Compound assignment to an int truncates: with scale 0.75 the center and outerRadius
        // become 225, and innerRadius 85 * 0.75 = 63.75 is stored as 63.
        centerX *= scale;
        centerY *= scale;
        outerRadius *= scale;
        innerRadius *= scale;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(100);
        loadBitmaps();
        initialized = true;
    }

    /**
     * 加载位图
     */
    private void loadBitmaps() {
        try {
            //加载bitmap
            CommonUtils.log("mWidth = " + viewSize + "widthBg = " + designSize);
            // When the width equals the 600-pixel design, the bitmaps are decoded as stored; any
            // other width asks CommonUtils for each one with viewSize as both the width and the
            // height.
            if(viewSize == designSize){
                //设计图大小与视图大小一致，直接加载图片
                backgroundBitmap = CommonUtils.decodeRawBitmap(context, R.mipmap.dpad_5_way_normal);
                leftBitmap = CommonUtils.decodeRawBitmap(context, R.mipmap.dpad_round_press_left);
                rightBitmap = CommonUtils.decodeRawBitmap(context, R.mipmap.dpad_round_press_right);
                topBitmap = CommonUtils.decodeRawBitmap(context, R.mipmap.dpad_round_press_top);
                bottomBitmap = CommonUtils.decodeRawBitmap(context, R.mipmap.dpad_round_press_bottom);
                centerBitmap = CommonUtils.decodeRawBitmap(context, R.mipmap.dpad_round_press_center);
            }else{
                //如果设计图大小与视图大小不一致，需要进行图片缩放
                backgroundBitmap = CommonUtils.decodeSampledResource(this.getResources(),
                        R.mipmap.dpad_5_way_normal, viewSize, viewSize);
                leftBitmap = CommonUtils.decodeSampledResource(this.getResources(),
                        R.mipmap.dpad_round_press_left, viewSize, viewSize);
                rightBitmap = CommonUtils.decodeSampledResource(this.getResources(),
                        R.mipmap.dpad_round_press_right, viewSize, viewSize);
                topBitmap = CommonUtils.decodeSampledResource(this.getResources(),
                        R.mipmap.dpad_round_press_top, viewSize, viewSize);
                bottomBitmap = CommonUtils.decodeSampledResource(this.getResources(),
                        R.mipmap.dpad_round_press_bottom, viewSize, viewSize);
                centerBitmap = CommonUtils.decodeSampledResource(this.getResources(),
                        R.mipmap.dpad_round_press_center, viewSize, viewSize);
            }
            System.gc();
        } catch (OutOfMemoryError e) {
            // Bitmaps decoded before the failure stay set and the rest stay null; drawing skips
            // null bitmaps, so the pad draws with those parts missing.
            CommonUtils.log("MultiNavigation oom!!!!!!!");
            e.printStackTrace();
        }
    }

    /**
     * 回收位图
     */
    public void recycleBitmaps() {
        CommonUtils.log("MultiNavigation recycle");
        // Each bitmap is recycled only if it is present and not yet recycled, then set to null so
        // onDraw skips it; initialized stays true, so later draws do not reload them.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (leftBitmap != null && !leftBitmap.isRecycled()) {
            leftBitmap.recycle();
            leftBitmap = null;
        }
        if (rightBitmap != null && !rightBitmap.isRecycled()) {
            rightBitmap.recycle();
            rightBitmap = null;
        }
        if (topBitmap != null && !topBitmap.isRecycled()) {
            topBitmap.recycle();
            topBitmap = null;
        }
        if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            bottomBitmap.recycle();
            bottomBitmap = null;
        }
        if (centerBitmap != null && !centerBitmap.isRecycled()) {
            centerBitmap.recycle();
            centerBitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 初始化数据
        if (initialized == false) {
            initialize();
        }

        //开启抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 画高亮显示
        drawHighlight(canvas);
    }

    /**
     * 画方向键
     *
     * @param canvas 画布
     */
    private void drawHighlight(Canvas canvas) {
        // Every case draws at the origin, so each overlay lines up with the background only if
        // both are the same size; currentKey only ever holds -1 or one of the five keys handled
        // here.
        switch (currentKey) {
            case -1:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, (float) 0, (float) 0, null);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, (float) 0, (float) 0, null);
                }
                if (topBitmap != null) {
                    canvas.drawBitmap(topBitmap, (float) 0, (float) 0, null);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, (float) 0, (float) 0, null);
                }
                if (bottomBitmap != null) {
                    canvas.drawBitmap(bottomBitmap, (float) 0, (float) 0, null);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, (float) 0, (float) 0, null);
                }
                if (leftBitmap != null) {
                    canvas.drawBitmap(leftBitmap, (float) 0, (float) 0, null);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, (float) 0, (float) 0, null);
                }
                if (rightBitmap != null) {
                    canvas.drawBitmap(rightBitmap, (float) 0, (float) 0, null);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (backgroundBitmap != null) {
                    canvas.drawBitmap(backgroundBitmap, (float) 0, (float) 0, null);
                }
                if (centerBitmap != null) {
                    canvas.drawBitmap(centerBitmap, (float) 0, (float) 0, null);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are taken relative to the scaled center, with screen y growing downward.
            int x = (int) (event.getX() - centerX);
            int y = (int) (event.getY() - centerY);
            // Squared distances avoid a square root; a touch outside the outer circle sets no key
            // but still triggers a redraw.
            if (x * x + y * y < outerRadius * outerRadius) {
                if (x * x + y * y < innerRadius * innerRadius) {
                    // 内有效区
                    setOnKeyDown(KeyEvent.KEYCODE_DPAD_CENTER);
                } else {
                    // The diagonals y = x and y = -x split the ring into four sectors; a touch 100
                    // pixels straight above the center gives x = 0, y = -100, so y < x and y is
                    // not greater than -x, which selects UP. A touch exactly on y = x sets no key.
                    if (y > x) {
                        if (y > -x) {
                            setOnKeyDown(KeyEvent.KEYCODE_DPAD_DOWN);
                        } else {
                            setOnKeyDown(KeyEvent.KEYCODE_DPAD_LEFT);
                        }
                    } else if (y < x) {
                        if (y > -x) {
                            setOnKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
                        } else {
                            setOnKeyDown(KeyEvent.KEYCODE_DPAD_UP);
                        }
                    }
                }
            }
            // Schedules onDraw so the new highlight appears.
            this.postInvalidate();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The key released is always the key that was pressed, wherever the finger lifts.
            setOnKeyUp(currentKey);
            this.postInvalidate();
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the ACTION_UP.
        return true;
    }

    /**
     * 设置方向键按下
     *
     * @param key 按键
     */
    private void setOnKeyDown(int key) {
        // Stored before the callback, so the next draw shows this key's overlay.
        currentKey = key;
        if (inputCallBack != null) {
            inputCallBack.onDirectionDown(key);
        }
    }

    /**
     * 设置方向键抬起
     *
     * @param key 按键
     */
    private void setOnKeyUp(int key) {
        // -1 returns drawing to the plain background. A key of -1 means none was pressed, so
        // nothing is reported.
        if (key == -1) {
            return;
        }
        currentKey = -1;
        if (inputCallBack != null) {
            inputCallBack.onDirectionUp(key);
        }
    }

    /**
     * Optional; both notifications check it for null.
     */
    private InputCallBack inputCallBack = null;

    public interface InputCallBack {
        void onDirectionDown(int key);

        void onDirectionUp(int key);
    }

    public void setOnInputCallBack(InputCallBack callBack) {
        this.inputCallBack = callBack;
    }

}
