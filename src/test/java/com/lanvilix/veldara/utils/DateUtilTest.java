/*
 * Checks that DateUtil.string2Date parses only real dates in the given pattern. It returns null
 * for impossible, empty or unrelated text. It also checks that isDate accepts only a complete
 * yyyy-MM-dd day.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void datesAreReadStrictly() {
        // A leap day with a time parses to the same year, month and hour.
        Date d = DateUtil.string2Date("2024-02-29 13:45:00", "yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(13, c.get(Calendar.HOUR_OF_DAY));
        // February 29 of a non-leap year gives null instead of rolling over into March.
        assertNull(DateUtil.string2Date("2023-02-29", "yyyy-MM-dd"));
        // Month 13 is refused rather than wrapped into the next year.
        assertNull(DateUtil.string2Date("2024-13-01", "yyyy-MM-dd"));
        assertNull(DateUtil.string2Date("", "yyyy-MM-dd"));
        assertNull(DateUtil.string2Date("明天", "yyyy-MM-dd"));
    }

    @Test
    public void isDateTakesOnlyRealDaysInFullForm() {
        assertTrue(DateUtil.isDate("2024-02-29"));
        assertFalse(DateUtil.isDate("2023-02-29"));
        // A single-digit month or day is refused.
        assertFalse(DateUtil.isDate("2024-2-9"));
        // A trailing time part is refused.
        assertFalse(DateUtil.isDate("2024-02-29 10:00:00"));
        assertFalse(DateUtil.isDate(null));
    }
}
