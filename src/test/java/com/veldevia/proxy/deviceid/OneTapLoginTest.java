/*
 * Exercises the YJYZ one-tap login SDK against YjyzServer.shared(), which the tests use to
 * register app keys, set the phone line to report, and look up the number a token stands for.
 * setUp registers the app, sets a CMCC line and gives the shadowed TelephonyManager a SIM
 * operator. It then initialises YJYZ and clears its cache, so each test starts with no kept access
 * code. Each SDK call gets a SdkTestSupport.Result, which the test awaits before reading value or
 * error.
 */
package com.veldevia.proxy.deviceid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phoneauth.model.AccessCodeResult;
import phoneauth.model.TimedAccessResult;
import phoneauth.sim.SimChangeGuard;
import sdk.core.AppContextProvider;
import standin.yjyz.YjyzServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTapLoginTest {
    private YjyzServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // shared() gives one server for all tests, so registrations and the line carry over
        // between them; setUp sets them again each time.
        server = YjyzServer.shared();
        server.registerApp("app-1", "secret-1");
        server.setLine("13812345678", "CMCC");
        app = RuntimeEnvironment.getApplication();
        // The SDK needs a SIM operator; the no-SIM case in failuresReachTheCallbackWithTheirCode
        // clears it again with an empty code.
        simOperator("46000");
        YJYZ.init(app, "app-1", "secret-1");
        // YJYZ is used through static calls, so its state outlives a test; clearCache drops any
        // access code an earlier test left.
        YJYZ.clearCache();
    }

    private void simOperator(String mccMnc) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(mccMnc);
    }

    @Test
    public void preLoginShowsMaskedNumberAndLoginGivesCarrierTokens() throws Exception {
        SdkTestSupport.Result<PreLoginResult> pre = new SdkTestSupport.Result<PreLoginResult>();
        YJYZ.preLogin(pre);
        pre.await();
        assertNull(pre.error);
        // The number set in setUp is expected back with its middle four digits masked.
        assertEquals("138****5678", pre.value.securityPhone);
        assertEquals("CMCC", pre.value.operator);
        // what ZLLoginActivity.checkPreLoginResult requires of a CMCC result
        assertTrue(pre.value.uiElement.privacyName.contains("中国移动") && pre.value.uiElement.slogan.contains("中国移动")
                && pre.value.uiElement.privacyUrl.contains("wap.cmpassport.com"));

        SdkTestSupport.Result<LoginResult> login = new SdkTestSupport.Result<LoginResult>();
        YJYZ.login(login);
        login.await();
        // The server must map the token to the line's number, which shows the token was issued for
        // that line.
        assertEquals("13812345678", server.numberFor(login.value.token));
        assertEquals("CMCC", login.value.operator);
        assertNotNull(login.value.opToken);

        // login uses the kept access code up: the next login gets a new one
        SdkTestSupport.Result<LoginResult> again = new SdkTestSupport.Result<LoginResult>();
        YJYZ.login(again);
        again.await();
        assertNotEquals(login.value.token, again.value.token);

        SdkTestSupport.Result<LoginResult> auth = new SdkTestSupport.Result<LoginResult>();
        // mobileAuth with true is expected to give a token that the server maps to the same
        // number.
        YJYZ.mobileAuth(auth, true);
        auth.await();
        assertEquals("13812345678", server.numberFor(auth.value.token));
    }

    @Test
    public void providerInitialisesFromManifestMetaData() {
        Bundle meta = new Bundle();
        meta.putString("YJYZ-AppKey", "app-meta");
        meta.putString("YJYZ-AppSecret", "secret-meta");
        // Robolectric's mutable package info lets the test put meta-data into the application info
        // before the provider starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // setupContentProvider creates and attaches YJYZProvider; its start is expected to read
        // the two meta-data keys and hand the app key to AppContextProvider.
        Robolectric.setupContentProvider(YJYZProvider.class);
        assertEquals("app-meta", AppContextProvider.getAppKey());
    }

    @Test
    public void failuresReachTheCallbackWithTheirCode() throws Exception {
        // With no line on the server, pre-login is expected to fail with code 1002, both on the
        // exception and in its JSON form.
        server.setLine(null, null);
        SdkTestSupport.Result<PreLoginResult> noLine = new SdkTestSupport.Result<PreLoginResult>();
        YJYZ.preLogin(noLine);
        noLine.await();
        assertEquals(1002, noLine.error.getCode());
        assertEquals(1002, new JSONObject(noLine.error.toJSon()).getInt("code"));

        // The server's line now names a different carrier than before, and login is expected to
        // fail with 1003.
        server.setLine("13812345678", "CUCC");
        SdkTestSupport.Result<LoginResult> otherCarrier = new SdkTestSupport.Result<LoginResult>();
        YJYZ.login(otherCarrier);
        otherCarrier.await();
        assertEquals(1003, otherCarrier.error.getCode());

        // An empty operator code means no SIM: ERR_NO_SIM is expected, and calls == 1 shows the
        // callback fired exactly once.
        simOperator("");
        SdkTestSupport.Result<PreLoginResult> noSim = new SdkTestSupport.Result<PreLoginResult>();
        YJYZ.preLogin(noSim);
        noSim.await();
        assertEquals(LoginManager.ERR_NO_SIM, noSim.error.getCode());
        assertEquals(1, noSim.calls);
    }

    @Test
    public void resultBeansFollowTheirRules() throws Exception {
        // Without a result key the bean counts as success, and expiredTime 5 is read as seconds,
        // giving 5000 ms.
        AccessCodeResult noResultKey = new AccessCodeResult("{\"data\":{\"accessCode\":\"c\",\"expiredTime\":5}}");
        assertTrue(noResultKey.isSuccess());
        assertEquals(5000, noResultKey.getExpiredTime());
        assertNull(noResultKey.getNumber());
        // A result of 3 means failure, yet the number in data is still read.
        AccessCodeResult failed = new AccessCodeResult("{\"result\":3,\"data\":{\"number\":\"139****0000\"}}");
        assertFalse(failed.isSuccess());
        assertEquals("139****0000", failed.getNumber());
        // Text that is not JSON gives a failed bean with expiredTime 0 rather than an exception.
        AccessCodeResult broken = new AccessCodeResult("not json");
        assertFalse(broken.isSuccess());
        assertEquals(0, broken.getExpiredTime());

        long before = System.currentTimeMillis();
        // TimedAccessResult takes its lifetime in seconds and keeps an absolute expiry: 600 s
        // becomes now + 600000 ms, bounded by clock readings taken before and after construction.
        TimedAccessResult timed = new TimedAccessResult("c", 600, "n");
        assertTrue(timed.getExpiredTime() >= before + 600000 && timed.getExpiredTime() <= System.currentTimeMillis() + 600000);

        // A null SIM id counts as changed.
        assertTrue(SimChangeGuard.isSimChangedFor(null));
        assertFalse(SimChangeGuard.isSimChanged("460001234")); // no READ_PHONE_STATE

        JSONObject plain = new JSONObject(new YJYZException(7, "m").toJSon());
        assertEquals(7, plain.getInt("code"));
        // Without a cause the JSON has no detail key; with one, detail carries the cause's
        // message, here c.
        assertFalse(plain.has("detail"));
        assertEquals("c", new JSONObject(new YJYZException(7, "m", new Exception("c")).toJSon()).getString("detail"));
        // -1 and 70 are expected to give null and 69 a string, so a lookup out of range returns
        // null instead of throwing.
        assertNull(StringTable.getString(-1));
        assertNull(StringTable.getString(70));
        assertNotNull(StringTable.getString(69));
    }
}
