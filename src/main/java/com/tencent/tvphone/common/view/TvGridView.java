/*
 * Grid view that lays out all its rows at full height and, while keepScrollPosition is false,
 * undoes any vertical scroll left behind by a touch. keepScrollPosition starts as false.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class TvGridView extends GridView {

    private boolean keepScrollPosition = false;

    public TvGridView(Context context) {
        super(context);
    }

    public TvGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The base class handles the event first, and any scroll offset it leaves is then
        // reversed: a scrollY of 40 is undone with scrollBy(0, -40).
        boolean ret = super.dispatchTouchEvent(ev);
        if (!keepScrollPosition) {
            int scollY = getScrollY();
            if (scollY != 0) {
                scrollBy(0, -scollY);
            }
        }
        return ret;
    }

    // 高度不受限制, 使网格完整展开
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is used because a measure spec keeps its mode in the top two
        // bits, so a size must fit in the lower 30.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST));
    }
}
