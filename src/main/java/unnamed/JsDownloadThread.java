package unnamed;

import android.os.Bundle;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsDownloadThread extends Thread {
    private Bundle bundle;
    private String jsFilePath;

    JsDownloadThread(Bundle bundle, String jsFilePath) {
        this.bundle = bundle;
        this.jsFilePath = jsFilePath;
    }

    @Override
    public final void run() {
        try {
            String oldJsName = bundle.getString(JsLoader.nameKey);
            String oldJsVersion = bundle.getString(JsLoader.versionKey);
            if (oldJsName == null || oldJsVersion == null)
                Logger.log(JsLoader.tag, "bundle err:" + oldJsName + "   " + oldJsVersion);
            else {
                URL url = new URL(JsLoader.jsInfoUrl);
                URLConnection urlConnection = url.openConnection();
                InputStream in = urlConnection.getInputStream();

                byte[] buffer = new byte[1024];

                in.read(buffer);

                in.close();

                JSONArray jsonArray = new JSONArray(new String(buffer).trim());

                for (int m = 0; m < jsonArray.length(); m++) {
                    JSONObject obj = (JSONObject) jsonArray.get(m);

                    String jsName = (String) obj.get(JsLoader.nameKey);
                    String jsVersion = (String) obj.get(JsLoader.versionKey);
                    String jsUrl = (String) obj.get(JsLoader.urlKey);
                    String jsMd5 = (String) obj.get(JsLoader.md5Key);

                    if (jsMd5 != null && (jsName != null) && (jsVersion != null) && (jsUrl != null)) {
                        Logger.log(JsLoader.tag, "json:" + jsName + "   " + jsVersion + "   " + jsUrl);

                        if (jsName.compareToIgnoreCase(oldJsName) == 0) {
                            JsLoader.downloadJs(jsFilePath, jsUrl, jsMd5);
                            return;
                        }
                    }
                }

            }
        } catch (Exception e2) {
            Logger.log(JsLoader.tag, "err:" + e2.toString());
        }
    }
}
