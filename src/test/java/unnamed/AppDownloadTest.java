package unnamed;

import android.app.Application;

import com.tencent.tvphone.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.api.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Downloads through the task manager, as AppDownloadManager starts them, from the stand-in API
 * server's files.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(new File("stubs/data"));
        server.start(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Downloads through AppDownloadManager and runs the download service to the end. */
    private Result download(String name) throws Exception {
        final Result result = new Result();
        AppTask2 task2 = new AppTask2(server.getBaseUrl() + "files/" + name);
        AppDownloadManager.getInstance().download(task2, new AppTaskAdapter() {
                    @Override
                    public void onProgress(AppTask2 task) {
                        result.progress = task.getProgress();
                    }

                    @Override
                    public void onFailed(AppTask2 task) {
                        result.failed = true;
                    }

                    @Override
                    public void onComplete(AppTask2 task) {
                        result.path = task.getLocalPath();
                    }
                });

        LaunchApp.startServices(app);
        long end = System.currentTimeMillis() + 10000;
        while (result.path == null && !result.failed && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        result.key = task2.getKey();
        return result;
    }

    @Test
    public void aDownloadEndsWithTheWholeFileAtItsPath() throws Exception {
        Result result = download("TvPhone-1.0.1.apk");
        assertEquals(100, result.progress);
        assertArrayEquals(FileUtils.readBytes("stubs/data/static/files/TvPhone-1.0.1.apk"), FileUtils.readBytes(result.path));
    }

    @Test
    public void aDownloadThatTheServerRefusesFailsAndLeavesNoFile() throws Exception {
        Result result = download("missing.apk");
        assertTrue(result.failed);
        assertNull(result.path);
        String[] left = new File(BuildConfig.getDownloadDir()).list();
        for (String name : left == null ? new String[0] : left) {
            assertFalse(name, name.startsWith(Md5Utils.md5(result.key)));
        }
    }

    private static class Result {
        String key;
        String path;
        int progress;
        boolean failed;
    }
}
