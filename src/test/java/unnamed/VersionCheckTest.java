package unnamed;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The version check from the app's start: the push service reads the newest version from the
 * stand-in API server, and VersionManager keeps it in its JCE file while it is newer than the app.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private static ApiServer server;
    private static File versionFile;

    /** The newest version as the server's data file gives it. */
    private static void serve(int versionCode) throws IOException {
        FileUtils.writeBytes(("{\"versionCode\": " + versionCode + ", \"version\": {\"major\": 1, \"minor\": 0, \"patch\": "
                + versionCode + "}, \"url\": \"files/TvPhone.apk\", \"marketIds\": \"\", \"updateDesc\": \"修复已知问题\"}")
                .getBytes("UTF-8"), versionFile.getPath());
    }

    @BeforeClass
    public static void startServer() throws IOException {
        File data = Files.createTempDirectory("data").toFile();
        versionFile = new File(data, "static/version.json");
        versionFile.getParentFile().mkdirs();
        serve(2);
        server = new ApiServer(data);
        server.start(0);
        // before the app starts, so its first check at start goes here
        BuildConfig.SERVER_URL = server.getBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aNewerVersionIsOfferedAndKeptAnEqualOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateController controller = new UpdateController(app);
        long end = System.currentTimeMillis() + 10000;
        VersionInfo cached;
        // an earlier test's start may have left a version of another server in the cache
        while (((cached = VersionManager.getInstance().loadCachedVersion()) == null || !cached.url.startsWith(server.getBaseUrl()))
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(controller.hasNewVersion());
        assertEquals(2, cached.versionCode);
        assertEquals("V1.0.2", controller.formatVersion(cached));
        assertEquals(server.getBaseUrl() + "files/TvPhone.apk", cached.url);
        assertEquals("", cached.marketIds);
        assertEquals("修复已知问题", cached.updateDesc);

        serve(1);
        final VersionInfo[] result = {new VersionInfo()};
        final CountDownLatch done = new CountDownLatch(1);
        VersionManager.getInstance().setCallback(new OnVersionResultListener() {
            @Override
            public void onVersionResult(int errorCode, VersionInfo info) {
                result[0] = info;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(result[0]);
        assertFalse(controller.hasNewVersion());
        assertNull(VersionManager.getInstance().loadCachedVersion());
    }
}
