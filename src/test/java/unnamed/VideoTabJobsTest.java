package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tvphone.LaunchApp;
import com.tencent.tvphone.R;
import com.tencent.tvphone.common.view.bannerviewpager.BannerView;
import com.tencent.tvphone.moduleappmanager.apprecommend.AppDetailActivity;
import com.tencent.tvphone.moduleliumovie.view.LiuMovieActivity;
import com.tencent.tvphone.moduleother.activity.WebViewActivity;
import com.tencent.tvphone.moduleremotemedia.activity.CCTVProjectionActivity;
import com.tencent.tvphone.moduleremotemedia.activity.RemoteMediaShowActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.api.ApiServer;
import standin.tv.StandInTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13-J16, the video tab, against the stand-in API server and the stand-in TV. A WebView shows no
 * page under Robolectric: the test plays the page's part, the prompt() calls of the JS hook.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabJobsTest {
    private Application app;
    private ApiServer server;
    private StandInTv tv;
    private String base;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchApp.connectWifi(app);
        LaunchApp.bindServices(app);
        server = new ApiServer(new File("stubs/data"));
        server.start(ApiServer.DEFAULT_PORT);
        base = server.getBaseUrl();
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, 0);
        tv.startCasting(StandInTv.CAST_PORT, 0);
        UnifiedTvController.getInstance().searchTV();
        waitFor(() -> UnifiedTvController.getInstance().connect("127.0.0.1"));
    }

    @After
    public void tearDown() throws Exception {
        // closed, the screens' bars no longer hear the bus
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        tv.stop();
        server.stop();
    }

    private <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(activity, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private boolean tvGot(String text) {
        return tv.requests.toString().contains(text);
    }

    /** What the page's hook would get back from prompt(message, value). */
    private static String prompt(WebView web, String message, String value) {
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebChromeClient().onJsPrompt(web, shadow.getLastLoadedUrl(), message, value, result);
        return result.getStringResult();
    }

    private String video(String title, String url) {
        return "[{\"title\":\"" + title + "\",\"url\":\"" + base + url + "\",\"IPLAY\":1,\"DOMAIN\":\"127.0.0.1\"}]";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void j13APagesVideoIsCastAndThePadControlsIt() throws Exception {
        Intent intent = new Intent(app, RemoteMediaShowActivityV2.class)
                .putExtra("video_url", base + "pages/video.html").putExtra("jump_from", "优酷");
        final RemoteMediaShowActivityV2 activity = open(RemoteMediaShowActivityV2.class, intent);
        waitFor(() -> activity.remoteReady);
        WebView web = (WebView) activity.findViewById(R.id.web);
        assertEquals(base + "pages/video.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "pages/video.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));

        prompt(web, "jsLoaded", null);
        assertEquals("0", prompt(web, "getStop", null));
        prompt(web, "sendVideoInfo", video("网页视频", "media/video.mp4"));
        waitFor(() -> text(activity, R.id.pad_title).equals("网页视频"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_media_control_pad).getVisibility());
        assertEquals("2", prompt(web, "getVideoState", "{\"DOMAIN\":\"127.0.0.1\",\"TITLE\":\"网页视频\"}"));

        activity.findViewById(R.id.pad_suspend).performClick();
        waitFor(() -> text(activity, R.id.pad_play_state).equals("投屏已暂停"));
        activity.findViewById(R.id.pad_volume_up).performClick();
        activity.findViewById(R.id.pad_close_show_btn).performClick();
        waitFor(() -> tvGot("cast: 3005") && tvGot("cast: 3003"));
    }

    @Test
    public void j14ACctvChannelIsCastLive() throws Exception {
        Intent intent = new Intent(app, CCTVProjectionActivity.class)
                .putExtra("video_url", base + "pages/live/").putExtra("jump_from", "CCTV");
        final CCTVProjectionActivity activity = open(CCTVProjectionActivity.class, intent);
        waitFor(() -> activity.remoteReady);
        final ListView channels = (ListView) activity.findViewById(R.id.cctv_channels);
        assertEquals(18, channels.getAdapter().getCount());
        channels.performItemClick(null, 0, 0);
        WebView web = (WebView) activity.findViewById(R.id.web);
        assertEquals(base + "pages/live/cctv1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "pages/live/cctv1");

        prompt(web, "sendVideoInfo", video("CCTV-1直播", "media/video.mp4"));
        waitFor(() -> "投屏直播中...".equals(((ChannelItem) channels.getAdapter().getItem(0)).getStatus()));
        assertEquals("CCTV-1 综合", text(activity, R.id.live_pad_web_video_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_live_control_pad).getVisibility());

        activity.findViewById(R.id.live_pad_btn_close_show).performClick();
        waitFor(() -> ((ChannelItem) channels.getAdapter().getItem(0)).getStatus() == null);
    }

    @Test
    public void j15TheTabShowsSuggestionsAndBannersAndEachOpensItsTarget() throws Exception {
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RemoteMediaFragment()).commitNow();
        final GridView grid = (GridView) host.findViewById(R.id.web_video_grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, grid.getVisibility());

        String[] targets = {LiuMovieActivity.class.getName(), RemoteMediaShowActivityV2.class.getName(),
                CCTVProjectionActivity.class.getName()};
        for (int i = 0; i < targets.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(targets[i], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }

        ViewPager pager = (ViewPager) ((BannerView) host.findViewById(R.id.banner)).getChildAt(0);
        String[] banners = {RemoteMediaShowActivityV2.class.getName(), CCTVProjectionActivity.class.getName(),
                AppDetailActivity.class.getName(), WebViewActivity.class.getName()};
        assertEquals(banners.length, pager.getAdapter().getCount());
        for (int i = 0; i < banners.length; i++) {
            View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(host), i);
            page.findViewById(R.id.ad_pic).performClick();
            assertEquals(banners[i], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void j16TheClipsLoadOneIsCastAndTheNextPlaysWhenItEnds() throws Exception {
        final LiuMovieActivity activity = open(LiuMovieActivity.class, null);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitFor(() -> activity.remoteReady && list.getAdapter().getItemCount() == 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> tvGot("media/clip1.mp4"));
        // the clip lasts 3 s, so the first report is within 5 s of its end
        waitFor(() -> tvGot("media/clip2.mp4") && activity.selectedIndex >= 1);
    }
}
