package com.tencent.tvphone;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.tvphone.modulebookaudio.activity.BookChapterActivity;
import com.tencent.tvphone.modulebookaudio.activity.BookDetailActivity;
import com.tencent.tvphone.modulebookaudio.fragment.BookAudioFragment;
import com.tencent.tvphone.modulegame.fragment.GameFragment;
import com.tencent.tvphone.modulemain.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.api.ApiServer;
import standin.tv.StandInTv;
import unnamed.BookAudioAdapter;
import unnamed.BookChapterAdapter;
import unnamed.BookGlobalInfo;
import unnamed.BookReadedModel;
import unnamed.BookReadedStore;
import unnamed.GameVideoStore;
import unnamed.PlayerManager;
import unnamed.UnifiedTvController;
import unnamed.UrlConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game tab (J17) and the audio book tab (J18) against the stand-in API server and TV. In J17
 * Robolectric's WebView runs no script: the test hands the game video page's videos to the tab's
 * JavaScript interface as the injected script does. In J18 the TV plays story.mp3 for 12 s.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private StandInTv tv;
    private Collection<Service> services;

    @Before
    public void start() throws Exception {
        final CountDownLatch chaptersAnswered = new CountDownLatch(1);
        api = new ApiServer(new File("stubs/data")) {
            // a book's detail is answered after its chapter list
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getPath().endsWith("/audioinfo")) {
                    new Thread(() -> {
                        try {
                            chaptersAnswered.await(5, TimeUnit.SECONDS);
                            Thread.sleep(200);
                            super.handle(exchange);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }).start();
                    return;
                }
                super.handle(exchange);
                if (exchange.getRequestURI().getPath().endsWith("/chapterlist")) {
                    chaptersAnswered.countDown();
                }
            }
        };
        api.start(ApiServer.DEFAULT_PORT);
        tv = new StandInTv(new File("stubs/data/tv.json"), StandInTv.CONTROL_PORT, StandInTv.APP_PORT);
        tv.startCasting(StandInTv.CAST_PORT, 0);
        LaunchApp.connectWifi(app);
        services = LaunchApp.startServices(app);
        UnifiedTvController.getInstance().searchTV();
        waitFor(() -> UnifiedTvController.getInstance().connect("127.0.0.1"));
        waitFor(() -> !TextUtils.isEmpty(UnifiedTvController.getInstance().getDeviceInfo()));
    }

    @After
    public void stop() throws Exception {
        api.stop();
        tv.stop();
        // the device service releases the TV link
        for (Service started : services) {
            started.onDestroy();
        }
    }

    @Test
    public void j17GameAppsAndVideosShowAreCachedAndAVideoIsCastWithItsMark() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // the game's bar elsewhere opens the main screen on its game tab
        screen.newIntent(new Intent(app, MainActivity.class).putExtra("to_game", true));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        idle();
        GameFragment game = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameFragment) {
                game = (GameFragment) fragment;
            }
        }
        View tab = game.getView();

        final GridView apps = (GridView) tab.findViewById(R.id.game_app_re);
        waitFor(() -> apps.getAdapter().getCount() == 1);
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("电视游戏", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // the banner's image is the app's icon
        waitFor(() -> ((ImageView) row.findViewById(R.id.game_recommend_app_icon)).getDrawable() != null);

        // the page is read: first time, nothing cached
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.swipe_target);
        handOverThePage((WebView) tab.findViewById(R.id.webview));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        waitFor(() -> GameVideoStore.getInstance().getAll().size() == 2);

        // within the day another tab shows the cache and leaves the page alone
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final GameFragment second = new GameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, second).commitNow();
        waitFor(() -> ((RecyclerView) second.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 2);
        assertNull(shadowOf((WebView) second.getView().findViewById(R.id.webview)).getLastLoadedUrl());

        // a pull clears the cache and reads the page again
        ((SwipeToLoadLayout) tab.findViewById(R.id.swipetoloadlayout)).setRefreshing(true);
        waitFor(() -> GameVideoStore.getInstance().getAll().isEmpty());
        handOverThePage((WebView) tab.findViewById(R.id.webview));
        waitFor(() -> GameVideoStore.getInstance().getAll().size() == 2);

        // the first video is cast; while the TV plays it, its row carries the mark
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> tv.requests.toString().contains("media/game.mp4?v=1"));
        waitFor(() -> {
            layOut(list);
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.projectioning).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.projectioning).getVisibility());
        // closed, the screen's bar no longer hears the bus
        screen.pause().stop().destroy();
    }

    @Test
    public void j18BooksChaptersACastWithItsProgressAndTheNextChapter() throws Exception {
        // none heard yet: the recommended title and the four books; a pull at the end asks for the
        // next page, which holds none
        BookAudioFragment first = new BookAudioFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, first).commitNow();
        final RecyclerView firstGrid = (RecyclerView) first.getView().findViewById(R.id.swipe_target);
        waitFor(() -> firstGrid.getAdapter().getItemCount() == 5);
        ((SwipeToLoadLayout) first.getView().findViewById(R.id.swipetoloadlayout)).setLoadingMore(true);
        LaunchApp.run(app, 1000);
        assertEquals(5, firstGrid.getAdapter().getItemCount());

        BookReadedStore.getInstance().save("302", "海边故事", "cover", 2, "3022", 1, "第二章", 12000, 4000);
        ActivityController<FragmentActivity> hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostScreen.get();
        BookAudioFragment tab = new BookAudioFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView grid = (RecyclerView) tab.getView().findViewById(R.id.swipe_target);
        // recently heard: its title, the book and two empty cells; then the recommended title and books
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        BookAudioAdapter books = (BookAudioAdapter) grid.getAdapter();
        assertEquals(0, books.getItem(0).type);
        assertEquals("海边故事", books.getItem(1).name);
        assertEquals("-1", books.getItem(3).id);
        assertEquals(1, books.getItem(4).type);
        assertEquals("山中故事", books.getItem(5).name);
        assertEquals("303", books.getItem(7).id);

        ActivityController<BookDetailActivity> detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", "303").putExtra("bookName", "长篇故事")).setup();
        waitFor(() -> detail.get().findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("长篇故事", text(detail.get(), R.id.text_book_name));
        assertEquals("共60章", text(detail.get(), R.id.text_chapters));
        assertEquals("投屏播放", text(detail.get(), R.id.text1));
        // its first play casts the first chapter, though the chapter list answered first
        waitFor(() -> detail.get().remoteReady);
        detail.get().findViewById(R.id.layout_play).performClick();
        waitFor(() -> tv.requests.toString().contains("30300"));
        detail.get().sendCommand(3003, 6, 0, null, null, "STOP");
        waitFor(() -> PlayerManager.getInstance().getCurrentStory() == null);
        detail.pause().stop().destroy();

        // opened at the 31st chapter: the page from there on, then the earlier ones on a pull
        Intent open = new Intent(app, BookChapterActivity.class).putExtra("bookId", "303").putExtra("author", "丙")
                .putExtra("bookName", "长篇故事").putExtra("cover", "cover").putExtra("chapterTotal", 60)
                .putExtra("chapterSerialNo", 30);
        ActivityController<BookChapterActivity> chapterScreen = Robolectric.buildActivity(BookChapterActivity.class, open).setup();
        final BookChapterActivity chapters = chapterScreen.get();
        final RecyclerView rows = (RecyclerView) chapters.findViewById(R.id.swipe_target);
        final BookChapterAdapter list = (BookChapterAdapter) rows.getAdapter();
        waitFor(() -> list.getItemCount() == 30);
        assertEquals("第31章", list.getItem(0).name);
        ((SwipeToLoadLayout) chapters.findViewById(R.id.swipetoloadlayout)).setRefreshing(true);
        waitFor(() -> list.getItemCount() == 60);
        assertEquals("第1章", list.getItem(0).name);

        // the 31st chapter is cast; its place is kept, and the 32nd follows near its end
        waitFor(() -> chapters.remoteReady);
        rows.scrollToPosition(30);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(30).itemView.performClick();
        waitFor(() -> {
            BookReadedModel record = BookReadedStore.getInstance().findRead("303");
            return record != null && "30330".equals(record.chapterId) && record.progress > 0;
        });
        waitFor(() -> {
            BookGlobalInfo story = PlayerManager.getInstance().getCurrentStory();
            return story != null && "30331".equals(story.chapterId);
        });
        assertTrue(tv.requests.toString(), tv.requests.toString().contains("media/story.mp3"));

        // paused, a screen opened afterwards resumes it with its first play tap
        chapters.sendCommand(3002, 6, 0, null, null, "PAUSE");
        waitFor(() -> !PlayerManager.getInstance().getPlayingInfo().isPlaying());
        ActivityController<BookDetailActivity> reopened = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", "303").putExtra("bookName", "长篇故事")).setup();
        reopened.get().findViewById(R.id.iv_book_play).performClick();
        waitFor(() -> tv.requests.toString().contains("cast: 3010 type 6"));
        reopened.pause().stop().destroy();

        // stopped, the detail offers to go on from the kept chapter
        chapters.sendCommand(3003, 6, 0, null, null, "STOP");
        waitFor(() -> PlayerManager.getInstance().getCurrentStory() == null);
        final BookReadedModel kept = BookReadedStore.getInstance().findRead("303");
        chapterScreen.pause().stop().destroy();
        ActivityController<BookDetailActivity> againScreen = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", "303").putExtra("bookName", "长篇故事")).setup();
        Activity again = againScreen.get();
        waitFor(() -> again.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("继续播放", text(again, R.id.text1));
        assertEquals("(" + kept.chapterName + ")", text(again, R.id.text2));
        againScreen.pause().stop().destroy();

        // back on the tab, the book heard leads the recent ones; the recommendations stay
        hostScreen.pause().resume();
        waitFor(() -> "长篇故事".equals(books.getItem(1).name));
        assertEquals(9, books.getItemCount());
        assertEquals("海边故事", books.getItem(2).name);
        assertEquals("山中故事", books.getItem(5).name);
    }

    /** Finishes the page the WebView was told to load, and hands its videos over as the script does. */
    private static void handOverThePage(WebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        assertEquals(UrlConstants.GAME_VIDEO_URL, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, UrlConstants.GAME_VIDEO_URL);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        GameFragment.VideoPage page = (GameFragment.VideoPage) shadow.getJavascriptInterface("gameVideo");
        String html = new String(Files.readAllBytes(new File("stubs/data/static/pages/game.html").toPath()), StandardCharsets.UTF_8);
        Matcher video = Pattern.compile("<a class=\"video\" href=\"([^\"]+)\"><img src=\"([^\"]+)\">"
                + "<span class=\"title\">([^<]+)</span><span class=\"duration\">([^<]+)</span>").matcher(html);
        while (video.find()) {
            page.onVideo(new URL(new URL(UrlConstants.GAME_VIDEO_URL), video.group(1)).toString(),
                    video.group(2), video.group(3), video.group(4));
        }
        page.onFinish();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
