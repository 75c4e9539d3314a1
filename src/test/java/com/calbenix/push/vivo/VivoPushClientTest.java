/*
 * Registers VivoPushClient against the vivo PushClient singleton and checks that the client's
 * token, tags, alias and platform identity match what that singleton holds.
 */
package com.calbenix.push.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;


import com.vivo.push.PushClient;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoPushClientTest {

    @Test
    public void registersAndKeepsTokenAndTags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushClient.getInstance(app).checkManifest(); // init's check on a vivo phone: the app id and key are in the manifest
        VivoPushClient client = new VivoPushClient();
        client.init(app);
        client.register();
        String regId = PushClient.getInstance(app).getRegId();
        assertFalse(regId.isEmpty());
        // The client's token is the registration id that the SDK holds.
        assertEquals(regId, client.getPushToken());

        // A null tag array must not throw, because the calls after it still have to run.
        client.addTags((String[]) null);
        client.addTags("doctor", "clinic");
        client.deleteTags("doctor");
        // After two tags are added and one is deleted, only the remaining tag is left as a topic.
        assertEquals(Collections.singletonList("clinic"), PushClient.getInstance(app).getTopics());
        client.bindAlias("u7");
        assertEquals("u7", PushClient.getInstance(app).getAlias());
        assertEquals(Arrays.asList(1005, "VIVOPush"), Arrays.asList(client.getPlatformCode(), client.getPlatformName()));
    }
}
