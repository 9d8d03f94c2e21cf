package com.tencent.tvphone.common.view.bannerviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.BaseBannerAdapter;

/**
 * A row of banner pages. With an auto-playing adapter of more than one page it turns to the next
 * page every few seconds, from the last back to the first, and holds still while touched.
 */
public class BannerView extends FrameLayout {
    private static final long PAGE_TIME_MS = 3000;
    private final ViewPager viewPager;
    private BaseBannerAdapter adapter;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, PAGE_TIME_MS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        play(true);
    }

    private void play(boolean on) {
        removeCallbacks(nextPage);
        if (on && adapter != null && adapter.isAutoPlay() && adapter.getCount() > 1) {
            postDelayed(nextPage, PAGE_TIME_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            play(false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            play(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        play(false);
        super.onDetachedFromWindow();
    }
}
