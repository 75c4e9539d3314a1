/*
 * RSA-encrypts a string's UTF-8 bytes under RsaKeyProvider's public key and encodes the result
 * with Base64Codec; any failure is logged and gives null.
 */
package app.util.crypto;

import app.log.report.NoOpLogger;

import javax.crypto.Cipher;

public class RsaUtils {
    public static String encryptRsa(String 原文字符串) {
        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, RsaKeyProvider.getPublicKey());

            // Plaintext longer than the key size in bytes minus 11 makes doFinal throw.
            byte[] encrypted = rsaCipher.doFinal(原文字符串.getBytes("UTF-8"));
            return Base64Codec.encode(encrypted);
        } catch (Throwable 异常类) {
            NoOpLogger.getInstance().logErrorDetailed(异常类, "[YJYZ] ==>%s", 异常类.getMessage());
            return null;
        }
    }


}
