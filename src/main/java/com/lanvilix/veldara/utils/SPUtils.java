/*
 * One lazily created instance wraps the preferences file, opened on the application context. Every
 * write goes through apply, so it lands in memory at once and on disk later. The list helpers
 * write and read the indexed keys, and putStrArray clears the old entries before writing new ones.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * App settings in SharedPreferences "sp_config". A string list is stored as key_size plus one
 * entry per index (key_0, key_1 ...).
 */
public class SPUtils {

    private static final String NAME = "sp_config";
    private static SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // Uses the application context, so the long-lived singleton holds no activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call is used; contexts passed in later calls are ignored.
     */
    public static synchronized SPUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPUtils(context);
        }
        return sInstance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void putStrArray(List<String> list, String key) {
        // Old entries are removed first so a shorter list leaves none behind: storing three items
        // and then putting two removes key_2.
        removeStrArray(key);
        SharedPreferences.Editor editor = sp.edit();
        // An empty list stores size 0 and reads back as an empty list.
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        editor.apply();
    }

    public List<String> getStrArray(String key) {
        List<String> list = new ArrayList<>();
        int size = sp.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            // An index with no entry reads as null in the list.
            list.add(sp.getString(key + "_" + i, null));
        }
        return list;
    }

    public void removeStrArray(String key) {
        SharedPreferences.Editor editor = sp.edit();
        // With no stored size the loop does not run, and only the size key is removed.
        int size = sp.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            editor.remove(key + "_" + i);
        }
        editor.remove(key + "_size");
        editor.apply();
    }
}
