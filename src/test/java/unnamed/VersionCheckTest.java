package unnamed;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The version check from the app's start: the push service reads the newest version from a server
 * on 127.0.0.1, and VersionManager keeps it in its JCE file while it is newer than the app.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private static HttpServer server;
    private static volatile int serverVersionCode = 2;

    @BeforeClass
    public static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/static/version.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] json = ("{\"versionCode\": " + serverVersionCode + ", \"version\": {\"major\": 1, \"minor\": 0,"
                        + " \"patch\": " + serverVersionCode + "}, \"url\": \"TvPhone.apk\", \"marketIds\": \"\","
                        + " \"updateDesc\": \"修复已知问题\"}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, json.length);
                OutputStream out = exchange.getResponseBody();
                out.write(json);
                out.close();
            }
        });
        server.start();
        // before the app starts, so its first check at start goes here
        BuildConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void aNewerVersionIsOfferedAndKeptAnEqualOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateController controller = new UpdateController(app);
        long end = System.currentTimeMillis() + 10000;
        VersionInfo cached;
        while ((cached = VersionManager.getInstance().loadCachedVersion()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(controller.hasNewVersion());
        assertEquals(2, cached.versionCode);
        assertEquals("V1.0.2", controller.formatVersion(cached));
        assertEquals(BuildConfig.SERVER_URL + "static/TvPhone.apk", cached.url);
        assertEquals("", cached.marketIds);
        assertEquals("修复已知问题", cached.updateDesc);

        serverVersionCode = 1;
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
