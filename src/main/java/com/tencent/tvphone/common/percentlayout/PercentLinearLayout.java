/*
 * Gives LinearLayout percent-sized children, with one change from the other percent layouts.
 * Inside a ScrollView with an unspecified height, the helper is given the Activity content height
 * or the display height instead. Only the XML constructor exists, and the real specs still drive
 * the framework's own measuring.
 */
package com.tencent.tvphone.common.percentlayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.PercentHelper;

/**
 * 如果高度是wrapcontent，但是父布局是ScrollView，按内容区域或屏幕的高度计算百分比。
 */

public class PercentLinearLayout extends LinearLayout {

    private PercentHelper percentHelper;

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.percentHelper = new PercentHelper(this);
    }

    /**
     * 父布局为ScrollView且高度未指定时，用内容区域或屏幕的高度来计算子View的百分比尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // This spec has the same size and mode as the incoming one; only the height may be swapped
        // below.
        int percentHeightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int percentWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);

        // A ScrollView measures its child with an UNSPECIFIED height, whose size gives no base for
        // percentages.
        if (heightMode == View.MeasureSpec.UNSPECIFIED && getParent() != null && getParent() instanceof ScrollView) {
            int h = 0;
            Context context = getContext();
            if (context instanceof Activity) {
                View rootView = ((Activity) context).findViewById(android.R.id.content);
                // Takes the content view's height from its most recent measure pass.
                h = rootView.getMeasuredHeight();
            } else {
                // A context that isn't an Activity falls back to the full display height.
                h = getScreenHeight();
            }
            // The mode stays UNSPECIFIED and only the size changes. Example: a 1920 px content
            // view turns an UNSPECIFIED 0 spec into UNSPECIFIED 1920 for the helper.
            percentHeightSpec = View.MeasureSpec.makeMeasureSpec(h, heightMode);
        }
        percentHelper.adjustChildren(percentWidthSpec, percentHeightSpec);
        // The framework measures with the original specs, so the swapped height only affects the
        // helper's percentages.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        if (percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Returns the pixel height of the default display as reported by DisplayMetrics.
        return outMetrics.heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Same adjust/restore pairing as onMeasure, closed after the children are placed.
        percentHelper.restoreOriginalParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams implements PercentHelper.PercentParams {

        private PercentHelper.LayoutInfo percentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentLayoutInfo=PercentHelper.parseLayoutInfo(c, attrs);
        }

        @Override
        public PercentHelper.LayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            PercentHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
