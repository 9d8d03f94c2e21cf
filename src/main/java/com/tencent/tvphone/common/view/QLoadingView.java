/*
 * Custom view that draws one bitmap and, once started, rotates it by redrawing itself over and
 * over. The loading type chooses the bitmap; only type 1 loads one, and the view measures itself
 * to that bitmap's size. startAnimation sets the animating flag, and from then on each onDraw
 * advances the angle and posts another redraw.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tvphone.R;

public class QLoadingView extends View {
    private static final String TAG = QLoadingView.class.getSimpleName();

    private Context context;

    private Bitmap bitmap;

    private int viewHeight;

    private int viewWidth;

    private int rotation;

    private final int rotateStep = 10;

    private boolean animating;

    private int loadingType;
    
    private Matrix matrix = new Matrix();
    
    private boolean clockwise = true;
    
    public QLoadingView(Context context, int loadingType){
        super(context);
        this.context = context;
        setLoadingViewByType(loadingType);
    }

    public QLoadingView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        setLoadingViewByType(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is the bitmap's size whatever the measure specs say, so a bitmap must
        // already be loaded, and only loading type 1 loads one.
        viewWidth = bitmap.getWidth();
        viewHeight = bitmap.getHeight();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // If the bitmap has been recycled while animating, it is decoded again so the spinner
        // keeps drawing.
        if(bitmap.isRecycled() && animating){
            setLoadingViewByType(loadingType);
        }
        if(!bitmap.isRecycled()){
            // Rotates about the bitmap centre, which is also the view centre because the view is
            // measured to the bitmap.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmap, matrix, null);
            if(animating){
                // The angle advances 10 degrees per frame and wraps to 0 after 360: 350 becomes
                // 360, and the next frame gives 0.
                rotation = (rotation + rotateStep) <= 360 ? (rotation + rotateStep) : 0;
                rotation = clockwise ? rotation : -rotation;
                // Posting a redraw from inside onDraw schedules the next frame, so the rotation
                // keeps going for as long as animating is true.
                postInvalidate();
            }
        }
    }


    public void startAnimation(){
        animating = true;
        invalidate();
    }

    /**
     * Types other than 1 keep the current bitmap, which may still be null.
     */
    public void setLoadingViewByType(int loadingType){
        this.loadingType = loadingType;
        switch(loadingType){
            case 1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.common_loading);
                break;
            default:
                break;
        }
        invalidate();
    }

}
