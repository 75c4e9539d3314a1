/*
 * Robolectric tests of the SDK against YjyzServer. The first test checks that TimedRequest reports
 * exactly one result per request, including a timeout result when the server is slower than the
 * limit, and that TransferManager packets reach the server. The second test checks the AES, MD5
 * and RSA helpers and the PreKeyStore round trips.
 */
package app;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Base64;

import com.app.sdk.core.security.session.transfer.packet.TransferPacket;
import com.veldevia.proxy.deviceid.YJYZ;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import app.net.request.TimedRequest;
import app.security.prekey.PreKeyStore;
import app.security.transfer.TransferManager;
import app.util.crypto.AesUtils;
import app.util.crypto.Md5Utils;
import app.util.crypto.RsaUtils;
import standin.yjyz.YjyzServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTimedRequestTest {

    @Test
    public void timedRequestDeliversOneResultAndTimesOut() throws Exception {
        YjyzServer server = YjyzServer.shared();
        // Registers the key and secret that YJYZ.init below uses.
        server.registerApp("app-3", "secret-3");
        server.setLine("13900001111", "CMCC");
        Application app = RuntimeEnvironment.getApplication();
        YJYZ.init(app, "app-3", "secret-3");
        // Results may arrive on other threads, hence a thread-safe list.
        final CopyOnWriteArrayList<String> results = new CopyOnWriteArrayList<String>();
        TimedRequest.ResultCallback collect = new TimedRequest.ResultCallback() {
            public void onResult(String result) {
                results.add(result);
            }
        };
        // the SIM has no operator here, so the server refuses: its code comes through onFailure
        new TimedRequest().request(app, 60_000, 1, collect);
        waitFor(results, 1, 60_000);
        assertEquals(1003, new JSONObject(results.get(0)).getInt("result"));

        // The server now answers 1.5 s late, past the 200 ms limit below, so the delivered result
        // must be the timeout code 10000.
        server.delayMs = 1500;
        try {
            new TimedRequest().request(app, 200, 1, collect);
            waitFor(results, 2, 60_000);
            assertEquals(10000, new JSONObject(results.get(1)).getInt("result"));
            // Waits past the server delay, so a late answer would have been added by now if it
            // were not dropped.
            Thread.sleep(2000); // the late answer is dropped
            assertEquals(2, results.size());
        } finally {
            // Resetting in finally keeps a failed assertion from leaving the server slow for the
            // rest of the test.
            server.delayMs = 0;
        }

        TransferPacket packet = new TransferPacket();
        packet.put("event", "open");
        TransferManager.getInstance().sendPacket(3, packet);
        long end = System.currentTimeMillis() + 60_000;
        // Sending is asynchronous, so this polls every 20 ms for up to 60 s.
        while (server.packets.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Checks the last packet, since earlier ones may also have been recorded.
        assertEquals("open", server.packets.get(server.packets.size() - 1).get("event"));
    }

    /**
     * Polls every 20 ms until at least n results have arrived or the time runs out, then fails if
     * too few came.
     */
    private static void waitFor(CopyOnWriteArrayList<String> results, int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (results.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(results.size() >= n);
    }

    @Test
    public void cryptoHelpersAndStores() throws Exception {
        String key = "0123456789abcdef";
        // Round trip with a 16-character key; the non-ASCII text checks the UTF-8 handling.
        assertEquals("一键登录", AesUtils.decryptAes(key, AesUtils.encryptAes(key, "一键登录")));
        // Decrypting with a different key gives null instead of an exception.
        assertNull(AesUtils.decryptAes("fedcba9876543210", AesUtils.encryptAes(key, "一键登录")));
        assertNull(Md5Utils.md5(""));
        // The digest is upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.md5("abc"));

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String old = System.getProperty("yjyz.rsa.publicKey");
        // RsaUtils reads its public key from this property, and the private key of the same pair
        // then decrypts the result to check it.
        System.setProperty("yjyz.rsa.publicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            assertEquals("k", new String(rsa.doFinal(Base64.decode(RsaUtils.encryptRsa("k"), Base64.NO_WRAP)), "UTF-8"));
        } finally {
            // Restores the earlier value only if there was one; otherwise the test key stays set.
            if (old != null) {
                System.setProperty("yjyz.rsa.publicKey", old);
            }
        }

        YjyzServer.shared(); // before init: the SDK's addresses are read once
        YJYZ.init(RuntimeEnvironment.getApplication(), "app-3", "secret-3");
        // Both a nonzero and a zero timestamp must survive the round trip.
        PreKeyStore.setTimestamp(42L);
        assertEquals(42L, PreKeyStore.getTimestamp());
        PreKeyStore.setTimestamp(0L);
        assertEquals(0L, PreKeyStore.getTimestamp());
        PreKeyStore.setPreKey("pk");
        // Setting null and then reading gives an empty string, not null and not the earlier "pk".
        PreKeyStore.setPreKey(null);
        assertEquals("", PreKeyStore.getPreKey());
    }
}
