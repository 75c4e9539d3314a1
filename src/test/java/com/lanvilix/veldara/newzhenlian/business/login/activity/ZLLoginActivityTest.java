/*
 * Tests the one-tap carrier login: setUp registers the app on the shared YjyzServer, gives the
 * shadow TelephonyManager a ready SIM, initialises YJYZ with the same key pair, and starts each
 * test logged out. open launches ZLLoginActivity the way the password screen does, then waits for
 * the carrier lookup. One test expects a tap to reach HomeActivity with the line's number stored;
 * the other expects the screen to close when there is no number, and to start nothing when the SIM
 * is absent.
 */
package com.lanvilix.veldara.newzhenlian.business.login.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.veldevia.proxy.deviceid.YJYZ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.yjyz.YjyzServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-click carrier login through the YJYZ SDK and appPhoneLogin, to home. */
@RunWith(RobolectricTestRunner.class)
public class ZLLoginActivityTest {
    static {
        TestServers.clinic();
    }

    private YjyzServer carrier;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // YjyzServer.shared() is one instance for every test, so each test calls setLine to set
        // its own line before opening the screen.
        carrier = YjyzServer.shared();
        // The key pair registered on the server here is the same one passed to YJYZ.init below.
        carrier.registerApp("veldara-key", "veldara-secret");
        app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperator("46000");
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        YJYZ.init(app, "veldara-key", "veldara-secret");
        YJYZ.clearCache();
        AppStatusManager.getInstance().setAppStatus(1);
        // No user is stored at the start, so the getPhone check at the end reads only what this
        // login saved.
        UserDataUtils.getInstance().setUserInfo(null);
    }

    private ZLLoginActivity open() {
        ZLPWDLoginActivity host = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        // startLoginActivity checks the SIM before starting anything; a null intent means that
        // check refused.
        ZLLoginActivity.Companion.startLoginActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("no SIM check passed", intent);
        ZLLoginActivity login = Robolectric.buildActivity(ZLLoginActivity.class, intent).setup().get();
        // 1500 ms gives the carrier lookup time to fill the number and enable the button.
        TestServers.settle(1500);
        return login;
    }

    @Test
    public void oneTapLoginReachesHome() {
        carrier.setLine("13806010301", "CMCC");
        ZLLoginActivity login = open();
        // The number set by setLine is shown with its middle four digits masked.
        assertEquals("138****0301", ((TextView) login.findViewById(R.id.tvPrePhone)).getText().toString());
        assertEquals("认证服务由中国移动统一认证提供", ((TextView) login.findViewById(R.id.tvHints)).getText().toString());
        TextView oneTap = login.findViewById(R.id.tvAutoLogin);
        assertTrue("the carrier token enables one-tap login", oneTap.isEnabled());

        oneTap.performClick(); // the agreement is not ticked yet
        assertEquals("请仔细阅读我们的用户协议和隐私政策，并打钩同意！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        oneTap.performClick();
        Intent next = null;
        // Polls at most 100 × 50 ms, about 5 s. It ignores started intents with no component, and
        // confirms the org-choice popup whenever it is showing.
        for (int i = 0; i < 100 && next == null; i++) {
            TestServers.settle(50);
            next = shadowOf(login).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null; // the permission request
            PopupWindow orgChoice = shadowOf(app).getLatestPopupWindow();
            if (orgChoice != null && orgChoice.isShowing()) {
                orgChoice.getContentView().findViewById(R.id.btn_Compelete).performClick();
            }
        }
        assertNotNull("one-tap login opened nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13806010301", UserDataUtils.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void noNumberOrNoSimLeavesTheScreen() {
        // A line with a null number and a null operator makes the lookup return nothing.
        carrier.setLine(null, null);
        ZLLoginActivity login = open();
        assertEquals("未检测到手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        while (shadowOf(login).getNextStartedActivity() != null) ; // the permission request
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ZLLoginActivity.Companion.startLoginActivity(login);
        // With the SIM absent, startLoginActivity starts nothing and only shows the same toast
        // again.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("未检测到手机号", ShadowToast.getTextOfLatestToast());
    }
}
