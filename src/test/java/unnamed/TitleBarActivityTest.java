package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import xiao.framework.activity.BaseFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarActivityTest {

    public static class TitledActivity extends BaseFragmentActivity {
        BackTitleBar titleBar;

        @Override
        protected BaseView createDelegate() {
            titleBar = new BackTitleBar(this, "设置");
            return titleBar;
        }

        @Override
        protected void initViews(Bundle savedInstanceState) {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    @Test
    public void theBackArrowFinishesTheScreenUnlessAListenerTakesTheClick() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        BackTitleBar titleBar = activity.titleBar;

        assertSame(titleBar.getView(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("设置", titleBar.titleText.getText().toString());
        assertEquals(View.VISIBLE, titleBar.titleText.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.getWindow().getStatusBarColor());

        final boolean[] clicked = {false};
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        titleBar.backImage.performClick();
        assertTrue(clicked[0]);
        assertFalse(activity.isFinishing());

        titleBar.setBackClickListener(null);
        titleBar.backImage.performClick();
        assertTrue(activity.isFinishing());
    }
}
