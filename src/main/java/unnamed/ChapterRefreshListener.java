package unnamed;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Load-more callback of a SwipeToLoadLayout: onLoadMore runs when the list is pulled up past its
 * end or setLoadingMore(true) is called.
 */
public interface ChapterRefreshListener extends SwipeToLoadLayout.OnLoadMoreListener {
}
