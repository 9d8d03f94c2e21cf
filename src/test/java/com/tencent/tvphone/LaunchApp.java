package com.tencent.tvphone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: plays the phone's part under Robolectric, the app's host here. Robolectric
 * creates the Application that the manifest names; this gives the phone a Wi-Fi connection with
 * address 127.0.0.1, starts the manifest's launcher activity, runs the main looper and prints
 * what the screen shows. Run it as README.md says; surefire does not pick it up by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Wi-Fi up with the loopback address: the stand-ins listen there. */
    public static void connectWifi(Context context) throws Exception {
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
    }

    /** Robolectric binds no service by itself: the services that the app binds get their binder here, as on Android. */
    public static void bindServices(Application app) {
        Intent upnp = new Intent(app, AndroidUpnpServiceImpl.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(upnp, upnp.getComponent(),
                Robolectric.setupService(AndroidUpnpServiceImpl.class).onBind(upnp));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP: application " + app.getClass().getName());
        connectWifi(app);
        bindServices(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        String name = ri.activityInfo.name;
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the launcher " + name + " is not in the build yet (README: Left out of the build)");
        }
        main.setClassName(app, name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        ShadowLooper.idleMainLooper();
        print(activity);
    }

    /** Prints the activity on top and the visible views of its window: class, #id, text. */
    public static void print(Activity activity) {
        System.out.println("APP: screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 1);
    }

    private static void print(View view, int depth) {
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
