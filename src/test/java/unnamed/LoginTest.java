package unnamed;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.modulemain.activity.MainActivity;
import com.tencent.tvphone.moduleother.activity.SettingActivity;
import com.tencent.tvphone.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import standin.api.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: the drawer's portrait starts WeChat login, which answers through the callback activity; its
 * code is exchanged at the stand-in API server, the account is kept and its name shows in the
 * drawer; logout in the settings clears it, and the drawer, told on the bus, shows no account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;
    private Collection<Service> services = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/data"));
        // the API server's address reaches the stand-in, as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.stop();
        for (Service started : services) {
            started.onDestroy();
        }
    }

    @Test
    public void loginFromTheDrawerShowsTheNameAndLogoutClearsIt() throws Exception {
        LaunchApp.connectWifi(RuntimeEnvironment.getApplication());
        services = LaunchApp.startServices(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TextView name = (TextView) main.findViewById(R.id.text_nickname);
        assertEquals("未登录", name.getText().toString());
        main.findViewById(R.id.img_portrait).performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        String code = Uri.parse(answer.getStringExtra("_wxapi_sendauth_resp_url")).getQueryParameter("code");
        long end = System.currentTimeMillis() + 10000;
        while (!name.getText().toString().equals("user-" + code) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("user-" + code, name.getText().toString());
        assertArrayEquals(new String[]{"openid-" + code, "user-" + code, server.getBaseUrl() + "img/avatar.png"},
                AccountPrefs.getInstance().getUserInfo());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AccountPrefs.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        assertEquals("未登录", name.getText().toString());
        screen.pause().stop().destroy();
    }
}
