/*
 * Per-request key helpers: makes a 16-character key and decrypts a reply with it through AesUtils.
 */
package app.net.crypto;

import app.util.crypto.AesUtils;
import app.util.crypto.AidUtils;

public class CryptoUtil {
    /** A fresh 16-character AES key for one request. */
    public static String generateKey() {
        return AidUtils.uuidHex().substring(0, 16);
    }

    public static String decrypt(String data, String key) {
        // AesUtils takes the key first and the data second, the reverse of this method's order.
        return AesUtils.decryptAes(key, data);
    }
}
