/*
 * Formats the current time, or a given epoch-millisecond value, as local-time strings: either a
 * 17-digit timestamp or an 8-digit date, using a fresh SimpleDateFormat on each call.
 */
package app.util.crypto;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String currentTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
    }


    public static String currentDate() {
        return formatDate(new Date());
    }

    public static String formatTimestamp(long l) {
        Date date = new Date(l);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
    }


    private static String formatDate(String str, Date date) {
        String ret;

        // A null date or an empty pattern yields null instead of an exception; currentDate never
        // reaches this branch.
        if (date == null || TextUtils.isEmpty(str)) {
            ret = null;
        } else {
            ret = new SimpleDateFormat(str).format(date);
        }

        return ret;
    }

    private static String formatDate(Date date) {
        return formatDate("yyyyMMdd", date);
    }
}
