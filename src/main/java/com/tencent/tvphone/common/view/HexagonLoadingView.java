package com.tencent.tvphone.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: seven hexagons in a honeycomb, lit one after another while loading.
 */
public class HexagonLoadingView extends View {
    private static final long FRAME_MS = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();
    private int litColor = 0xFF2476F6;
    private boolean loading;
    private int frame;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frame = (frame + 1) % 7;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public HexagonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Type 1 lights the hexagons blue, any other type grey.
     */
    public void setLoadingViewByType(int type) {
        litColor = type == 1 ? 0xFF2476F6 : 0xFF787878;
        invalidate();
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            post(nextFrame);
        }
    }

    public void stopLoading() {
        loading = false;
        removeCallbacks(nextFrame);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 6f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 7; i++) {
            // cell 0 sits in the middle, cells 1 to 6 around it
            double angle = Math.PI / 3 * (i - 1) + Math.PI / 6;
            float x = i == 0 ? cx : cx + (float) (Math.cos(angle) * size * 1.8f);
            float y = i == 0 ? cy : cy + (float) (Math.sin(angle) * size * 1.8f);
            paint.setColor(loading && i == frame ? litColor : (litColor & 0x00FFFFFF) | 0x44000000);
            hexagon.reset();
            for (int corner = 0; corner < 6; corner++) {
                double a = Math.PI / 3 * corner;
                float px = x + (float) (Math.cos(a) * size * 0.9f);
                float py = y + (float) (Math.sin(a) * size * 0.9f);
                if (corner == 0) {
                    hexagon.moveTo(px, py);
                } else {
                    hexagon.lineTo(px, py);
                }
            }
            hexagon.close();
            canvas.drawPath(hexagon, paint);
        }
    }
}
