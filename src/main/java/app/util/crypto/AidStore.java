/*
 * Saves an id under "key_aid" in the preferences inherited from BaseStorage.
 */
package app.util.crypto;

import com.app.sdk.core.storage.BaseStorage;

public class AidStore extends BaseStorage {
    public static void save(String aid) {
        preferences.putString("key_aid", aid);
    }
}
