package com.tencent.tvphone.common.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.bannerviewpager.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseBannerAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsTest {
    private Activity activity;
    private int inputs;
    private int deletes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void codeInputFillsBoxesInOrderAndDeletesFromTheEnd() {
        CustomInputView input = new CustomInputView(activity);
        input.onFinishInflate();
        input.setInputCompleteListener(new CustomInputView.InputCompleteListener() {
            @Override
            public void onCharInput() {
                inputs++;
            }

            @Override
            public void onCharDelete() {
                deletes++;
            }
        });
        EditText hidden = (EditText) input.findViewById(R.id.et);
        for (String c : Arrays.asList("1", "2", "3", "4", "5")) {
            hidden.setText(c);
        }
        assertEquals("1234", input.getTextContent());
        assertEquals(4, inputs);
        assertEquals("", hidden.getText().toString());

        hidden.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        hidden.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        hidden.setText("9");
        assertEquals("1239", input.getTextContent());
        assertEquals(1, deletes);
    }

    @Test
    public void bannerTurnsAutoPlayingPagesAndWrapsToTheFirst() {
        BannerView banner = new BannerView(activity, null);
        activity.setContentView(banner);
        banner.setAdapter(adapter(true, "a", "b", "c"));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        int[] seen = new int[3];
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            seen[i] = pager.getCurrentItem();
        }
        assertEquals("[1, 2, 0]", Arrays.toString(seen));

        banner.setAdapter(adapter(false, "a", "b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * 3000));
        assertEquals(0, pager.getCurrentItem());
    }

    private BaseBannerAdapter<String> adapter(boolean autoPlay, String... titles) {
        return new BaseBannerAdapter<String>(activity, new ArrayList<>(Arrays.asList(titles)), autoPlay) {
            @Override
            protected View createView(String item) {
                TextView page = new TextView(context);
                page.setText(item);
                return page;
            }
        };
    }
}
