/*
 * Checks that occult-blood levels 4 and 5 give different result texts in UrineCheck's JSON output.
 */
package com.alravik.urinecheck;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrineCheckTest {
    @Test
    public void occultBloodLevelsFourAndFiveDiffer() throws Exception {
        int[] levels = new int[11];
        // Input slot 6 feeds the item reported at position 4 of the data array, and the other ten
        // slots stay 0.
        levels[6] = 4;
        JSONArray data = new UrineCheck().GetJSONOResult(levels).getJSONArray("data");
        assertEquals("潜血", data.getJSONObject(4).getString("cname"));
        assertEquals("+ 非溶血", data.getJSONObject(4).getString("result"));
        levels[6] = 5;
        assertEquals("++ 非溶血", new UrineCheck().GetJSONOResult(levels).getJSONArray("data").getJSONObject(4).getString("result"));
    }
}
