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
     * The server of the version push: the API server (the stand-in API server on this machine
     * answers it from its file version.json).
     */
    public static String SERVER_URL = ApiUrls.BASE_URL;

    /**
     * The QR code image that the share dialog shows.
     */
    public static final String SHARE_QR_CODE_URL = ApiUrls.BASE_URL + "img/share_qr.png";

    /**
     * Where downloaded files are kept.
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/TvPhone/download";
    }
}
