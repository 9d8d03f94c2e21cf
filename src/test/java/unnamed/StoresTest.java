package unnamed;

import android.app.Application;

import com.tencent.tvphone.LaunchApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the stores keep, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

    @Before
    public void setUp() throws Exception {
        startApp();
        reset(GreenDaoManager.class, ConnectRecordStore.class, BookReadedStore.class, LiuMovieStore.class,
                AppRecommendStore.class, TvAppStore.class, GameVideoStore.class, SampleStore.class,
                CommonPrefs.class, AccountPrefs.class);
    }

    @Test
    public void theTvIsFoundAgainByThePhonesWifiAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.connectWifi(app);
        ConnectRecordStore store = ConnectRecordStore.getInstance();
        store.saveRecord(CommonUtils.getWifiIp(app), "127.0.0.2");
        store.saveRecord(CommonUtils.getWifiIp(app), "127.0.0.3");
        store.saveRecord("", "127.0.0.4");

        assertEquals("127.0.0.3", store.findRecord(CommonUtils.getWifiIp(app)).getValue());
        assertNull(store.findRecord("127.0.0.5"));
    }

    @Test
    public void theBookHistoryKeepsTheLastChapterAndPositionNewestFirst() throws Exception {
        BookReadedStore store = BookReadedStore.getInstance();
        for (String id : new String[]{"b1", "b2", "b3", "b4"}) {
            store.save(id, "name " + id, "cover", 20, "c1", 1, "chapter 1", 60000, 100);
            Thread.sleep(2);
        }
        store.save("b1", "name b1", "cover", 20, "c7", 7, "chapter 7", 60000, 4200);

        BookReadedModel b1 = store.findRead("b1");
        assertEquals("c7", b1.getChapterId());
        assertEquals(7, b1.getChapterSerialNo());
        assertEquals(4200, b1.getProgress());
        assertEquals(4, store.getAll().size());
        List<BookReadedModel> recent = store.getRecentThree();
        assertEquals(3, recent.size());
        assertEquals("b1", recent.get(0).bookId);
        assertEquals("b4", recent.get(1).bookId);

        store.remove("b1");
        store.remove("");
        assertNull(store.findRead("b1"));
        assertEquals("b4", store.getAllOrdered().get(0).bookId);
    }

    @Test
    public void cachedListsAreReplacedOnSaveAndKeepTheFirstOfAKey() {
        LiuMovieStore movies = LiuMovieStore.getInstance();
        movies.save("u1", "old", "thumb", "play", false);
        movies.clear();
        movies.save("u2", "first", "thumb", "play", false);
        movies.save("u2", "second", "thumb", "play", true);
        assertEquals(1, movies.getAll().size());
        assertEquals("first", movies.getAll().get(0).getTitle());

        AppRecommendStore apps = AppRecommendStore.getInstance();
        apps.addRecommend("p1", "old", "1", "2", "d", "i", "m", "t", 0);
        apps.clear();
        apps.addRecommend("p2", "first", "1", "2", "d", "i", "m", "t", 0);
        apps.addRecommend("p2", "second", "1", "2", "d", "i", "m", "t", 1);
        assertEquals(1, apps.getAll().size());
        assertEquals("first", apps.getAll().get(0).getAppName());

        TvAppStore tvApps = TvAppStore.getInstance();
        tvApps.save("p1", "old", "icon", 1, 2, "url", 3);
        tvApps.clear();
        tvApps.save("p2", "first", "icon", 1, 2, "url", 3);
        tvApps.save("p2", "second", "icon", 1, 2, "url", 4);
        assertEquals(1, tvApps.getAll().size());
        assertEquals("first", tvApps.getAll().get(0).getAppName());

        GameVideoStore videos = GameVideoStore.getInstance();
        videos.save("v1", "poster", "old", "10", 0);
        videos.clear();
        videos.save("v2", "poster", "first", "10", 0);
        videos.save("v2", "poster", "second", "10", 0);
        assertEquals(1, videos.getAll().size());
        assertEquals("v2", videos.findVideo("v2").getTargetUrl());
    }

    @Test
    public void aSampleIsInsertedThenUpdatedUnderItsId() {
        SampleStore store = SampleStore.getInstance();
        store.save(new SampleRecord("1", "first"));
        store.save(new SampleRecord("1", "second"));

        assertNull(store.findSample("first"));
        assertEquals("second", store.findSample("1").getSampleKey());
    }

    /**
     * Hands the application to AppHolder, as the app's start does.
     */
    static void startApp() {
        AppHolder.setConfig(new AppHolder.Config() {
            @Override
            public Application getApplication() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getAppName() {
                return "TvPhone";
            }
        });
    }

    /**
     * Drops the singletons, which would still hold the previous test's database and files.
     */
    static void reset(Class<?>... singletons) throws Exception {
        for (Class<?> c : singletons) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
