package com.tencent.tvphone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tvphone.service.DeviceControllerService;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.api.ApiServer;
import standin.tv.StandInTv;
import unnamed.ConfigHolder;
import unnamed.UnifiedTvController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: plays the phone's part under Robolectric, the app's host here. It starts the
 * stand-in TV and API server unless they run already; Robolectric creates the Application that
 * the manifest names; this gives the phone a Wi-Fi connection with address 127.0.0.1, creates the
 * services that the app starts and binds, prints the TVs that its device service finds, starts
 * the manifest's launcher activity, runs the main looper and prints what the screen shows. Run it
 * as README.md says; surefire does not pick it up by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * Wi-Fi up with the loopback address: the stand-ins listen there. A test begins with it, so
     * it also kicks the bus's main-thread queue: Robolectric empties the main looper after each
     * test, and a delivery still queued then would leave the bus waiting for it for good.
     */
    public static void connectWifi(Context context) throws Exception {
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Handler mainThread = (Handler) poster.get(ConfigHolder.getInstance());
        mainThread.sendMessage(mainThread.obtainMessage());
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setSSID("loopback");
        shadowOf(info).setMacAddress("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
    }

    private static Application servicesApp;
    private static final Map<ComponentName, Service> services = new LinkedHashMap<>();

    /** The app's service of that class: created once, its binder handed to each bind, as on Android. */
    private static Service service(Application app, Class<? extends Service> cls, Intent intent) {
        if (app != servicesApp) {
            services.clear();
            servicesApp = app;
        }
        ComponentName name = new ComponentName(app, cls);
        Service service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create().get();
            services.put(name, service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), name, service.onBind(intent));
        }
        return service;
    }

    /** Robolectric binds no service by itself: the services that the app binds get their binder here, as on Android. */
    public static void bindServices(Application app) {
        service(app, AndroidUpnpServiceImpl.class, new Intent(app, AndroidUpnpServiceImpl.class));
    }

    /**
     * Robolectric starts no service by itself either: each service that the app started is created
     * here and handed the start (Robolectric lists each bind among the starts too). Returns the
     * app's services.
     */
    @SuppressWarnings("unchecked")
    public static Collection<Service> startServices(Application app) throws Exception {
        bindServices(app);
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
            service(app, cls, start).onStartCommand(start, 0, 1);
        }
        return services.values();
    }

    /** Runs the main looper and the services started meanwhile for the given time. */
    public static void run(Application app, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // the main looper's clock goes on with the time, so delayed messages come due
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            startServices(app);
        }
    }

    /** The stand-in TV and API server on their ports, unless they run already. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        try {
            new ApiServer(new File("stubs/data")).start(ApiServer.DEFAULT_PORT);
            new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        } catch (BindException e) {
            System.out.println("APP: stand-ins run already");
        }
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP: application " + app.getClass().getName());
        connectWifi(app);
        startServices(app);
        run(app, 3000);
        DeviceControllerService devices = (DeviceControllerService) services.get(new ComponentName(app, DeviceControllerService.class));
        System.out.println("APP: TVs found " + devices.getDeviceList());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, ri.activityInfo.name);
        ActivityController<? extends Activity> splash = open(main);
        print(splash.get());
        View start = splash.get().findViewById(R.id.btn_start_use);
        if (start != null) {
            System.out.println("APP: first start: the user ticks the agreement and taps Start");
            splash.get().findViewById(R.id.layout_checkbox).performClick();
            start.performClick();
        }
        // a later start shows the splash for a second
        run(app, 1500);
        ActivityController<? extends Activity> home = next(app, splash);
        closeDialogs(app);
        if (UnifiedTvController.getInstance().getAccount().isEmpty()) {
            System.out.println("APP: no TV on record for this Wi-Fi: the user picks the stand-in TV in the device list");
            floatingBar(home.get()).findViewById(R.id.float_tool_bar_dpad).performClick();
            ActivityController<? extends Activity> list = next(app, home);
            ListView tvs = (ListView) list.get().findViewById(R.id.lv_device);
            for (long end = System.currentTimeMillis() + 10000; tvs.getCount() == 0 && System.currentTimeMillis() < end; ) {
                run(app, 200);
            }
            tvs.performItemClick(null, 0, 0);
            for (long end = System.currentTimeMillis() + 10000; !list.get().isFinishing() && System.currentTimeMillis() < end; ) {
                run(app, 200);
            }
            list.pause().stop().destroy();
            home.restart().resume();
        }
        run(app, 2000);
        print(home.get());
        System.out.println("APP: floating bar");
        print(floatingBar(home.get()), 1);
    }

    /** Builds and shows the activity of the intent. */
    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The screen that the one shown started comes to the top; the one shown stops, or goes if it finished. */
    private static ActivityController<? extends Activity> next(Application app, ActivityController<? extends Activity> shown) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        shown.pause().stop();
        if (shown.get().isFinishing()) {
            shown.destroy();
        }
        return open(intent);
    }

    /** The dialogs that come up one after another (guide, update offer, lottery): each is printed and closed as the user does. */
    private static void closeDialogs(Application app) throws Exception {
        Dialog dialog;
        while ((dialog = ShadowDialog.getLatestDialog()) != null && dialog.isShowing()) {
            System.out.println("APP: dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), 1);
            for (int id : new int[] {R.id.close, R.id.btn_cancel, R.id.lottery_cancel}) {
                if (dialog.findViewById(id) != null) {
                    dialog.findViewById(id).performClick();
                    break;
                }
            }
            run(app, 500);
        }
    }

    /** The connection bar's window, which the app lays over its screens. */
    private static View floatingBar(Activity activity) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.id.float_tool_bar_dpad) != null) {
                return view;
            }
        }
        throw new AssertionError("no connection bar");
    }

    /** Prints the activity on top and the visible views of its window: class, #id, text. */
    public static void print(Activity activity) {
        System.out.println("APP: screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 1);
    }

    public static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("APP: ");
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println("APP: cannot start: " + failure.getMessage());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
