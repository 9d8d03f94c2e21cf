package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tvphone.R;
import com.tencent.tvphone.moduleother.activity.SettingActivity;
import com.tencent.tvphone.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.api.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: WeChat login answers through the callback activity, its code is exchanged at the stand-in
 * API server and the account is kept; logout in the settings clears it and posts LogoutEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;
    private LogoutEvent logout;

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
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logout = event;
    }

    @Test
    public void loginKeepsTheAccountAndLogoutClearsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        WechatLogin.getInstance(activity).login(activity, new LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                result[0] = userInfo.nickname;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                result[0] = "failure " + errCode;
            }
        });
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        String code = Uri.parse(answer.getStringExtra("_wxapi_sendauth_resp_url")).getQueryParameter("code");
        assertEquals("user-" + code, result[0]);
        assertArrayEquals(new String[]{"openid-" + code, "user-" + code, server.getBaseUrl() + "img/avatar.png"},
                AccountPrefs.getInstance().getUserInfo());

        ConfigHolder.getInstance().register(this);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        ShadowLooper.idleMainLooper();
        ConfigHolder.getInstance().unregister(this);
        assertFalse(AccountPrefs.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        assertTrue(logout != null);
    }
}
