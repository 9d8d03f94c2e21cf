/*
 * Makes header and footer rows span the whole grid row, while regular items take one span.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

/**
 * A {@link GridLayoutManager.SpanSizeLookup} 让Header和Footer占满整行
 */

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int spanCount = 1;
    private HeaderFooterAdapter adapter;

    public HeaderSpanSizeLookup(HeaderFooterAdapter adapter , int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter == null){
            // Fails fast when the lookup was built with a null adapter.
            throw new RuntimeException("you must setAdapter for RecyclerView first.");
        }
        boolean isHeader = adapter.isHeader(position);
        boolean isFooter = adapter.isFooter(position);
        boolean isHeaderOrFooter = isHeader || isFooter;
        // With spanCount 3, a header position returns 3 and an item position returns 1.
        return isHeaderOrFooter ? spanCount : 1;
    }
}
