/*
 * Counts whole calendar months from the birthday to now, then the leftover days, and formats them
 * in Chinese year, month and day units.
 */
package com.lanvilix.veldara.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * A patient's age from the birthday (yyyy-MM-dd, a time after it is ignored): N岁M个月 from one
 * year on, M个月D天 below, D天 in the first month.
 */
public class AgeUtil {

    /** "" when the birthday does not parse or lies ahead. */
    public static String getAgeDetail(String birthday) {
        // Only the first ten characters are parsed, so "2020-03-05 08:30" is read as 2020-03-05.
        Date birth = DateUtil.string2Date(birthday != null && birthday.length() > 10 ? birthday.substring(0, 10) : birthday, "yyyy-MM-dd");
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        if (b.after(now)) {
            return "";
        }
        int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        // Borrows a month when today's day is before the birth day: born 2020-03-20, on 2021-05-10
        // months drops from 14 to 13, giving 1岁1个月.
        if (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        Calendar monthDay = (Calendar) b.clone();
        monthDay.add(Calendar.MONTH, months);
        // Days since the last monthly anniversary, with division dropping any partial day.
        int days = (int) ((now.getTimeInMillis() - monthDay.getTimeInMillis()) / (24 * 3600 * 1000L));
        int years = months / 12;
        months = months % 12;
        if (years > 0) {
            return years + "岁" + (months > 0 ? months + "个月" : "");
        }
        if (months > 0) {
            return months + "个月" + (days > 0 ? days + "天" : "");
        }
        return days + "天";
    }
}
