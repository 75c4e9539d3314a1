/*
 * Checks how the privacy grant flows from YJYZ.submitPolicyGrantResult through PolicyStore and
 * PrivacyAgreement to the shared YjyzServer. Each test registers and inits its own app key on that
 * server, so the grant records of the two tests stay apart. The first test shows a grant being
 * kept after a failed upload, sent by refreshAgreement, starting statistics, and being withdrawn.
 * The second shows both a grant and a later refusal reaching the server. SdkTestSupport.await is
 * used for the effects that complete later.
 */
package com.veldevia.proxy.deviceid;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.core.commons.keys.ServiceKeys;
import standin.yjyz.YjyzServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyStatTest {

    @Test
    public void grantIsKeptResentAfterFailureAndStartsStatistics() throws Exception {
        final YjyzServer server = YjyzServer.shared();
        server.registerApp("app-2", "secret-2");
        YJYZ.init(RuntimeEnvironment.getApplication(), "app-2", "secret-2");
        // With failPrivacy set, every grant upload fails until it is cleared below.
        server.failPrivacy = true;

        YJYZ.submitPolicyGrantResult(true);
        // The grant time and agreed state are set at once, even though the upload fails.
        assertEquals(1, PolicyStore.getPolicyGrantTime());
        assertTrue(PrivacyAgreement.isAgreed());
        // the upload failed on every try: it is kept for refreshAgreement
        assertTrue(SdkTestSupport.await(() -> Boolean.TRUE.equals(PolicyStore.getReUploadResult())));
        assertNull(server.lastGrant("app-2"));
        // the change to agreed started StatReporter, which fetched the device's keys
        assertTrue(SdkTestSupport.await(() -> server.duidOf("app-2") != null && server.duidOf("app-2").equals(ServiceKeys.getDuid())));

        // Once uploads succeed, refreshAgreement sends the kept grant; the re-upload marker goes
        // back to null and the server records "true".
        server.failPrivacy = false;
        PrivacyAgreement.refreshAgreement();
        assertTrue(SdkTestSupport.await(() -> PolicyStore.getReUploadResult() == null));
        assertEquals("true", server.lastGrant("app-2"));

        YJYZ.submitPolicyGrantResult(false);
        // A refusal resets the grant time to 0 and the agreed state to false.
        assertEquals(0, PolicyStore.getPolicyGrantTime());
        assertFalse(PrivacyAgreement.isAgreed());
    }

    @Test
    public void aLaterRefusalReachesTheServer() throws Exception {
        final YjyzServer server = YjyzServer.shared();
        server.registerApp("app-3", "secret-3");
        YJYZ.init(RuntimeEnvironment.getApplication(), "app-3", "secret-3");
        YJYZ.submitPolicyGrantResult(true);
        // The refusal is submitted only after the grant has reached the server, so the final
        // "false" is the later value.
        assertTrue(SdkTestSupport.await(() -> "true".equals(server.lastGrant("app-3"))));

        YJYZ.submitPolicyGrantResult(false);
        assertTrue(SdkTestSupport.await(() -> "false".equals(server.lastGrant("app-3"))));
    }
}
