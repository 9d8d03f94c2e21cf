/*
 * Stand-in for the push service of the TMS SDK (its push channel and version check, which the
 * shrunk build names PushManager in the app's package; not served by Maven Central). Nothing is
 * pushed from a cloud here: checkVersion reads the newest version from the server that
 * BuildConfig.SERVER_URL names (the stand-in API server's file version.json) and delivers
 * it to the listener as a push whose data is the JCE VersionInfo.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushManager {
    private final Map<Integer, PushListener> listeners = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();

    public synchronized void register(int id, PushListener listener) {
        listeners.put(id, listener);
    }

    /**
     * Asks for the newest version; the answer is pushed to the listener registered under id, on a
     * thread of its own. A push without data means the check failed.
     */
    public void checkVersion(final int id) {
        new Thread("version-check") {
            @Override
            public void run() {
                PushInfo info = new PushInfo();
                try {
                    info.mConch = new Conch();
                    info.mConch.cmdId = id;
                    info.mConch.data = JceUtils.encode(fetchVersion());
                } catch (IOException | JSONException e) {
                    info.mConch = null;
                }
                PushListener listener;
                synchronized (PushManager.this) {
                    listener = listeners.get(id);
                }
                if (listener != null) {
                    listener.onRecvPush(info);
                }
            }
        }.start();
    }

    /**
     * The server keeps no state of its pushes, so there is nothing to acknowledge.
     */
    public void ackPush(PushInfo info, int type, int result) {
    }

    private VersionInfo fetchVersion() throws IOException, JSONException {
        URL url = new URL(BuildConfig.SERVER_URL + "version.json");
        JSONObject json;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(url + ": HTTP " + response.code());
            }
            json = new JSONObject(response.body().string());
        }
        VersionInfo info = new VersionInfo();
        info.versionCode = json.getInt("versionCode");
        JSONObject version = json.getJSONObject("version");
        info.version = new VersionInfo.Version();
        info.version.major = version.getInt("major");
        info.version.minor = version.getInt("minor");
        info.version.patch = version.getInt("patch");
        // a path in the file is taken relative to the file itself
        info.url = new URL(url, json.getString("url")).toString();
        info.marketIds = json.optString("marketIds");
        info.updateDesc = json.optString("updateDesc");
        return info;
    }

    public interface PushListener {
        void onRecvPush(PushInfo info);
    }

    public static class PushInfo {
        public Conch mConch;
    }

    public static class Conch {
        public int cmdId;
        public byte[] data;
    }
}
