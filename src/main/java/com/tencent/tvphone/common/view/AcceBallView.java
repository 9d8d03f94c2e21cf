package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed-up ball: a circle filled from the bottom to the TV's memory use in percent, with the
 * number in its middle.
 */
public class AcceBallView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int curRate;

    public AcceBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Memory use in percent, kept within 0 to 100.
     */
    public void setCurRate(int rate) {
        curRate = Math.max(0, Math.min(100, rate));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(0xFFE8F0FE);
        canvas.drawCircle(cx, cy, radius, paint);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setColor(curRate > 80 ? 0xFFF5A623 : 0xFF2476F6);
        canvas.drawRect(new RectF(cx - radius, cy + radius - 2 * radius * curRate / 100f, cx + radius, cy + radius), paint);
        canvas.restore();
        paint.setColor(0xFF000000);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(curRate + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
