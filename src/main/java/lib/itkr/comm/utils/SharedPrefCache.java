/*
 * Lazy singleton that writes flags to the private "shared_pref_cache" preferences file.
 */
package lib.itkr.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import lib.itkr.comm.BaseInitializer;

/**
 * SharedPreferences 缓存, on the context kept by BaseInitializer.
 */
public class SharedPrefCache {
    private static final String NAME = "shared_pref_cache";
    private static SharedPrefCache sInstance;

    public static synchronized SharedPrefCache getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPrefCache();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        // The file is looked up through BaseInitializer on every call, so BaseInitializer must
        // hold a context before the first write.
        return BaseInitializer.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background and does not report failure.
        prefs().edit().putBoolean(key, value).apply();
    }
}
