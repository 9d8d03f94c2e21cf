/*
 * An ImageView whose height follows its width through a width-to-height ratio. The ratio comes
 * from setRatio or, in the two-argument constructor, from the first RatioImageView styled
 * attribute; a ratio of 0 keeps normal measuring.
 */
package com.tencent.tvphone.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.tvphone.R;

/**
 * 根据宽高比自适应的ImageView,用于显示宽高比固定的图片等
 */

public class RatioImageView extends ImageView {
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
        ratio = 0;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = ta.getFloat(0, 0);    // 取第一个属性
        ta.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratio = 0;
    }

    public void setRatio(float r) {
        ratio = r;
    }

    // 重写onMeasure函数，根据图片比例动态设置ImageView高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Forces the height to exactly width / ratio, truncated to an int: a width of 720 with a
        // ratio of 1.5 gives a height of 480.
        if (ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
