package unnamed;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduleother.activity.AboutActivity;
import com.tencent.tvphone.moduleother.activity.SettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: the settings open the user agreement and About; About shows the version, offers the newer
 * version that the stand-in API server has, and six taps on the logo copy the Guid.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // the stand-in API server has version 1.0.2, newer than the app
        VersionCheckTest.startServer();
        // the app about to start keeps its check in its own files
        StoresTest.reset(VersionManager.class);
    }

    @AfterClass
    public static void stopServer() {
        VersionCheckTest.stopServer();
    }

    /** A tap as the screen gets it: the bound click listeners take one per frame. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutOffersTheNewerVersionAndSixTapsCopyTheGuid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (VersionManager.getInstance().loadCachedVersion() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.logout).getVisibility());
        click(settings.findViewById(R.id.layout_user_protocol));
        assertEquals(UrlConstants.USER_PROTOCOL_URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        click(settings.findViewById(R.id.layout_about));
        Intent about = shadowOf(app).getNextStartedActivity();

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("当前版本：V" + AppBuildInfo.getInstance().getSoftVersion() + "." + AppBuildInfo.getInstance().getBuild(),
                ((TextView) activity.findViewById(R.id.text_version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update).getVisibility());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        View logo = activity.findViewById(R.id.img_logo);
        for (int i = 0; i < 5; i++) {
            click(logo);
        }
        assertFalse(clipboard.hasPrimaryClip());
        Thread.sleep(1000);
        click(logo);
        assertEquals(GuidManager.getInstance().getGuid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
