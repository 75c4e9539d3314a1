/*
 * Stores strings in the private preferences file "cu_auth", and saveAuth and getAuth are shortcuts
 * for the generic getValue and putValue using the fixed key "auth02".
 */
package app.auth.store;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthPrefs {

    public static void saveAuth(Context context, String value) {
        putValue(context, "auth02", value);
    }

    public static String getAuth(Context context) {
        return getValue(context, "auth02");
    }

    public static String getValue(Context context, String key) {
        // Starts empty, so a missing key and a failed read both return "".
        String value = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("cu_auth", Context.MODE_PRIVATE);
            value = sharedPreferences.getString(key, "");
        } catch (Exception e) {
            // If the read throws, for example because the key holds a non-string value, that key
            // is overwritten with "" so later reads can succeed.
            putValue(context, key, "");
        }
        return value;
    }

    public static void putValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = context.getSharedPreferences("cu_auth", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread and returns only when done.
            editor.commit();
        } catch (Exception ignored) {

        }
    }
}
