/*
 * Makes RelativeLayout honor percent sizes on its children. Each constructor creates a
 * PercentHelper; onMeasure lets it adjust before RelativeLayout measures, and onLayout calls its
 * restore step afterwards. XML children receive the nested LayoutParams so their percent
 * attributes are parsed.
 */
package com.tencent.tvphone.common.percentlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.PercentHelper;

public class PercentRelativeLayout extends RelativeLayout {
    private final PercentHelper percentHelper;

    public PercentRelativeLayout(Context context) {
        super(context);
        this.percentHelper = new PercentHelper(this);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.percentHelper = new PercentHelper(this);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.percentHelper = new PercentHelper(this);
    }

    @Override
    public PercentRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning this subclass is what makes XML children carry percent info for the helper.
        return new PercentRelativeLayout.LayoutParams(this.getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures again with unchanged specs whenever handleMeasuredStateTooSmall returns true.
        if (this.percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Placement must finish first; the helper's restore step follows it.
        this.percentHelper.restoreOriginalParams();
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams implements PercentHelper.PercentParams {
        private PercentHelper.LayoutInfo percentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The same attribute set feeds both the standard relative rules and the helper's
            // percent parsing.
            this.percentLayoutInfo = PercentHelper.parseLayoutInfo(c, attrs);
        }

        @Override
        public PercentHelper.LayoutInfo getPercentLayoutInfo() {
            return this.percentLayoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Width and height are read by the helper rather than by the default implementation.
            PercentHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
