package unnamed;

import android.app.Application;

import com.tencent.tvphone.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.tv.StandInTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The link to the TV-side app (J19 app list, J23 push of a phone file) with the stand-in TV. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStoreTest {
    private StandInTv tv;
    private AppStore store;
    private final BlockingQueue<BaseMessage> messages = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.connectWifi(app);
        tv = new StandInTv(new File("stubs/data/tv.json"), 0, StandInTv.APP_PORT);
        store = AppStore.getInstance();
        store.init(app);
        final BlockingQueue<String> states = new LinkedBlockingQueue<>();
        store.getDownloadManager().addDownloadListener(new Callback() {
            @Override
            public void onStart() {
                states.add("start");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onProgress(int errorType) {
                states.add("error " + errorType);
            }
        });
        store.getAppManager().addTaskListener(new MessageHandler() {
            @Override
            public void handle(BaseMessage message) {
                messages.add(message);
            }
        });
        store.setServerUrl("127.0.0.1");
        assertEquals("start", states.poll(5, TimeUnit.SECONDS));
        assertEquals("127.0.0.1", store.getAccount());
    }

    @After
    public void tearDown() throws Exception {
        store.release();
        tv.stop();
    }

    @Test
    public void theAppListComesBackAsKind5() throws Exception {
        assertEquals(0, store.getAppManager().requestAppList());
        RecordList list = (RecordList) next(5);
        assertEquals(3, list.getRecords().size());
        assertEquals("com.tencent.tvmanager", list.getRecords().get(0).path);
        assertEquals(9437184, list.getRecords().get(0).size);
    }

    @Test
    public void aPhoneFileThatCannotBeDownloadedComesBackAsError1004() throws Exception {
        String url = store.getDownloadUrl("Download/missing.apk");
        assertEquals(0, store.getAppManager().downloadFromUrl(url, "missing"));
        ErrorResult error = (ErrorResult) next(9);
        assertEquals(1004, error.code);
        assertEquals(url, error.message.replaceAll("%2F", "/"));
    }

    private BaseMessage next(int kind) throws InterruptedException {
        BaseMessage message = messages.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals(kind, message.kind);
        return message;
    }
}
