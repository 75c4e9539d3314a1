/*
 * Tests the SMS-code login: switch the form to SMS mode, request a code that the clinic server
 * records, fail once with a wrong code, then log in with the issued one. A second test stores a
 * token and password through loginHome, clears the in-memory user, and expects the login screen to
 * open home during its own setup. codeRules calls the code checks of LoginRegistbusinessutil
 * directly. awaitStart is shared by these tests: it polls for a started intent and confirms the
 * org popup along the way.
 */
package com.lanvilix.veldara.newzhenlian.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an SMS code; a saved token and password open home straight away. */
@RunWith(RobolectricTestRunner.class)
public class ZLPWDLoginSmsTest {
    static {
        TestServers.clinic();
    }

    /**
     * Waits at most 200 × 50 ms, about 10 s. getNextStartedActivity consumes the intent it
     * returns; the helper returns null if nothing starts in time.
     */
    private static Intent awaitStart(Activity activity) {
        for (int i = 0; i < 200; i++) {
            TestServers.settle(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            PopupWindow orgChoice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (orgChoice != null && orgChoice.isShowing()) {
                orgChoice.getContentView().findViewById(R.id.btn_Compelete).performClick();
            }
        }
        return null;
    }

    @Test
    public void smsCodeLoginReachesHome() {
        String phone = "13806010201";
        TestServers.clinic().addUser(phone, "pwd0201", "诊所0201");
        AppStatusManager.getInstance().setAppStatus(1);
        UserDataUtils.getInstance().setUserInfo(null);
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        // SMS mode reuses the edPwd field for the code, which the hint check below confirms.
        login.findViewById(R.id.tvSmsLogin).performClick();
        EditText edPhone = login.findViewById(R.id.edPhone);
        EditText edCode = login.findViewById(R.id.edPwd);
        TextView tvLogin = login.findViewById(R.id.tvLogin);
        assertEquals("请输入验证码", edCode.getHint().toString());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        edPhone.setText(phone);
        login.findViewById(R.id.tvSendSmsCode).performClick();
        TestServers.settle(600);
        // The issued code is read back from the server's log for this phone; null means no code
        // was sent.
        String code = TestServers.clinic().lastCode(phone);
        assertNotNull("no SMS code issued", code);
        // After sending, the button shows its countdown text in place of a fixed label.
        assertTrue(((TextView) login.findViewById(R.id.tvSendSmsCode)).getText().toString().startsWith("获取验证码（"));

        // The wrong code is built to always differ from the issued one: 111111 when the issued
        // code is 000000, otherwise 000000.
        edCode.setText("000000".equals(code) ? "111111" : "000000");
        assertTrue("a phone and a code enable login", tvLogin.isEnabled());
        tvLogin.performClick();
        TestServers.settle(600);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code toasts and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        edCode.setText(code);
        tvLogin.performClick();
        Intent next = awaitStart(login);
        assertNotNull("no screen after the SMS login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, UserDataUtils.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void savedTokenAndPasswordGoStraightHome() {
        TestServers.loginHome("13806010202");
        UserDataUtils.getInstance().setUserInfo(null); // a new process: only the saved token and password remain
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        // Home is started during the login screen's setup, with no click, from the saved token and
        // password alone.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("the saved session did not open home", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Building HomeActivity from that intent reloads the user, so the phone comes back after
        // setUserInfo(null).
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        TestServers.settle(800);
        assertEquals("13806010202", UserDataUtils.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void codeRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        // checkSmsCodeIsCan accepts any code that is not blank: "1" passes, and so does "123456"
        // padded with spaces.
        for (String ok : new String[]{"1", " 123456 "}) {
            field.setText(ok);
            assertTrue(ok, LoginRegistbusinessutil.INSTANCE.checkSmsCodeIsCan(activity, field, false));
        }
        field.setText("   ");
        // Spaces alone fail; with the toast flag set to true the check also shows 请输入验证码.
        assertFalse(LoginRegistbusinessutil.INSTANCE.checkSmsCodeIsCan(activity, field, true));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        field.setText(" 1234 ");
        // checkUserCodeIsCan needs exactly 4 characters after trimming: " 1234 " is 6 characters
        // raw but passes, while "12345", "123" and empty fail.
        assertTrue(LoginRegistbusinessutil.INSTANCE.checkUserCodeIsCan(activity, field, false));
        for (String bad : new String[]{"123", "12345", ""}) {
            field.setText(bad);
            assertFalse(bad, LoginRegistbusinessutil.INSTANCE.checkUserCodeIsCan(activity, field, false));
        }
    }
}
