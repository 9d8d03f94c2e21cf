/*
 * Reads the last stored media file path from a private SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 将最后一次获取的媒体信息存到SharedPreference
 */
public final class MediaInfoStore {
    static final String TAG = "MediaInfoStore";
    private Context context;
    static String PREFS_NAME = "LastMediaInfo";
    private static String KEY_MEDIA_INFO = "LAST_MEDIA_INFO";

    public MediaInfoStore(Context context){
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        // The file name passed is KEY_MEDIA_INFO, and mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences(KEY_MEDIA_INFO, 0);
    }

    public final String getFilePath() {
        // Returns the string "0" when no FILE_PATH entry has been stored.
        return getPreferences().getString("FILE_PATH", "0");
    }
}
