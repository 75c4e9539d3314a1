package com.alravik.urinecheck;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrineCheckTest {
    @Test
    public void json() throws Exception {
        JSONObject o = new UrineCheck().GetJSONOResult(new int[]{0, 1, 0, 0, 0, 2, 5, 3, 0, 0, 4});
        assertEquals(11, o.getJSONArray("data").length());
        System.out.println(o);
    }
}
