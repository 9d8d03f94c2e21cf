package unnamed;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Refresh callback of a SwipeToLoadLayout: onRefresh runs when the list is pulled down from its
 * top or setRefreshing(true) is called.
 */
public interface ChapterLoadMoreListener extends SwipeToLoadLayout.OnRefreshListener {
}
