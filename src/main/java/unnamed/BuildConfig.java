package unnamed;

import android.os.Environment;

/**
 * Build settings.
 */
public class BuildConfig {

    /**
     * Debug logging; TvPhoneApp sets it from the channel at start.
     */
    public static boolean debug = false;

    /**
     * The server of the version push and of the app's files: the stand-in API server on this
     * machine.
     */
    public static String SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * The QR code image that the share dialog shows.
     */
    public static String SHARE_QR_CODE_URL = SERVER_URL + "static/share_qrcode.jpg";

    /**
     * Where downloaded files are kept.
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/TvPhone/download";
    }
}
