/*
 * Adds spacing on the outer side of each item in a two-column layout.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给{@link RecyclerView}中的视图添加偏移.
 * @see android.support.v7.widget.RecyclerView.ItemDecoration
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // Odd positions get right spacing and even positions get left spacing, so positions 0 and
        // 1 get left and right respectively.
        if (position % 2 != 0 ){
            //右侧的偏移
            outRect.right = spacing;
        }else {
            //左侧的偏移
            outRect.left = spacing;
        }
    }
}
