/*
 * Turns a message time, given in whole seconds since the epoch, into the short label a session row
 * shows. It picks the label by comparing calendar days and years with the current local date.
 */
package com.valtetia.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the IM client are seconds since the epoch.
 */
public class DateUtil {
    /**
     * The time shown in a session row: "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else
     * "yyyy-MM-dd".
     */
    public static String getSessionTime(int timeStamp) {
        // Zero or a negative time means no time and gives an empty label.
        if (timeStamp <= 0) {
            return "";
        }
        Calendar msg = Calendar.getInstance();
        // The 1000L makes the product a long, so 1,700,000,000 seconds become 1,700,000,000,000 ms
        // instead of overflowing int.
        msg.setTimeInMillis(timeStamp * 1000L);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting from DAY_OF_YEAR rolls the year back too, so on January 1 yesterday is
        // December 31 of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Date date = msg.getTime();
        if (sameDay(msg, now)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (sameDay(msg, yesterday)) {
            return "昨天";
        } else if (msg.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Both year and day of year must match, because day 40 of two different years is not the same
     * day.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
