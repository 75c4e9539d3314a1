/*
 * Checks AgeUtil.getAgeDetail, which tells an age from a birthday string in years, in years and
 * months, or in days. It gives empty text for unreadable, null or future input. Birthdays are
 * built relative to today.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class AgeUtilTest {

    private static String birthday(int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.MONTH, -months);
        c.add(Calendar.DAY_OF_MONTH, -days);
        // The time is fixed at midnight, so only the date part affects the age.
        return DateUtil.date2String(c.getTime(), "yyyy-MM-dd") + " 00:00:00";
    }

    @Test
    public void ageIsToldInYearsMonthsOrDays() {
        assertEquals("35岁", AgeUtil.getAgeDetail(birthday(35, 0, 0)));
        assertEquals("2岁3个月", AgeUtil.getAgeDetail(birthday(2, 3, 0)));
        String tenDays = birthday(0, 0, 10), told = AgeUtil.getAgeDetail(tenDays);
        // Recomputing the birthday detects whether the day changed between the two calls.
        assertEquals(tenDays.equals(birthday(0, 0, 10)) ? "10天" : "11天", told); // 11 were it past midnight in between
    }

    @Test
    public void unreadableOrFutureBirthdayGivesNothing() {
        assertEquals("", AgeUtil.getAgeDetail("未知"));
        assertEquals("", AgeUtil.getAgeDetail(null));
        // Negative years put the birthday a year ahead, which gives empty text.
        assertEquals("", AgeUtil.getAgeDetail(birthday(-1, 0, 0)));
    }
}
