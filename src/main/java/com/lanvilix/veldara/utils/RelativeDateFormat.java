/*
 * Parses the string with DateUtil, then picks a bucket from the gap between now and the date.
 * Months count as 30 days and years as 365, and integer division rounds down.
 */
package com.lanvilix.veldara.utils;

import java.util.Date;

/**
 * A past time told relative to now: 刚刚, N分钟前, N小时前, 昨天, N天前, N个月前, N年前.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    /** A server time "yyyy-MM-dd HH:mm:ss"; a text that does not parse is returned as it is. */
    public static String format(String time) {
        Date date = DateUtil.string2Date(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date);
    }

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long delta = System.currentTimeMillis() - date.getTime();
        // A future date gives a negative gap and also falls into this case.
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        // Covers 24 to 48 hours ago whatever the calendar day: 36 hours ago is 昨天.
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            // Counts whole 30-day months: 40 days gives 1个月前, while 29 days already returned 29天前
            // above.
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }
}
