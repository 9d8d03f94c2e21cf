package com.tencent.tvphone.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rings spreading out from its centre: blue once connected to a network, grey
 * before.
 */
public class RippleImageView extends ImageView {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;
    private boolean connected;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * How often the ripple runs again after the first time; -1 repeats it until the view goes.
     */
    public void setRepeatCount(int count) {
        animator.setRepeatCount(count < 0 ? ValueAnimator.INFINITE : count);
    }

    public void setConnectFlag(boolean connected) {
        this.connected = connected;
        invalidate();
    }

    public void startRipple() {
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            float f = (fraction + (float) i / RINGS) % 1f;
            paint.setColor(connected ? 0xFF2476F6 : 0xFF787878);
            paint.setAlpha((int) (160 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
        super.onDraw(canvas);
    }
}
