/*
 * A two-step store. save writes server values to the "yjyz_keys" file, and refresh copies them
 * into the static fields that the getters return. Until refresh runs, the getters show old values.
 */
package sdk.core.commons.keys;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import sdk.core.AppContextProvider;

/**
 * Keys the statistics server hands out (duid, secretKey, uploadEnabled): saved as they come,
 * read from memory after refresh.
 */
public class ServiceKeys {
    private static String duid;
    private static String secretKey;
    private static boolean uploadEnabled;

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences("yjyz_keys", Context.MODE_PRIVATE);
    }

    public static String getDuid() {
        return duid;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public static synchronized void save(HashMap<String, Object> values) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Every value is stored as a string; for example, Boolean true becomes "true" and a
            // null value becomes "null".
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // commit writes synchronously before the method returns.
        editor.commit();
    }

    public static synchronized void refresh() {
        SharedPreferences prefs = prefs();
        duid = prefs.getString("duid", null);
        secretKey = prefs.getString("secretKey", null);
        // parseBoolean ignores case and gives false for anything except "true", including a
        // missing key.
        uploadEnabled = Boolean.parseBoolean(prefs.getString("uploadEnabled", "false"));
    }
}
