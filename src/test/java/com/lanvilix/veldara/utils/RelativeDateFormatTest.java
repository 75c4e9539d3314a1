/*
 * Checks that RelativeDateFormat tells a past time relative to now, from a Date or from yyyy-MM-dd
 * HH:mm:ss text. Text that does not parse is returned unchanged, and a null Date gives empty text.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class RelativeDateFormatTest {

    private static Date ago(long millis) {
        // Measured from the moment of the call, so each case below adds slack. For example, 5
        // minutes plus a second still reads 5分钟前.
        return new Date(System.currentTimeMillis() - millis);
    }

    @Test
    public void pastTimesAreToldRelativeToNow() {
        long minute = 60000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("刚刚", RelativeDateFormat.format(ago(10000)));
        assertEquals("5分钟前", RelativeDateFormat.format(ago(5 * minute + 1000)));
        assertEquals("3小时前", RelativeDateFormat.format(ago(3 * hour + minute)));
        // A day and an hour ago reads as yesterday.
        assertEquals("昨天", RelativeDateFormat.format(ago(day + hour)));
        assertEquals("4天前", RelativeDateFormat.format(ago(4 * day + hour)));
        // 65 days ago reads as 2个月前.
        assertEquals("2个月前", RelativeDateFormat.format(ago(65 * day)));
        // 400 days ago reads as 1年前.
        assertEquals("1年前", RelativeDateFormat.format(ago(400 * day)));
    }

    @Test
    public void serverTimeTextIsParsedAndOtherTextKept() {
        String text = DateUtil.date2String(ago(2 * 3600000L + 60000), "yyyy-MM-dd HH:mm:ss");
        // The text is parsed first; two hours and a minute ago gives 2小时前.
        assertEquals("2小时前", RelativeDateFormat.format(text));
        // Text that does not parse is returned as it is.
        assertEquals("明天", RelativeDateFormat.format("明天"));
        // The cast picks the Date overload, and null gives empty text.
        assertEquals("", RelativeDateFormat.format((Date) null));
    }
}
