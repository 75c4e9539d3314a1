/*
 * Formats and parses dates with a new SimpleDateFormat in the China locale on every call, so no
 * formatter is shared across threads. string2Date and date2String are the base that the day, week
 * and validity helpers build on, and all of them use the device's default Calendar.
 */
package com.lanvilix.veldara.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's time zone; day strings are yyyy-MM-dd.
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; Sunday is 1, so index 0 is Sunday.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Parses str with pattern; null when it is empty or does not match. */
    public static Date string2Date(String str, String pattern) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient, so an out-of-range field such as month 13 or day 32 fails instead of
            // rolling over into the next month or year.
            format.setLenient(false);
            return format.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Reformats a date string to pattern, reading it as yyyy-MM-dd HH:mm:ss or yyyy-MM-dd. */
    public static String stringDate(String str, String pattern) {
        // The longer pattern is tried first; a date-only string cannot fill it, so it fails and
        // DAY reads the string instead. A string that neither pattern reads is returned unchanged,
        // including null.
        Date date = string2Date(str, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = string2Date(str, DAY);
        }
        return date == null ? str : date2String(date, pattern);
    }

    /** 今天 yyyy-MM-dd */
    public static String currDay() {
        return getCurrDate(DAY);
    }

    /** 明天 yyyy-MM-dd */
    public static String afterDay() {
        return date2String(nextDay(new Date(), 1), DAY);
    }

    /** The date that many days after date (negative goes back). */
    public static Date nextDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries over month and year ends, so adding 1 to the last day of a month gives
        // the first day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String getCurrDate(String pattern) {
        return date2String(new Date(), pattern);
    }

    public static String getFormatTime(String pattern, long millis) {
        return date2String(new Date(millis), pattern);
    }

    public static int getToYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份, 1..12 */
    public static int getToMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 今天是星期几, e.g. 星期一 */
    public static String getToDayWeek() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Whether str is a real yyyy-MM-dd date. */
    public static boolean isDate(String str) {
        // The regex demands exactly two-digit month and day and no trailing text, which parse
        // alone would accept. string2Date then rejects impossible days.
        return str != null && str.matches("\\d{4}-\\d{2}-\\d{2}") && string2Date(str, DAY) != null;
    }
}
