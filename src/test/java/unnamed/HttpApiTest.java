package unnamed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import rx.Observable;
import standin.api.ApiServer;

import static org.junit.Assert.assertEquals;

/**
 * The API calls through ApiClient against the stand-in API server: a reply parsed, and the
 * failures that reach ApiSubscriber.onFailure, delivered through RxHelper as the app's models do.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/data"));
        server.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AppApi api() {
        return ApiClient.getInstance().getApiService();
    }

    /** Subscribes as the app's models do and returns "ok", or the failure's code. */
    private static String call(Observable<?> observable) throws Exception {
        final StringBuilder result = new StringBuilder();
        RxHelper.subscribeObservableWithActivity(null, (Observable<Object>) observable, new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object response) {
                result.append("ok");
            }

            @Override
            protected void onFailure(int code, String message) {
                result.append(code);
            }
        }, false);
        for (int i = 0; i < 500 && result.length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.toString();
    }

    @Test
    public void upgradeCheckParsesTheAppsWithANewerVersion() throws Exception {
        final UpdateResponse[] reply = new UpdateResponse[1];
        AppListRequest request = new AppListRequest(Arrays.asList(new AppInfoItem("com.example.tv.video", 1),
                new AppInfoItem("com.example.tv.music", 5)));
        // the common block carries the app's version
        assertEquals("1.0.0", request.common.vname);
        assertEquals("1", request.common.vcode);
        assertEquals("ok", call(api().checkUpgrade(request).doOnNext(r -> reply[0] = r)));
        assertEquals(1, reply[0].response.appStore.appList.size());
        UpdateResponse.UpdateAppItem item = reply[0].response.appStore.appList.get(0);
        assertEquals("com.example.tv.video", item.getPackageName());
        assertEquals(server.getBaseUrl() + "apk/com.example.tv.video.apk", item.getLabel());
    }

    @Test
    public void aRequestTheServerRefusesReachesOnFailureWithItsHttpStatus() throws Exception {
        // a chapter list without its book
        assertEquals("400", call(api().getChapters(new ChapterRequest())));
    }

    @Test
    public void anUnreachableServerReachesOnFailure() throws Exception {
        server.stop();
        assertEquals("900", call(api().getCi(new ProjectionListRequest())));
    }
}
