/*
 * Adds percent-based child sizing to FrameLayout by sending measure and layout through a
 * PercentHelper that every constructor builds. Children inflated from XML get the nested
 * LayoutParams, which carry the parsed percent info the helper reads.
 */
package com.tencent.tvphone.common.percentlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.PercentHelper;

public class PercentFrameLayout extends FrameLayout {
    private final PercentHelper percentHelper;

    public PercentFrameLayout(Context context) {
        super(context);
        this.percentHelper = new PercentHelper(this);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.percentHelper = new PercentHelper(this);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.percentHelper = new PercentHelper(this);
    }

    @Override
    public PercentFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentFrameLayout.LayoutParams(this.getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper sees the parent's specs before the framework measures, so anything it changes
        // on child params applies to this pass.
        this.percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A true result asks for a second, full measure pass with the same specs.
        if (this.percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only after the children are placed, and closes the adjust/restore pair begun in
        // onMeasure.
        this.percentHelper.restoreOriginalParams();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements PercentHelper.PercentParams {
        private PercentHelper.LayoutInfo percentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.percentLayoutInfo = PercentHelper.parseLayoutInfo(c, attrs);
        }

        @Override
        public PercentHelper.LayoutInfo getPercentLayoutInfo() {
            return this.percentLayoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Lets the helper read layout_width and layout_height instead of the framework's
            // default reading.
            PercentHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
