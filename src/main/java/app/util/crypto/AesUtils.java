/*
 * Turns text into hex AES/CBC/PKCS5Padding ciphertext under a key given as a string, and turns it
 * back again; each call builds its own Cipher, and any failure is logged and yields null.
 */
package app.util.crypto;

import app.log.report.NoOpLogger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String encryptAes(String key, String 原文字符串) {
        try {
            // The key must come to 16, 24 or 32 bytes, else init throws and null is returned; a
            // 16-character ASCII key gives AES-128.
            byte[] keyArray = key.getBytes();
            SecretKeySpec aesKey = new SecretKeySpec(keyArray, "AES");

            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // all-zero IV, one block long
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(new byte[aesCipher.getBlockSize()]));
            // Padding always adds 1 to 16 bytes, so 5 UTF-8 bytes become one 16-byte block, which
            // is 32 hex characters.
            return HexCodec.encode(aesCipher.doFinal(原文字符串.getBytes("UTF-8")));
        } catch (Throwable 异常类) {
            NoOpLogger.getInstance().logErrorDetailed(异常类, "[YJYZ] ==>%s", 异常类.getMessage());
            return null;
        }
    }

    public static String decryptAes(String key, String 加密字符串) {
        try {
            byte[] origin = HexCodec.decode(加密字符串);

            byte[] keyArray = key.getBytes();

            SecretKeySpec aesKey = new SecretKeySpec(keyArray, "AES");

            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // all-zero IV, one block long
            aesCipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(new byte[aesCipher.getBlockSize()]));

            // A wrong key usually fails the padding check here, which the catch below turns into
            // null.
            byte[] 解密后字节序列 = aesCipher.doFinal(origin);
            return new String(解密后字节序列, "UTF-8");
        } catch (Throwable 异常类) {
            NoOpLogger.getInstance().logErrorDetailed(异常类, "[YJYZ] ==>%s", 异常类.getMessage());
            return null;
        }
    }
}
