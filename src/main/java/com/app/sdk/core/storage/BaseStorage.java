/*
 * Gives subclasses a shared Preferences helper over one private SharedPreferences file. Every call
 * fetches the file through AppContextProvider's context, so that provider must be ready before any
 * read or write. Writes use commit, which blocks the calling thread until the write finishes.
 */
package com.app.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.AppContextProvider;

/**
 * Base of the SDK's small stores: one shared-preferences file, "yjyz_core".
 */
public class BaseStorage {
    protected static final Preferences preferences = new Preferences();

    public static class Preferences {
        private SharedPreferences prefs() {
            return AppContextProvider.getContext().getSharedPreferences("yjyz_core", Context.MODE_PRIVATE);
        }

        public String getString(String key) {
            // Returns null for a missing key.
            return prefs().getString(key, null);
        }

        public long getLong(String key, long defValue) {
            return prefs().getLong(key, defValue);
        }

        public void put(String key, long value) {
            prefs().edit().putLong(key, value).commit();
        }

        public void putString(String key, String value) {
            prefs().edit().putString(key, value).commit();
        }

        public void remove(String key) {
            prefs().edit().remove(key).commit();
        }
    }
}
