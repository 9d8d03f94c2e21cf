package com.tencent.tvphone.modulemain;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.common.dialog.GuideDialog;
import com.tencent.tvphone.common.dialog.LotteryDialog;
import com.tencent.tvphone.common.dialog.LotteryWinDialog;
import com.tencent.tvphone.common.dialog.effects.UpdateDialog;
import com.tencent.tvphone.modulemain.activity.MainActivity;
import com.tencent.tvphone.moduleother.activity.LotteryRuleActivity;
import com.tencent.tvphone.moduleother.activity.LotteryWebActivity;
import com.tencent.tvphone.moduleother.activity.SplashActivity;
import com.tencent.tvphone.moduleother.activity.WebViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import standin.api.ApiServer;
import unnamed.BuildConfig;
import unnamed.CommonPrefs;
import unnamed.UrlConstants;
import unnamed.VersionInfo;
import unnamed.VersionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's own jobs: the agreement on the splash (J1), the guide (J2), the update offer with
 * its download (J26) and the daily lottery from the drawer (J27), through SplashActivity,
 * MainActivity and MainPresenter, with the app's services and the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private static final long DAY = 86400000L;
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Collection<Service> services;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the app starts, so its version check at start asks this server
        api = new ApiServer(new File("stubs/data"));
        api.start(0);
        BuildConfig.SERVER_URL = api.getBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        LaunchApp.connectWifi(app);
        services = LaunchApp.startServices(app);
        // no dialog unless a test asks for it: guide seen, offer and lottery shown today
        CommonPrefs.getInstance().setShowGuide(false);
        CommonPrefs.getInstance().setLastShowUpdateDialogTime(System.currentTimeMillis());
        CommonPrefs.getInstance().setLastShowLotteryDialogTime(System.currentTimeMillis());
        CommonPrefs.getInstance().setLastJoinLotteryTime(0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        for (Service started : services) {
            started.onDestroy();
        }
    }

    @Test
    public void j1TheAgreementIsReadAndAcceptedOnceThenTheSplashLeadsToTheMainScreen() throws Exception {
        CommonPrefs.getInstance().setUserProtocol(true);
        Activity splash = open(SplashActivity.class);
        assertFalse(splash.findViewById(R.id.btn_start_use).isEnabled());
        click(splash.findViewById(R.id.layout_checkbox));
        assertEquals(R.mipmap.ic_checkbox_in, shadowOf(((android.widget.ImageView) splash.findViewById(R.id.img_checkbox)).getDrawable()).getCreatedFromResId());
        click(splash.findViewById(R.id.layout_user_protocol));
        assertEquals(UrlConstants.USER_PROTOCOL_URL, next(WebViewActivity.class).getStringExtra("url"));
        click(splash.findViewById(R.id.layout_privacy));
        assertEquals("http://www.vendor.example/privacy.htm", next(WebViewActivity.class).getStringExtra("url"));
        click(splash.findViewById(R.id.btn_start_use));
        next(MainActivity.class);
        assertFalse(CommonPrefs.getInstance().isUserProtocolAccepted());

        // a later start: no agreement, the splash for a second, then the main screen
        Activity later = open(SplashActivity.class);
        assertEquals(null, later.findViewById(R.id.btn_start_use));
        idleFor(900);
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        idleFor(200);
        next(MainActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void j2TheGuideComesOnTheFirstStartOnly() throws Exception {
        CommonPrefs.getInstance().setShowGuide(true);
        open(MainActivity.class);
        GuideDialog guide = (GuideDialog) ShadowDialog.getLatestDialog();
        click(guide.findViewById(R.id.btn_next));
        click(guide.findViewById(R.id.btn_next));
        assertEquals("第二步", ((TextView) guide.findViewById(R.id.text1)).getText().toString());
        click(guide.findViewById(R.id.btn_next));
        assertFalse(guide.isShowing());

        open(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() == guide);
    }

    @Test
    public void j26TheNewVersionIsOfferedEveryThreeDaysAndDownloadedForInstall() throws Exception {
        // the version check at the app's start has ended and kept the stand-in's newer version
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().equals("version-check")) {
                        return false;
                    }
                }
                VersionInfo cached = VersionManager.getInstance().loadCachedVersion();
                return cached != null && cached.url.startsWith(api.getBaseUrl());
            }
        });
        long twoDaysAgo = System.currentTimeMillis() - 2 * DAY;
        CommonPrefs.getInstance().setLastShowUpdateDialogTime(twoDaysAgo);
        // no offer within three days; the day's lottery comes all the same
        CommonPrefs.getInstance().setLastShowLotteryDialogTime(System.currentTimeMillis() - DAY);
        open(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryDialog);
        assertEquals(twoDaysAgo, CommonPrefs.getInstance().getLastShowUpdateDialogTime());

        long threeDaysAgo = System.currentTimeMillis() - 3 * DAY;
        CommonPrefs.getInstance().setLastShowUpdateDialogTime(threeDaysAgo);
        open(MainActivity.class);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpdateDialog);
        assertEquals("V1.0.1", ((TextView) offer.findViewById(R.id.text_version_name)).getText().toString());
        assertTrue(CommonPrefs.getInstance().getLastShowUpdateDialogTime() > threeDaysAgo);

        // the task manager downloads it in its service; the whole file is handed to the installer
        click(offer.findViewById(R.id.btn_update));
        final Intent[] install = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                LaunchApp.startServices(app);
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(new File("stubs/data/static/files/TvPhone-1.0.1.apk").length(), new File(install[0].getData().getPath()).length());
    }

    @Test
    public void j27ADrawShowsAWinOrALossAWinTakesThePhoneNumberAndASecondDrawShowsTheRules() throws Exception {
        Activity main = open(MainActivity.class);
        click(main.findViewById(R.id.img_menu));
        click(main.findViewById(R.id.lottery_entry));
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertTrue(lottery instanceof LotteryDialog);
        click(lottery.findViewById(R.id.lottery_btn));
        Dialog result = ShadowDialog.getLatestDialog();
        if (result instanceof LotteryWinDialog) {
            ((EditText) result.findViewById(R.id.phone_input)).setText(" 13800138000 ");
            click(result.findViewById(R.id.award_btn));
            Intent award = next(LotteryWebActivity.class);
            assertEquals("13800138000", award.getStringExtra("phone"));
            assertTrue(award.getIntExtra("type", -1) >= 0 && award.getIntExtra("type", -1) < 4);
        } else {
            assertTrue(result.findViewById(R.id.lose_tips) != null);
        }

        click(main.findViewById(R.id.lottery_entry));
        assertEquals("rule", next(LotteryRuleActivity.class).getStringExtra("rule"));
    }

    private <T extends Activity> T open(Class<T> activity) {
        ActivityController<T> screen = Robolectric.buildActivity(activity).setup();
        screens.add(screen);
        idleFor(0);
        return screen.get();
    }

    /** A tap as the screen gets it: the bound click listeners take one per frame. */
    private static void click(android.view.View view) {
        view.performClick();
        idleFor(0);
    }

    private Intent next(Class<? extends Activity> activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            idleFor(50);
            met = condition.call();
        }
        assertTrue(met);
    }
}
