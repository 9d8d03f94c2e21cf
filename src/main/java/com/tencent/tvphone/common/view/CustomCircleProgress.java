/*
 * Draws a ProgressBar as a circle: a thin background ring, an arc that runs clockwise from the top
 * for getProgress over getMax, and a center icon chosen by status. The constructor reads colors
 * and sizes from the styled attributes, then builds the triangle path once from the radius. When
 * the parent doesn't fix a size, onMeasure forces one that fits the circle, and setStatus triggers
 * a redraw.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.tencent.tvphone.R;

/**
 * 定制圆形进度条，可以绘制当前进度和未完成的进度
 * <p>
 */
public class CustomCircleProgress extends ProgressBar {

    // 以下是进度条以及背景圆形的各种属性
    private Paint paint;
    /**
     * End is the default, so a new view shows the filled triangle until setStatus(Starting) is
     * called.
     */
    private ProgressStatus status = ProgressStatus.End;
    private int progressColor = 0xff2371f3;
    /**
     * These initializers run after the ProgressBar constructor, so dpToPx can reach resources;
     * they serve as defaults for the attributes read below.
     */
    private float progressStrokeWidth = dpToPx(2);
    private int backgroundColor = 0xff2371f3;
    private float backgroundStrokeWidth = dpToPx(1);
    private float radius = dpToPx(30);

    private Path checkPath;
    /**
     * Used as the triangle's height, which is set equal to the radius.
     */
    private float pathStrokeWidth;// 播放的小三角的Path的属性

    public CustomCircleProgress(Context context) {
        this(context, null);
    }

    public CustomCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgress(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into the CustomCircleProgress styleable: 0 background
        // color, 1 progress color, 2 progress stroke, 3 background stroke, 4 radius.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomCircleProgress);
        backgroundColor = typedArray.getColor(0,
                0xff2371f3);
        progressColor = typedArray.getColor(1,
                0xff2371f3);
        backgroundStrokeWidth = typedArray.getDimension(
                3,
                backgroundStrokeWidth);
        // The cast truncates to whole pixels, so 2.625 px becomes 2.
        backgroundStrokeWidth = (int) backgroundStrokeWidth;
        progressStrokeWidth = typedArray.getDimension(
                2,
                progressStrokeWidth);
        progressStrokeWidth = (int) progressStrokeWidth;
        radius = typedArray.getDimension(
                4, radius);
        radius = (int) radius;
        typedArray.recycle();
        initPaint();
        checkPath = new Path();
        pathStrokeWidth = radius;
        // Triangle math with radius 30: dSquare = 60 - 25.98 = 34.02, aSquare = 17.01, margin =
        // 3.40. The left edge then runs at x 20.41 from y 15 to 45, and the tip sits at (46.39,
        // 30). That makes an equilateral triangle of side radius, pointing right and lying near
        // the circle's center.
        float dSquare = (float) (2.0 * radius - Math.sqrt(3)
                / 2.0 * radius);
        float aSquare = (float) (dSquare / 2.0);
        float margin = (float) (aSquare * 0.2);// 为了更加美观，需要使得一个正三角的范围小于整个圆的范围
        float left = aSquare + margin;
        float top = radius - pathStrokeWidth / 2.0f;
        float right = (float) (margin + aSquare + Math.sqrt(3)
                / 2.0 * radius);
        float bottom = radius + pathStrokeWidth / 2.0f;
        checkPath.moveTo(left, top);
        checkPath.lineTo(left, bottom);
        checkPath.lineTo(right, radius);
        checkPath.lineTo(left, top);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float stroke = Math.max(progressStrokeWidth, backgroundStrokeWidth);
        if (heightMode != MeasureSpec.EXACTLY) {
            // A spec that isn't exact is replaced by an exact one that fits the diameter plus the
            // thicker stroke and the padding. For example, radius 90 with strokes 5 and 3 gives
            // 185 plus padding.
            int exceptHeight = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + stroke);
            exceptHeight = MeasureSpec.makeMeasureSpec(exceptHeight, MeasureSpec.EXACTLY);
            heightMeasureSpec = exceptHeight;
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            int exceptWidth = (int) (getPaddingLeft() + getPaddingRight() + radius * 2 + stroke);
            exceptWidth = MeasureSpec.makeMeasureSpec(exceptWidth, MeasureSpec.EXACTLY);
            widthMeasureSpec = exceptWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifts the origin past the padding, so all coordinates below are relative to the
        // circle's bounding square.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.STROKE);
        // 绘制未完成的进度，即背景
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(backgroundStrokeWidth);
        canvas.drawCircle(radius, radius, radius, paint);
        // 绘制进度
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressStrokeWidth);
        // Sweep in degrees: progress 25 of max 100 gives 90, drawn clockwise from -90, which is
        // the top.
        float progress = getProgress() * 1.0f / getMax() * 360;
        // A box from 4 to 2*radius-4 keeps the arc centered on (radius, radius), 4 px inside the
        // background ring.
        RectF rectF = new RectF(4, 4, 2
                * (radius - 2), 2 * (radius - 2));
        canvas.drawArc(rectF, -90, progress, false, paint);
        if (status == ProgressStatus.End) {// 进度条加载完成，显示播放图标
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#2371f3"));
            canvas.drawPath(checkPath, paint);
        } else {// 进度条加载中，显示停止的图标
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(3));
            paint.setColor(Color.parseColor("#2371f3"));
            // Two vertical bars sit at x = radius*2/3 and radius*4/3 and span y from radius*2/3 to
            // radius*4/3. Radius 90 gives bars at x 60 and 120, running from y 60 to 120.
            canvas.drawLine(radius * 2 / 3, radius * 2 / 3, radius * 2 / 3, radius * 2 * 2 / 3,
                    paint);
            canvas.drawLine(radius * 2 - radius * 2 / 3, radius * 2 / 3, radius * 2
                    - radius * 2 / 3, radius * 2 * 2 / 3, paint);
        }
        canvas.restore();
    }

    /**
     * dp转换成px
     *
     * @param dp dp值
     * @return px值
     */
    protected float dpToPx(float dp) {
        return (float) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics()));
    }

    /**
     * 进度条状态的枚举值
     * <p>
     */
    public enum ProgressStatus {
        End, Starting
    }

    public ProgressStatus getStatus() {
        return status;
    }

    public void setStatus(ProgressStatus status) {
        this.status = status;
        // 当状态改变时，调用此方法进行重新绘制
        invalidate();
    }

}
