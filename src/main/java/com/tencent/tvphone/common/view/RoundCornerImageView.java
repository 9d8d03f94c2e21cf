/*
 * Image view that paints its drawable through a bitmap shader, clipped to a circle, a rounded
 * rectangle or an oval according to the type value. onMeasure makes the view square for the
 * circle, onSizeChanged keeps the bounds for the other two shapes, and each onDraw rebuilds the
 * shader with a scale that makes the image cover the shape. setType and setRoundRadius redraw only
 * when the value actually changes.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

    private BitmapShader shader;

    private Paint        paint;

    private Matrix       shaderMatrix;

    private RectF        bounds;

    private int          type;                                   // 0:circle;1:round rect;2:oval

    /**
     * Computed in onMeasure for the circle type only; the other types leave them at their last
     * values.
     */
    private int          radius, diameter;

    private int          cornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        shaderMatrix = new Matrix();
        // The default corner radius in pixels, used only by the rounded-rectangle type.
        cornerRadius = 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == 0) {
            // The circle type squares the view to its smaller measured side, so 200x120 becomes
            // 120x120 with a radius of 60.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn at all, because the base ImageView drawing is never
        // called.
        if (getDrawable() != null) {
            updateShader();
            if (type == 0) {
                // Centred at (radius, radius) because the circle type measured the view square.
                canvas.drawCircle(radius, radius, radius, paint);
            } else if (type == 1) {
                paint.setColor(Color.RED);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            } else if (type == 2) {
                canvas.drawOval(bounds, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are rebuilt on every size change and used by the rounded-rectangle and oval
        // shapes.
        bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float scale = 1.0f;
        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (type == 0) {
            int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scaling the bitmap's shorter side to the diameter covers the circle: a 400x300
            // bitmap with a diameter of 120 gives a scale of 0.4, which makes it 160x120.
            scale = (float) diameter * 1.0f / bitmapSize;
        } else if (type == 1 || type == 2) {
            // Taking the larger of the two ratios makes the image cover the whole view and crops
            // the overflow; a 200x100 view with a 100x100 bitmap gives max(2, 1) = 2.
            scale = Math.max(1.0f * getWidth() / bitmap.getWidth(), 1.0f * getHeight()
                    / bitmap.getHeight());
        }
        // The scale is applied from the top-left origin, so any overflow is cropped on the right
        // and bottom rather than centred.
        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap2;
        // A bitmap drawable lends its own bitmap; any other drawable is rendered into a new bitmap
        // at its intrinsic size on every call.
        if (drawable instanceof BitmapDrawable) {
            bitmap2 = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    public int getRoundRadius() {
        return cornerRadius;
    }

    public void setRoundRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }
}
