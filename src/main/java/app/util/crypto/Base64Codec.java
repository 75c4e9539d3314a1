/*
 * Encodes bytes as Base64 on a single line, with no line breaks (NO_WRAP).
 */
package app.util.crypto;

import android.util.Base64;

public class Base64Codec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
