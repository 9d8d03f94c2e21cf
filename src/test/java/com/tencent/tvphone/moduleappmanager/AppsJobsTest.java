package com.tencent.tvphone.moduleappmanager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.moduleappmanager.appMgr.AppMgrActivity;
import com.tencent.tvphone.moduleappmanager.apprecommend.AppRecommendActivity;
import com.tencent.tvphone.moduleappmanager.localapkpush.activity.LocalApkPushActivity;
import com.tencent.tvphone.service.FileService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.concurrent.Callable;

import standin.api.ApiServer;
import standin.tv.StandInTv;
import unnamed.AppManagerFragment;
import unnamed.UnifiedTvController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The apps tab's jobs (J19 to J23) from their screens, with the phone linked to the stand-in TV and
 * the stand-in API server answering the app store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInTv tv;
    private ApiServer api;
    private ActivityController<? extends Activity> screen;
    private Collection<Service> services;

    @Before
    public void linkTheTv() throws Exception {
        tv = new StandInTv(new File("stubs/data/tv.json"), 0, StandInTv.APP_PORT);
        // the screens ask the TV's cast service whether it plays before they take taps
        tv.startCasting(StandInTv.CAST_PORT, 0);
        api = new ApiServer(new File("stubs/data"));
        api.start(ApiServer.DEFAULT_PORT);
        LaunchApp.connectWifi(app);
        // the device service that the app starts
        services = LaunchApp.startServices(app);
        UnifiedTvController.getInstance().setServerUrl("127.0.0.1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !UnifiedTvController.getInstance().getAccount().isEmpty();
            }
        });
    }

    @After
    public void stop() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // the device service releases the TV link
        for (Service started : services) {
            started.onDestroy();
        }
        api.stop();
        tv.stop();
    }

    @Test
    public void j19TheTvsAppsShowAndOneOpensOnTheTv() throws Exception {
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AppManagerFragment()).commitNow();
        final AdapterView<?> grid = host.findViewById(R.id.app_grid_view);
        // left before the TV's list comes, the screen shows it on return
        screen.pause();
        waitForRequest("{\"op\":\"applist\"}");
        LaunchApp.run(app, 1000);
        screen.resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() == 3;
            }
        });
        // the app updated last comes first
        grid.performItemClick(null, 0, 0);
        waitForRequest("{\"op\":\"open\",\"pkg\":\"com.example.tvplayer\"}");
    }

    @Test
    public void j20ARecommendedAppIsInstalledOnTheTvAndThenOpened() throws Exception {
        // a visit a minute ago kept no rows: they come from the server
        app.getSharedPreferences("appRecommend", Context.MODE_PRIVATE).edit()
                .putLong("lastTimeInto", System.currentTimeMillis() - 60000).commit();
        Activity activity = open(AppRecommendActivity.class);
        View row = row((ListView) activity.findViewById(R.id.swipe_target), "电视视频");
        assertEquals("安装到电视", action(row).getText().toString());
        action(row).performClick();
        waitForDialog("下载成功").findViewById(R.id.btn_positive).performClick();
        waitForRequest("{\"op\":\"open\",\"pkg\":\"com.example.tv.video\"}");
    }

    @Test
    public void j21AnAppWithANewerVersionIsUpdated() throws Exception {
        ListView updates = list(open(AppMgrActivity.class).getUpdateFragment(), R.id.lv_uninstall);
        action(row(updates, "天气")).performClick();
        waitForDialog("更新成功");
        assertEquals("打开", action(row(updates, "天气")).getText().toString());
    }

    @Test
    public void j22AnAppIsUninstalledAndLeavesTheList() throws Exception {
        final ListView apps = list(open(AppMgrActivity.class).onDetailFailed(), R.id.lv_uninstall);
        action(row(apps, "天气")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apps.getCount() == 1;
            }
        });
        waitForRequest("{\"op\":\"uninstall\",\"pkg\":\"com.example.weather\"}");
    }

    @Test
    public void j23ALocalApkIsPushedToTheTvAndInstalledAndAFailedInstallOffersARetry() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("stubs/data/static/apk/com.example.tv.game.apk").toPath(), apk.toPath());
        LocalApkPushActivity activity = open(LocalApkPushActivity.class);
        // the scan asks for the file service, which Robolectric leaves to the test to start
        final Intent[] scan = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while (scan[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    scan[0] = next.getComponent().getClassName().equals(FileService.class.getName()) ? next : null;
                }
                return scan[0] != null;
            }
        });
        Robolectric.buildService(FileService.class, scan[0]).create().startCommand(0, 1);
        ListView notInstalled = list(activity.getNotInstalledFragment(), R.id.lv_local_apk);
        View row = row(notInstalled, "电视游戏");

        File away = new File(apk.getPath() + ".away");
        assertTrue(apk.renameTo(away));
        action(row).performClick();
        Dialog failed = waitForDialog("安装失败");
        assertTrue(away.renameTo(apk));
        failed.findViewById(R.id.btn_positive).performClick();
        waitForDialog("更新成功");
        assertEquals("在电视打开", action(row(notInstalled, "电视游戏")).getText().toString());
    }

    private <T extends Activity> T open(Class<T> activity) {
        screen = Robolectric.buildActivity(activity).setup();
        return activity.cast(screen.get());
    }

    private static ListView list(final Fragment fragment, int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.getView() != null;
            }
        });
        return (ListView) fragment.getView().findViewById(id);
    }

    private static Button action(View row) {
        return (Button) row.findViewById(R.id.btn_action);
    }

    /** A row of the list for the app named name, once the list holds it. */
    private static View row(final ListView list, final String name) throws Exception {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount() && found[0] == null; i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (name.equals(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString())) {
                        found[0] = row;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static Dialog waitForDialog(final String note) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && note.equals(((TextView) dialog.findViewById(R.id.tv_note_text)).getText().toString());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private void waitForRequest(final String request) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tv.requests.contains("app link: " + request);
            }
        });
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }
}
