/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout library, served
 * on JitPack only, not by Maven Central): a layout around its swipe_target child. Pulling the
 * target down from its top refreshes, pulling it up from its end loads more; the target follows
 * the finger and stays pulled out while the refresh or load runs. Only the members the app calls.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.tvphone.R;

public class SwipeToLoadLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    private static final float DRAG_RATIO = 0.5f;

    private View target;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    private final int touchSlop;
    private final int triggerOffset;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(R.id.swipe_target);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * true starts a refresh when refresh is enabled and no load runs, and tells the refresh
     * listener; false ends a running refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            if (status == STATUS_REFRESHING) {
                moveTo(STATUS_DEFAULT, 0);
            }
        } else if (refreshEnabled && (status == STATUS_DEFAULT || status == STATUS_SWIPING_TO_REFRESH)) {
            moveTo(STATUS_REFRESHING, triggerOffset);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * true starts loading more when load-more is enabled and no refresh runs, and tells the
     * load-more listener; false ends a running load.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            if (status == STATUS_LOADING_MORE) {
                moveTo(STATUS_DEFAULT, 0);
            }
        } else if (loadMoreEnabled && (status == STATUS_DEFAULT || status == STATUS_SWIPING_TO_LOAD_MORE)) {
            moveTo(STATUS_LOADING_MORE, -triggerOffset);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    private void moveTo(int newStatus, float offset) {
        status = newStatus;
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    /**
     * Follows a gesture while at rest and turns it into a swipe once it moves down from the
     * target's top or up from its end; true while a swipe, refresh or load runs.
     */
    private boolean track(MotionEvent event) {
        if (target != null && status == STATUS_DEFAULT) {
            float dy = event.getY() - downY;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                return false;
            } else if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
                status = STATUS_SWIPING_TO_REFRESH;
            } else if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                status = STATUS_SWIPING_TO_LOAD_MORE;
            }
        }
        return status != STATUS_DEFAULT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (status != STATUS_SWIPING_TO_REFRESH && status != STATUS_SWIPING_TO_LOAD_MORE) {
            return true;
        }
        float offset = (event.getY() - downY) * DRAG_RATIO;
        // A swipe keeps its direction: pulling back past the start leaves the target at rest.
        offset = status == STATUS_SWIPING_TO_REFRESH ? Math.max(offset, 0) : Math.min(offset, 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || Math.abs(offset) < triggerOffset) {
                    moveTo(STATUS_DEFAULT, 0);
                } else if (status == STATUS_SWIPING_TO_REFRESH) {
                    setRefreshing(true);
                } else {
                    setLoadingMore(true);
                }
                break;
        }
        return true;
    }
}
