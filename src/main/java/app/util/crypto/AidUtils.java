/*
 * Produces random identifiers from version-4 UUIDs (dashed, or 32 lowercase hex characters without
 * dashes) and a millisecond timestamp; generateAid also logs the new id and passes it to
 * AidStore.save.
 */
package app.util.crypto;

import app.log.report.NoOpLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class AidUtils {
    public static String generateToken() {
        return uuidHex();
    }

    public static String timestampString() {
        long nowTime = System.currentTimeMillis();
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(nowTime));
    }

    public static String generateNonce() {
        return uuidHex();
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static String uuidHex() {
        return randomUuid().replace("-", "");
    }

    public static String generateAid() {
        // The result is always 33 characters: a leading percent sign, then 32 hex digits.
        String aid = "%" + uuidHex();
        NoOpLogger.getInstance().logDebug("[YJYZ] ==>%s", "generate aid = " + aid);
        AidStore.save(aid);
        return aid;
    }
}
