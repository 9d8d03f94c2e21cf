/*
 * Static helpers that change a RecyclerView's header or footer only when its adapter is a
 * HeaderFooterAdapter, and do nothing otherwise. The add methods only add when none exists yet.
 * removeFooter drops the current footer view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderFooterHelper {

    /**
     * 给{@link RecyclerView}添加一个Header
     */
    public static void addHeader(RecyclerView recyclerView , View header){
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter){
            HeaderFooterAdapter comAdapter = (HeaderFooterAdapter) adapter;
            // Adds only when no header exists, so a repeat call keeps the first header and ignores
            // the new one.
            if (comAdapter.getHeaderCount() == 0){
                comAdapter.addHeaderView(header);
            }
        }
    }

    /**
     * 给{@link RecyclerView}添加一个Footer
     */
    public static void addFooter(RecyclerView recyclerView , View footer) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter commonAdapter = (HeaderFooterAdapter)adapter;
            // Same rule as addHeader: an existing footer stays and the new view is dropped.
            if (commonAdapter.getFooterCount() == 0) {
                commonAdapter.addFooterView(footer);
            }
        }
    }

    /**
     * 删除{@link RecyclerView}的Footer
     */
    public static void removeFooter(RecyclerView recyclerView){
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if ( adapter != null && adapter instanceof HeaderFooterAdapter){
            if (((HeaderFooterAdapter)adapter).getFooterCount() > 0){
                // The current footer is looked up first because removal goes by view.
                View view = ((HeaderFooterAdapter)adapter).getFooterView();
                ((HeaderFooterAdapter)adapter).removeFooterView(view);
            }
        }
    }
}
