/*
 * Turns the stream of scroll changes into start and stop callbacks. The first change after idle
 * reports a start and schedules idleChecker, and every change refreshes lastScrollTime.
 * idleChecker keeps rescheduling itself until no change has come for more than scrollIdleMillis,
 * then reports a stop.
 */
package com.tencent.tvphone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义滚动view，主要用于检测用户停止滚动界面事件
 *
 */
public class CustomScrollView extends ScrollView {
    private long scrollIdleMillis = 200;

    /**
     * -1 means idle; any other value is the wall-clock time of the latest scroll change.
     */
    private long lastScrollTime = -1;

    private Runnable idleChecker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() - lastScrollTime > scrollIdleMillis) {
                lastScrollTime = -1;
                notifyScrollEnd();
            } else {
                // Example: with the last change at 0 ms, a check at 150 ms is too soon, so it
                // rechecks at 350 ms and then reports the stop.
                postDelayed(this, scrollIdleMillis);
            }
        }
    };

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (lastScrollTime == -1) {
            notifyScrollStart();
            postDelayed(idleChecker, scrollIdleMillis);
        }
        lastScrollTime = System.currentTimeMillis();
    }

    /**
     * 通知开始滚动
     *
     */
    private void notifyScrollStart() {
        if (listener != null) {
            listener.onScrollStart();
        }
    }

    /**
     * 通知结束滚动
     *
     */
    private void notifyScrollEnd() {
        if (listener != null) {
            listener.onScrollStop();
        }
    }

    public static interface ScrollListener {
        public void onScrollStart();

        public void onScrollStop();
    }

    private ScrollListener listener = null;

    /**
     * 设置监听器
     *
     * @param l 监听器
     */
    public void setCustomScrollViewListener(ScrollListener l) {
        // Null is ignored, so once a listener is set it cannot be removed this way.
        if (l != null) {
            listener = l;
        }
    }

    public CustomScrollView(Context context) {
        super(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomScrollView(Context context,
                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
