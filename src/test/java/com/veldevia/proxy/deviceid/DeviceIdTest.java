/*
 * Checks the device-id providers and DeviceInfo under Robolectric, where no vendor id service
 * exists. Each vendor provider's fetchIds is expected to report unsupported with null oaid and
 * aaid, and OpenIdProvider to give null ids. deviceFacts expects a 40-character cached id that
 * stays the same across calls. The network, root, screen and browser answers are expected to fit a
 * bare test device.
 */
package com.veldevia.proxy.deviceid;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.info.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

    @Test
    public void vendorProvidersWithoutTheirServiceEndUnsupported() {
        Application app = RuntimeEnvironment.getApplication();
        BaseIdProvider[] providers = {new HuaweiIdProvider(app), new SamsungIdProvider(app), new AsusIdProvider(app),
                new NubiaIdProvider(app), new ReflectionIdProvider(app)};
        for (BaseIdProvider provider : providers) {
            IdResult ids = provider.fetchIds();
            // The simple class name is the assertion message, so a failure names the provider.
            assertFalse(provider.getClass().getSimpleName(), ids.supported);
            assertNull(ids.oaid);
            assertNull(ids.aaid);
        }
        OpenIdProvider meizu = new OpenIdProvider(app);
        assertNull(meizu.getOaid());
        assertNull(meizu.getVaid());
    }

    @Test
    public void deviceFacts() {
        DeviceInfo info = DeviceInfo.getInstance(RuntimeEnvironment.getApplication());
        String id = info.getCachedId();
        assertEquals(40, id.length());
        // A second call gives the same id that the first one cached.
        assertEquals(id, info.getCachedId());
        assertEquals("none", info.getNetworkType()); // no ACCESS_NETWORK_STATE
        assertFalse(info.isRooted());
        // Only the WIDTHxHEIGHT shape is checked, not the sizes.
        assertTrue(info.getScreenResolution().matches("\\d+x\\d+"));
        assertNull(info.getInstalledBrowsers(""));
    }
}
