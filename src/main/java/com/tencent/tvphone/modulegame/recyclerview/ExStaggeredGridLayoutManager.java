/*
 * Before each measure pass, marks as full-span every item for which the span-size lookup returns
 * more than 1, then measures normally. This lets a staggered grid stretch wide items across all
 * columns.
 */
package com.tencent.tvphone.modulegame.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private final String tag = getClass().getSimpleName();

    /**
     * Must be assigned before the first measure, because onMeasure reads it for every item without
     * a null check.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        for(int index = 0; index < getItemCount(); index++){
            if(spanSizeLookup.getSpanSize(index)>1){
                try {
                    View v = recycler.getViewForPosition(index);
                    if(v != null){
                        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                        params.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

}
