/*
 * Item decoration that reads each row's adapter view type during layout and gives only some rows
 * left and right insets, leaving all other rows with zero offsets.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView设置条目左右间距
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private int excludeType;

    /**
     * spacing is written directly into the offset rect, so it is in pixels; excludeType matters
     * only when it equals Integer.MAX_VALUE.
     */
    public ItemSpaceDecoration(int spacing, int excludeType){
        this.spacing = spacing;
        this.excludeType = excludeType;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        int position = parent.getChildLayoutPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        // 只给类型为3的条目设置左右间距，excludeType为Integer.MAX_VALUE时不设置
        if (viewType == 3 && excludeType != Integer.MAX_VALUE){
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
