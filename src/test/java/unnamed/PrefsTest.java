package unnamed;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {

    @Before
    public void setUp() throws Exception {
        StoresTest.startApp();
        StoresTest.reset(CommonPrefs.class, AccountPrefs.class);
    }

    @Test
    public void protocolAndGuideCountAsUnsetUntilFalseIsStored() {
        CommonPrefs prefs = CommonPrefs.getInstance();
        assertTrue(prefs.isUserProtocolAccepted());
        assertTrue(prefs.isShowGuide());

        prefs.setUserProtocol(false);
        prefs.setShowGuide(false);
        assertFalse(prefs.isUserProtocolAccepted());
        assertFalse(prefs.isShowGuide());
    }

    @Test
    public void aSavedLoginKeepsOldValuesForNullsUntilCleared() {
        AccountPrefs account = AccountPrefs.getInstance();
        assertFalse(account.isLoggedIn());
        assertEquals(-1, account.getLoginType());

        account.save(1, "token", "nick", "http://127.0.0.1/head.png");
        account.save(1, "token", null, null);
        assertTrue(account.isLoggedIn());
        assertEquals(1, account.getLoginType());
        assertArrayEquals(new String[]{"token", "nick", "http://127.0.0.1/head.png"}, account.getUserInfo());

        account.clear();
        assertFalse(account.isLoggedIn());
    }
}
