/*
 * Decodes a byte array by XOR-ing each byte with every byte of a fixed static key and returning
 * the result as a string, logging any failure and yielding an empty string.
 */
package app.security.prekey;

import app.log.report.NoOpLogger;

public class XorDecoder{
    // placeholder key bytes
    private static byte[] xorKey = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    static public String decode(byte[] enckey) {
        try {
            int encsize = enckey.length;
            byte[] result = new byte[encsize];
            for (int i = 0; i < encsize; i++) {
                result[i] = enckey[i];

                // every byte is XORed with each key byte in turn
                for (byte b : xorKey) {
                    // Folding in every key byte equals one XOR with the XOR of the whole key.
                    result[i] ^= b;
                }
            }
            return new String(result);
        } catch (Throwable e) {
            NoOpLogger.getInstance().logDebug("[YJYZ] ==>%s", "transfer: " + e.toString());
            return "";
        }
    }
}
