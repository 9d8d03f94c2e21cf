package unnamed;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.api.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads through the task manager, as AppDownloadManager starts them, from the stand-in API
 * server's files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    /** Starts the task the way AppDownloadManager.download does and runs it to its end. */
    private Result download(String name) throws Exception {
        final Result result = new Result();
        AppTask2 task2 = new AppTask2(server.getBaseUrl() + "files/" + name);
        TaskManager manager = TaskManagerFactory.create(new Storage(app, "uuid", "channelId"));
        AppTask task = manager.createTask(task2.getPackageName(), BuildConfig.getDownloadDir(),
                Md5Utils.md5(task2.getKey()) + ".apk", new AppTaskAdapter() {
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
        task.setKey(task2.getKey());
        task.setTag(task2);
        manager.addTask(task);

        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (result.path == null && !result.failed && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        result.task = task;
        return result;
    }

    @Test
    public void aDownloadEndsWithTheWholeFileAtItsPath() throws Exception {
        Result result = download("TvPhone-1.0.1.apk");
        assertEquals(100, result.progress);
        assertEquals(result.task.getFilePath(), result.path);
        assertArrayEquals(FileUtils.readBytes("stubs/data/static/files/TvPhone-1.0.1.apk"), FileUtils.readBytes(result.path));
        assertTrue(result.task.isCompleted());
    }

    @Test
    public void aDownloadThatTheServerRefusesFailsAndLeavesNoFile() throws Exception {
        Result result = download("missing.apk");
        assertTrue(result.failed);
        assertNull(result.path);
        assertTrue(result.task.isFailed());
        assertFalse(new File(result.task.getFilePath()).exists());
    }

    private static class Result {
        AppTask task;
        String path;
        int progress;
        boolean failed;
    }
}
