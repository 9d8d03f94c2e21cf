package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.moduledevicelist.activity.DeviceListActivity;
import com.tencent.tvphone.service.DeviceControllerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mars.tvcontroler.Native.TVControler;
import standin.tv.StandInTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 remote keys, J6 speed-up ball, J29 connection bar: the floating bar and the remote pad of an
 * activity, with the TV found and connected through DeviceControllerService, as the device list
 * does it, against the stand-in TV.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private Application app;
    private StandInTv tv;
    private Collection<Service> services = new ArrayList<>();
    private DeviceControllerService service;
    private Activity activity;
    private FloatToolBar bar;
    private View barView;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (TVControler.peekInstance() != null) {
            TVControler.peekInstance().clearDevices();
        }
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        LaunchApp.connectWifi(app);
        services = LaunchApp.startServices(app);
        for (Service started : services) {
            if (started instanceof DeviceControllerService) {
                service = (DeviceControllerService) started;
            }
        }
        waitFor(() -> service.getDeviceList() != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new FloatToolBar(activity);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        barView = windows.get(windows.size() - 1);
    }

    @After
    public void tearDown() throws Exception {
        tv.stop();
        if (bar != null) {
            bar.close();
        }
        // the device service releases the TV link
        for (Service started : services) {
            started.onDestroy();
        }
    }

    @Test
    public void theBarShowsTheConnectionAndRetryOpensTheDeviceList() throws Exception {
        bar.refreshState();
        assertEquals("设备未连接", text(R.id.tv_state));
        barView.findViewById(R.id.btn_retry).performClick();
        assertStarted(DeviceListActivity.class);

        ShadowLooper.idleMainLooper();
        service.connectDevice("127.0.0.1", false);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("设备连接中...", text(R.id.tv_state));
        waitFor(() -> barView.findViewById(R.id.left_layout_type_2).getVisibility() == View.VISIBLE);
        assertEquals("已连接: TCL电视", text(R.id.tv_remote_device));
    }

    @Test
    public void theKeysReachTheTvAndTheModeIsKept() throws Exception {
        Dialog pad = openPad();
        for (int id : new int[] {R.id.iv_home, R.id.iv_back, R.id.iv_menu}) {
            pad.findViewById(id).performClick();
        }
        View navigation = pad.findViewById(R.id.multinavigation);
        // the first draw scales the pad to its size
        navigation.draw(new Canvas(Bitmap.createBitmap(navigation.getWidth(), navigation.getHeight(), Bitmap.Config.ARGB_8888)));
        int c = navigation.getWidth() / 2;
        int r = navigation.getWidth() / 4;
        int[][] points = {{c - r, c}, {c + r, c}, {c, c + r}, {c, c - r}, {c, c}};
        for (int[] p : points) {
            tap(navigation, p[0], p[1]);
        }
        View volume = pad.findViewById(R.id.volume_view);
        tap(volume, volume.getWidth() / 4, volume.getHeight() / 2);
        tap(volume, volume.getWidth() * 3 / 4, volume.getHeight() / 2);
        for (String key : new String[] {"HOME", "BACK", "MENU", "LEFT", "RIGHT", "DOWN", "UP", "ENTER", "VOLUME_DOWN", "VOLUME_UP"}) {
            final String request = "KEY " + key;
            waitFor(() -> tv.requests.contains(request));
        }

        // touch mode: a swipe to the right
        pad.findViewById(R.id.iv_dpad_model).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_mode_1).performClick();
        View touch = pad.findViewById(R.id.rl_touch);
        assertEquals(View.VISIBLE, touch.getVisibility());
        tv.requests.clear();
        long down = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 50, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 20 + activity.getWindowManager().getDefaultDisplay().getWidth() / 2, 50, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_MOVE, 30 + activity.getWindowManager().getDefaultDisplay().getWidth() / 2, 50, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 30 + activity.getWindowManager().getDefaultDisplay().getWidth() / 2, 50, 0));
        waitFor(() -> tv.requests.contains("KEY RIGHT"));
        LaunchApp.run(app, 200);
        // one swipe, one step
        assertEquals(1, Collections.frequency(tv.requests, "KEY RIGHT"));

        // the next remote starts in touch mode; "change device" opens the device list
        pad.findViewById(R.id.tv_close_dpad).performClick();
        Dialog next = openPad();
        assertEquals(View.VISIBLE, next.findViewById(R.id.rl_touch).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.multinavigation).getVisibility());
        next.findViewById(R.id.rl_change_device).performClick();
        assertStarted(DeviceListActivity.class);
    }

    @Test
    public void theBallShowsTheResourceRateOfTheTv() throws Exception {
        Dialog pad = openPad();
        // one of the TV's three apps runs: a rate of 33
        UnifiedTvController.getInstance().queryApp("com.example.tvplayer");
        pad.findViewById(R.id.acc_ball).performClick();
        View ball = pad.findViewById(R.id.acc_ball);
        List<String> shown = new ArrayList<>();
        // what the ball draws
        waitFor(() -> {
            shown.clear();
            ball.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    shown.add(text);
                }
            });
            return shown.contains("33%");
        });
    }

    /** Connects the TV, then taps the bar's remote button: the remote pad opens. */
    private Dialog openPad() throws Exception {
        if (TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount())) {
            service.connectDevice("127.0.0.1", false);
            waitFor(() -> !TextUtils.isEmpty(UnifiedTvController.getInstance().getAccount()));
        }
        barView.findViewById(R.id.float_tool_bar_dpad).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) barView.findViewById(id)).getText().toString();
    }

    private void assertStarted(Class<?> activityClass) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), started.getComponent().getClassName());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper and the started services until the condition holds, 10 s at most. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            LaunchApp.run(app, 20);
        }
        assertTrue(condition.call());
    }
}
