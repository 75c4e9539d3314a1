/*
 * Checks APPUtil's number, money, time, age and mobile-number helpers on fixed inputs, without
 * Android. Each assertion pairs an input with the exact value or text expected, which pins down
 * the rounding rule each helper applies. The age checks build birth times relative to now through
 * DateUtil, so they allow for midnight passing between two calls.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class APPUtilTest {

    @Test
    public void pricesRoundByTheirOwnRule() {
        // 四舍五入 on the decimal text, not on the binary value (1.005 is 1.00499.. in binary)
        assertEquals(1.01, APPUtil.formatDouble4Down5Up(1.005, 2), 0);
        // A delta of 0 demands exact double equality: 2.345 rounds half up to 2.35.
        assertEquals(2.35, APPUtil.formatDouble(2.345, 2), 0);
        // totals shown up to 4 places without trailing zeros, float noise gone
        assertEquals("0.3", APPUtil.formatDouble4Lenth(0.1 * 3));
        // A whole number loses its decimal point.
        assertEquals("2", APPUtil.formatDouble4Lenth(2.0));
        // Rounds at the fourth place: 1.23456 gives 1.2346.
        assertEquals("1.2346", APPUtil.formatDouble4Lenth(1.23456));
        // prescription totals round up, withdrawable income rounds down
        assertEquals(1.24, APPUtil.formatDoubleCeil(1.231, 2), 0);
        // An exact value is not raised by the ceiling.
        assertEquals(1.23, APPUtil.formatDoubleCeil(1.23, 2), 0);
        // 1.239 is cut to 1.23, not rounded.
        assertEquals(1.23, APPUtil.formatDoubleFloor(1.239, 2), 0);
    }

    @Test
    public void moneyIsShownAtTwoPlacesRoundedHalfUp() {
        assertEquals("12.50元", APPUtil.getFormatMoney("%s元", 12.5));
        // 0.125 rounds half up to 0.13.
        assertEquals("0.13元", APPUtil.getFormatMoney("%s元", 0.125));
        assertEquals("3.00元", APPUtil.getFormatMoney("%s元", "3"));
        // Text that is not a number is shown as zero.
        assertEquals("0.00元", APPUtil.getFormatMoney("%s元", "无"));
    }

    @Test
    public void timesAreFormattedAndReadBack() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds, so the parsed value below can equal the set one exactly.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 8, 7, 9);
        assertEquals("2024-03-05 08:07:09", APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss", c.getTimeInMillis()));
        assertEquals(c.getTimeInMillis(), APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss", "2024-03-05 08:07:09"));
        // Text that does not parse gives 0.
        assertEquals(0, APPUtil.getFormatTime("yyyy-MM-dd", "昨天"));
    }

    /**
     * Birth time the given years, months and days before now, subtracted in that order. A negative
     * count moves the birth time later.
     */
    private static String birthday(int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.MONTH, -months);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return DateUtil.date2String(c.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    @Test
    public void ageIsInYearsFromOneYearOnElseInMonths() {
        assertEquals("1岁", APPUtil.getFormatBirthday(birthday(1, 0, 0)));
        String dayShort = birthday(1, 0, -1), told = APPUtil.getFormatBirthday(dayShort);
        // Days of -1 put the birthday one day less than a year ago. Recomputing the date part
        // detects whether the day changed between the two calls.
        assertEquals(dayShort.startsWith(birthday(1, 0, -1).substring(0, 10)) ? "11个月" : "1岁", told); // 1岁 were it past midnight in between
        // Three days old still reads as months: 0个月.
        assertEquals("0个月", APPUtil.getFormatBirthday(birthday(0, 0, 3)));
        // Unreadable or null input gives empty text, not an exception.
        assertEquals("", APPUtil.getFormatBirthday("未知"));
        assertEquals("", APPUtil.getFormatBirthday(null));
    }

    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(APPUtil.isMobile("13800138000"));
        // Surrounding spaces are trimmed before the check.
        assertTrue(APPUtil.isMobile(" 13800138000 "));
        assertFalse(APPUtil.isMobile("23800138000"));
        assertFalse(APPUtil.isMobile("1380013800"));
        assertFalse(APPUtil.isMobile("138001380001"));
        assertFalse(APPUtil.isMobile("1380013800a"));
        assertFalse(APPUtil.isMobile(null));
    }
}
