package com.tencent.tvphone.sample;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.tvphone.R;
import com.tencent.tvphone.sample.download.SampleDownloadActivity;
import com.tencent.tvphone.sample.glide.GlideActivity;
import com.tencent.tvphone.sample.http.SampleHttpActivity;
import com.tencent.tvphone.sample.logtoast.LogToastActivity;
import com.tencent.tvphone.sample.refresh.SampleRefreshActivity;
import com.tencent.tvphone.sample.storage.SampleStorageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.api.ApiServer;
import standin.tls.TlsProxy;
import unnamed.AppHolder;
import unnamed.BuildConfig;
import unnamed.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30: each developer sample, opened by its row in SampleMainActivity, does what its screen shows.
 * The code's own hosts reach the stand-in API server, and the HTTPS image host the HTTPS
 * stand-in, through the test run's proxy settings (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class SampleMainActivityTest {
    private Application app;
    private ApiServer api;
    private TlsProxy tls;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        BuildConfig.debug = false;
        if (api != null) {
            api.stop();
        }
        if (tls != null) {
            tls.stop();
        }
    }

    /** Taps the row that shows the title and opens the screen that the tap starts. */
    private <T extends Activity> T open(String title, Class<T> screen) {
        SampleMainActivity main = Robolectric.buildActivity(SampleMainActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.swipe_target);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Opens the screen, taps its button and returns the view that shows the result. */
    private TextView tap(String title, Class<? extends Activity> screen, int button, int result) {
        Activity opened = open(title, screen);
        click(opened, button);
        return (TextView) opened.findViewById(result);
    }

    private void startApi() throws IOException {
        api = new ApiServer(new File("stubs/data"));
        api.start(ApiServer.DEFAULT_PORT);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void logAndToastWritesTheLogFileAndShowsTheToast() throws Exception {
        // the debug switch that TvPhoneApp turns on for the test channel: logging runs only then
        BuildConfig.debug = true;
        open("Log与Toast", LogToastActivity.class);

        assertEquals("测试Toast使用", ShadowToast.getTextOfLatestToast());
        File log = new File(app.getFilesDir(), AppHolder.logTag + ".log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("写日志文件"));
    }

    @Test
    public void storageReadsBackTheValueAndTheRecordItSaved() throws Exception {
        final SampleStorageActivity screen = open("存储", SampleStorageActivity.class);
        final EditText sp = (EditText) screen.findViewById(R.id.edit_sp);
        final EditText db = (EditText) screen.findViewById(R.id.edit_db);

        sp.setText("abc");
        click(screen, R.id.btn_write_sp);
        db.setText("record");
        click(screen, R.id.btn_write_db);

        // the writes run in the background: read until they have landed
        waitFor(() -> {
            click(screen, R.id.btn_read_sp);
            click(screen, R.id.btn_read_db);
            return sp.getText().toString().equals("读到数据：abc") && db.getText().toString().startsWith("读到数据：{");
        });
        assertEquals("读到数据：{\"id\":\"1\",\"sampleKey\":\"record\"}", db.getText().toString());
    }

    /** Taps the button and lets the main thread take the next tap (the buttons drop a tap in between). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void httpShowsTheBannerItemsFromTheServer() throws Exception {
        startApi();
        final TextView data = tap("网络", SampleHttpActivity.class, R.id.btn_request_data, R.id.text_data);

        waitFor(() -> data.getText().length() > 0);
        assertTrue(data.getText().toString(), data.getText().toString().contains("\"ab_title\":\"电视视频\""));
    }

    @Test
    public void imagesShowALocalFileAndOneFromTheirUrl() throws Exception {
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), "fengjin.jpg"));
        startApi();
        tls = new TlsProxy(new File("stubs/data/standin-tls.p12"), ApiServer.DEFAULT_PORT);
        tls.start(TlsProxy.DEFAULT_PORT);
        GlideActivity screen = open("图片", GlideActivity.class);
        final ImageView file = (ImageView) screen.findViewById(R.id.img9);
        final ImageView url = (ImageView) screen.findViewById(R.id.img1);

        waitFor(() -> file.getDrawable() instanceof BitmapDrawable && url.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theRefreshListRefreshesAndLoadsTheNextPage() {
        SampleRefreshActivity screen = open("刷新组件", SampleRefreshActivity.class);
        SwipeToLoadLayout layout = (SwipeToLoadLayout) screen.findViewById(R.id.swipetoloadlayout);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);

        pull(layout, 40);
        idle(2000);
        assertEquals("a short pull springs back", 0, list.getAdapter().getItemCount());

        pull(layout, 400);
        pull(layout, 400);
        idle(2000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("data 1", rowText(list, 0));

        list.scrollBy(0, 100000);
        pull(layout, -400);
        idle(2000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("data 20", rowText(list, 19));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private static void pull(SwipeToLoadLayout layout, float distance) {
        long t = SystemClock.uptimeMillis();
        float y = distance > 0 ? 50 : 350;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 4; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y + distance * step / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + distance, 0));
    }

    @Test
    public void theDownloadShowsItsProgressToTheEnd() throws Exception {
        startApi();
        final TextView progress = tap("下载模块", SampleDownloadActivity.class, R.id.btn_download, R.id.text_progress);
        // the system's part: the download service that the app started runs
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (start.getComponent().getClassName().equals(DownloadService.class.getName())) {
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            }
        }

        waitFor(() -> "100".equals(progress.getText().toString()));
    }
}
