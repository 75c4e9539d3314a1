/*
 * Persists a pre-key string and a timestamp in the preferences inherited from BaseStorage, under
 * fixed keys. Empty or zero values remove the entry, so reads fall back to an empty string or 0L.
 */
package app.security.prekey;

import android.text.TextUtils;

import com.app.sdk.core.storage.BaseStorage;

public class PreKeyStore extends BaseStorage {
    public static String getPreKey() {
        String key = preferences.getString("ct_pre_key");

        // Null and empty stored values both come back as an empty string, so callers never get
        // null.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return key;
    }

    public static long getTimestamp() {
        return preferences.getLong("ct_timestamp", 0L);
    }

    public static void setTimestamp(long timestamp) {
        if (timestamp == 0L) {
            preferences.remove("ct_timestamp");
        } else {
            preferences.put("ct_timestamp", timestamp);
        }
    }

    public static void setPreKey(String key) {
        if (TextUtils.isEmpty(key)) {
            preferences.remove("ct_pre_key");
        } else {
            preferences.putString("ct_pre_key", key);
        }
    }
}
