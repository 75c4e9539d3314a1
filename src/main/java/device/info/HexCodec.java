/*
 * Crypto helpers built on plain JCA calls. toBytes turns a text into an AES-128 key by MD5,
 * encrypt and decrypt run AES in ECB mode with PKCS5 padding, and toHex renders bytes as lowercase
 * hex.
 */
package device.info;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and the AES (ECB, PKCS5) used for the statistics payloads.
 */
public class HexCodec {

    /** A 16-byte AES key made from a text (its MD5). */
    public static byte[] toBytes(String text) throws Exception {
        // MD5 always gives 16 bytes, which is the key length AES-128 needs.
        return MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Output is padded to whole 16-byte blocks, so 20 bytes of data give 32.
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Throws on a wrong key or bad padding, so callers must catch the exception.
        return cipher.doFinal(data);
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // b & 0xff turns a signed byte into 0 to 255, so the byte -1 prints as "ff" and not as
            // a negative number.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** SHA-1 of a text (20 bytes, 40 hex digits). */
    public static byte[] digest(String text) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(text.getBytes("utf-8"));
    }

    /** MD5 fingerprint of a signing certificate, as hex. */
    public static String fingerprint(byte[] cert) throws Exception {
        return toHex(MessageDigest.getInstance("MD5").digest(cert));
    }
}
