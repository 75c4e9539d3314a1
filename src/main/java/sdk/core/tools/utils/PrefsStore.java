/*
 * Wraps one SharedPreferences file chosen by open. Ints are stored directly; other objects are
 * stored as Base64 of their Java serialisation, and every write is committed synchronously.
 */
package sdk.core.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Shared preferences of the SDK; objects are kept Java-serialised in Base64.
 */
public class PrefsStore {
    private final Context context;
    private SharedPreferences prefs;

    public PrefsStore(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any other method, since prefs is null until then. The version is part
     * of the file name; for example, open("cfg", 2) uses "cfg_2", so a new version starts from an
     * empty file.
     */
    public void open(String name, int version) {
        prefs = context.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public Object get(String key) throws Exception {
        String value = prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        // NO_WRAP matches the encoding used in put. A stored value that is not valid Base64 or
        // serial data throws.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public void put(String key, Object value) {
        // Any failure, such as a value that is not Serializable, is swallowed and the old entry
        // stays.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception ignored) {
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
