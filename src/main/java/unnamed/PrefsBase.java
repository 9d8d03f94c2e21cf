/*
 * Wraps SharedPreferences reads and writes for subclasses, which set the protected prefs and
 * editor fields in their constructors. Each helper returns quietly, or with a fallback value, when
 * its prefs or editor is null or the key is empty. Each write ends with commit, so the value is on
 * disk before the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class PrefsBase {
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;

    protected Context getContext() {
        // The context comes from AppHolder, which lets subclass constructors open their
        // preferences before prefs exists.
        return AppHolder.getContext();
    }

    /**
     * SharedPreferences 写入、更新数据
     */
    protected void putString(SharedPreferences.Editor editor, String key, String value) {
        if (editor == null || TextUtils.isEmpty(key)) {
            return;
        }

        // commit writes synchronously, and its boolean result is ignored.
        editor.putString(key, value).commit();
    }

    protected void putAll(SharedPreferences.Editor editor, Map<String, Object> map) {
        if (editor == null || map == null || map.size() <= 0) {
            return;
        }

        // Values are written by runtime type; null values and any type other than String, Long,
        // Integer, Boolean or Float are skipped. For example, {"id": null, "loginType": 1} stores
        // only loginType and keeps the old id.
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            Object value = map.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            }
        }

        // One commit covers the whole map, so the batch is written together.
        editor.commit();
    }

    protected String getString(SharedPreferences prefs, String key, String defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return "";
        }

        return prefs.getString(key, defValue);
    }

    protected void putLong(SharedPreferences.Editor editor, String key, long value) {
        if (editor == null || TextUtils.isEmpty(key)) {
            return;
        }

        editor.putLong(key, value).commit();
    }

    protected long getLong(SharedPreferences prefs, String key, long defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        return prefs.getLong(key, defValue);
    }

    protected boolean hasKey(SharedPreferences prefs, String key) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return false;
        }

        // contains is true even for a key stored with an empty or false value.
        return prefs.contains(key);
    }

    protected int getInt(SharedPreferences prefs, String key, int defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        return prefs.getInt(key, defValue);
    }

    protected void putBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        if (editor == null || TextUtils.isEmpty(key)) {
            return;
        }

        editor.putBoolean(key, value).commit();
    }

    protected boolean getBoolean(SharedPreferences prefs, String key, boolean defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        return prefs.getBoolean(key, defValue);
    }

    protected void clearAll(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }

        // Removes every key in this preferences file, including keys the subclass does not define.
        editor.clear().commit();
    }
}
