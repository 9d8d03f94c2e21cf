package unnamed;

import android.app.Application;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import standin.api.ApiServer;

import static org.junit.Assert.assertEquals;

/**
 * The HTTP path of the API calls against the stand-in API server: Retrofit with the app's Gson
 * converters, delivered through RxHelper to an ApiSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpApiTest {
    /** AppApi's upgrade call, until AppApi and ApiClient come into the build with TvPhoneApp. */
    interface Api {
        @POST("srv/tvmgrph/v1/appstore/upgrade")
        Observable<UpdateResponse> checkUpgrade(@Body Object request);
    }

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/data"));
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Api api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }

    /** Subscribes as the app's models do and returns "ok:" + the reply, or the failure's code. */
    private static String call(Observable<UpdateResponse> observable) throws Exception {
        final StringBuilder result = new StringBuilder();
        RxHelper.subscribeObservableWithActivity(null, observable, new ApiSubscriber<UpdateResponse>() {
            @Override
            protected void onSuccess(UpdateResponse response) {
                UpdateResponse.UpdateAppItem item = response.response.appStore.appList.get(0);
                result.append("ok:" + response.response.appStore.appList.size() + ":" + item.getPackageName() + ":" + item.getLabel());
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

    private static Object upgradeRequest() {
        return JsonParser.parseString("{\"request\":{\"appstore\":{\"as_applist\":["
                + "{\"as_pname\":\"com.example.tv.video\",\"as_vcode\":1},{\"as_pname\":\"com.example.tv.music\",\"as_vcode\":5}]}}}");
    }

    @Test
    public void upgradeCheckParsesTheAppsWithANewerVersion() throws Exception {
        assertEquals("ok:1:com.example.tv.video:" + server.getBaseUrl() + "apk/com.example.tv.video.apk",
                call(api(server.getBaseUrl()).checkUpgrade(upgradeRequest())));
    }

    @Test
    public void anHttpStatusOtherThan200ReachesOnFailureWithThatStatus() throws Exception {
        assertEquals("404", call(api(server.getBaseUrl() + "missing/").checkUpgrade(upgradeRequest())));
    }

    @Test
    public void anUnreachableServerReachesOnFailure() throws Exception {
        ApiServer closed = new ApiServer(new File("stubs/data"));
        int port = closed.start(0);
        closed.stop();
        assertEquals("900", call(api("http://127.0.0.1:" + port + "/").checkUpgrade(upgradeRequest())));
    }
}
