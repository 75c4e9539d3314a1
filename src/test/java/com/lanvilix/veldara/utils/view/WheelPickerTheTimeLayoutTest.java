/*
 * Checks WheelPickerTheTimeLayout.times, which lists the HH:mm half-hour slots still ahead of a
 * given time of day, or all 48 slots for null.
 */
package com.lanvilix.veldara.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class WheelPickerTheTimeLayoutTest {

    @Test
    public void todayOffersOnlyTheHalfHoursAfterNow() {
        List<String> today = WheelPickerTheTimeLayout.times("10:15:42");
        assertEquals("10:30", today.get(0));
        assertEquals("23:30", today.get(today.size() - 1));
        // A time exactly on a slot leaves that slot out: 10:30:00 starts at 11:00, and after 23:30
        // nothing is left.
        assertEquals("11:00", WheelPickerTheTimeLayout.times("10:30:00").get(0));
        assertTrue(WheelPickerTheTimeLayout.times("23:40:00").isEmpty());
        assertEquals(48, WheelPickerTheTimeLayout.times(null).size());
    }
}
