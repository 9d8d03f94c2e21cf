package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's one OkHttpClient, shared by Glide and the API client. A response to a URL with a
 * registered progress listener reports its download progress to it on the main thread.
 */
public class GlideCache {
    private static final int PROGRESS_INTERVAL_MS = 100;
    private static volatile GlideCache instance;

    private final Map<String, ProgressListener> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient;

    public static GlideCache getInstance() {
        if (instance == null) {
            synchronized (GlideCache.class) {
                if (instance == null) {
                    instance = new GlideCache();
                }
            }
        }
        return instance;
    }

    private GlideCache() {
        httpClient = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                ProgressListener listener = listeners.get(chain.request().url().toString());
                if (listener == null) {
                    return response;
                }
                return response.newBuilder().body(new ProgressResponseBody(handler, response.body(),
                        listener, PROGRESS_INTERVAL_MS)).build();
            }
        }).build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void addListener(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public void removeListener(String url) {
        listeners.remove(url);
    }
}
