package com.tencent.tvphone.sample.refresh;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleRefreshActivityTest {

    @Test
    public void pullingDownRefreshesAndPullingUpPastTheEndLoadsTheNextPage() {
        SampleRefreshActivity activity = Robolectric.buildActivity(SampleRefreshActivity.class).setup().get();
        SwipeToLoadLayout layout = (SwipeToLoadLayout) activity.findViewById(R.id.swipetoloadlayout);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);

        pull(layout, 40);
        waitFor(2000);
        assertEquals("a short pull springs back", 0, list.getAdapter().getItemCount());

        pull(layout, 400);
        pull(layout, 400);
        waitFor(2000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("data 1", rowText(list, 0));

        list.scrollBy(0, 100000);
        pull(layout, -400);
        waitFor(2000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("data 20", rowText(list, 19));
    }

    private static void pull(SwipeToLoadLayout layout, float distance) {
        long t = SystemClock.uptimeMillis();
        float y = distance > 0 ? 50 : 350;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 4; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y + distance * step / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + distance, 0));
    }

    private static void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
