package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Percentage sizes for the children of the percent layouts: a child's layout_widthPercent and
 * layout_heightPercent (fractions such as "50%") of the parent's size replace its width and height
 * while the parent measures, and the child's own values come back after layout.
 */
public class PercentHelper {
    private final ViewGroup host;

    public PercentHelper(ViewGroup host) {
        this.host = host;
    }

    public interface PercentParams {
        LayoutInfo getPercentLayoutInfo();
    }

    public static class LayoutInfo {
        /** Fraction of the parent's width or height; below 0 means not set. */
        float widthPercent = -1f;
        float heightPercent = -1f;
        int originalWidth;
        int originalHeight;
    }

    /**
     * Null when the attributes hold no percentage, so the child measures as usual.
     */
    public static LayoutInfo parseLayoutInfo(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        LayoutInfo info = new LayoutInfo();
        info.widthPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        info.heightPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        array.recycle();
        return info.widthPercent >= 0 || info.heightPercent >= 0 ? info : null;
    }

    /**
     * Width and height may be left out when a percentage gives them.
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array,
                                           int widthAttr, int heightAttr) {
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            LayoutInfo info = infoOf(params);
            if (info != null) {
                info.originalWidth = params.width;
                info.originalHeight = params.height;
                if (info.widthPercent >= 0) {
                    params.width = (int) (width * info.widthPercent);
                }
                if (info.heightPercent >= 0) {
                    params.height = (int) (height * info.heightPercent);
                }
            }
        }
    }

    /**
     * A child whose percentage left it too small for its content, and whose own size was
     * wrap_content, gets that back; true when the parent has to measure again.
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean measureAgain = false;
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            LayoutInfo info = infoOf(params);
            if (info == null) {
                continue;
            }
            if (info.widthPercent >= 0 && info.originalWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                measureAgain = true;
            }
            if (info.heightPercent >= 0 && info.originalHeight == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                measureAgain = true;
            }
        }
        return measureAgain;
    }

    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            LayoutInfo info = infoOf(params);
            if (info != null) {
                params.width = info.originalWidth;
                params.height = info.originalHeight;
            }
        }
    }

    private static LayoutInfo infoOf(ViewGroup.LayoutParams params) {
        return params instanceof PercentParams ? ((PercentParams) params).getPercentLayoutInfo() : null;
    }
}
