/*
 * Builds request signatures by joining the key, a caller-supplied time and, for getCheck, the user
 * token into one string. That string is then hashed with AppEncryptDecodeManager's md5, so the
 * same inputs always give the same signature.
 */
package com.lanvilix.veldara.utils;

import com.veldara.base.app.AppEncryptDecodeManager;

import java.security.NoSuchAlgorithmException;

/**
 * The app key and secret of the NDF (urine analysis) service, and the request signatures made
 * from them.
 */
public class CodeUtils {

    public static String appKey = "YOUR_NDF_APP_KEY";
    public static String appSercet = "YOUR_NDF_APP_SECRET";

    /** sign = MD5(appKey + time + appSercet) */
    public static String getSign(long time) {
        // Plain concatenation with no separator; for example, time 1000 gives md5(appKey + "1000"
        // + appSercet).
        return md5(appKey + time + appSercet);
    }

    /** check = MD5(appKey + time + userToken + appSercet) */
    public static String getCheck(long time, String userToken) {
        return md5(appKey + time + userToken + appSercet);
    }

    private static String md5(String s) {
        try {
            return AppEncryptDecodeManager.INSTANCE.md5(s);
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers of getSign and getCheck need no checked-exception
            // handling.
            throw new IllegalStateException(e);
        }
    }
}
