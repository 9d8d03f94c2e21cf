package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this installation: made once, then kept in the prefs file "guid".
 */
public class GuidManager {
    private static GuidManager instance;

    private String guid;

    public static synchronized GuidManager getInstance() {
        if (instance == null) {
            instance = new GuidManager();
        }
        return instance;
    }

    public synchronized String getGuid() {
        if (guid == null) {
            SharedPreferences prefs = AppHolder.getContext()
                    .getSharedPreferences("guid", Context.MODE_PRIVATE);
            guid = prefs.getString("guid", null);
            if (guid == null) {
                guid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("guid", guid).apply();
            }
        }
        return guid;
    }
}
