/*
 * Checks DiskCache.getInstance's put and get: a value put with a lifetime in milliseconds comes
 * back within it and is gone after it, a value put without one stays, and an unknown key gives
 * null.
 */
package com.lanvilix.veldara.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskCacheTest {

    @Test
    public void valuePutWithALifetimeIsGoneAfterIt() throws InterruptedException {
        DiskCache cache = DiskCache.getInstance(RuntimeEnvironment.getApplication());
        // kept within its lifetime (a minute: no machine stalls that long between the put and the get)
        cache.put("get_all_disease_name", "[\"感冒\",\"发热\"]", 60_000);
        // The embedded newline checks that a multi-line value comes back whole.
        cache.put("UinfoList", "[{\"id\":1}]\n[{\"id\":2}]");
        assertEquals("[\"感冒\",\"发热\"]", cache.get("get_all_disease_name"));

        // Putting the same key again replaces the entry and its lifetime: 300 ms, followed by a
        // 400 ms sleep, leaves the entry expired.
        cache.put("get_all_disease_name", "[\"感冒\",\"发热\"]", 300);
        Thread.sleep(400);
        assertNull(cache.get("get_all_disease_name"));
        assertEquals("[{\"id\":1}]\n[{\"id\":2}]", cache.get("UinfoList"));
        assertNull(cache.get("never put"));
    }
}
