/*
 * Computes MD5 digests of strings (as UTF-8) or of byte arrays and renders them as 32 uppercase
 * hex characters; the string overload delegates to the byte overload, and an empty string or any
 * failure returns null.
 */
package app.util.crypto;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String toHex(byte[] data) {
        String md5 = null;
        if (data != null) {
            char[] str = new char[data.length * 2];
            int i = 0;
            for (byte d : data) {
                // The unsigned shift and the mask take the high nibble, then the low one, whatever
                // the sign; byte 0xA7 (-89) gives 'A' then '7'.
                str[i++] = HEX_DIGITS[(d >>> 4) & 0xf];
                str[i++] = HEX_DIGITS[d & 0xf];
            }
            md5 = new String(str);
        }
        return md5;
    }


    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            byte[] bytes = str.getBytes("utf-8");
            return md5(bytes);
        } catch (Exception ignore) {
            return null;
        }
    }

    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            return toHex(md5.digest());
        } catch (Exception ignore) {
            return null;
        }
    }


}
