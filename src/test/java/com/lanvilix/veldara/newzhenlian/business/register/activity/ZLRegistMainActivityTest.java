/*
 * Drives account registration from the login screen through the picture code, the SMS code and the
 * password screen, against the shared test server. ZLRegistMainActivity is opened for a result
 * from the login screen, and it in turn opens ZLRegistSetRevisePwdActivity for a result. The test
 * hands each result back by hand: password screen to register screen, then register screen to
 * login screen. After that it expects the login screen to start HomeActivity. The static await
 * helper polls the server and the UI, and the reset-password test reuses it.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AppStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a clinic account from the login screen; the login screen then logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class ZLRegistMainActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Runs both before and after each test. APPUtil keeps its last click time in a static field,
     * which would otherwise carry over between tests that share the class loader. Setting it to 0
     * keeps a click made in an earlier test from counting against the first click of this one.
     */
    @Before
    @After
    public void clearClickGuard() {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
    }

    /**
     * Polls for up to 60 s of wall time. Each round settles 50 ms and then calls the supplier, and
     * it stops at the first value that is neither null nor Boolean.FALSE. On timeout it returns
     * the last value, which is null or FALSE, so every caller asserts on the result. For example,
     * a supplier that gives false, false, true returns true after three rounds.
     */
    static <T> T await(Supplier<T> what) {
        T t = null;
        // Because t starts as null, the loop body always runs at least once, so the UI is settled
        // before the first read.
        for (long end = System.currentTimeMillis() + 60_000; (t == null || Boolean.FALSE.equals(t)) && System.currentTimeMillis() < end; ) {
            TestServers.settle(50);
            t = what.get();
        }
        return t;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = "13800000501";
        AppStatusManager.getInstance().setAppStatus(1);
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        login.findViewById(R.id.tvAutoLogin).performClick();
        // The for-result variant keeps the intent and its request code, and the test needs both
        // later to send the result back to the login screen.
        ShadowActivity.IntentForResult toRegist = shadowOf(login).getNextStartedActivityForResult();
        ZLRegistMainActivity regist = Robolectric.buildActivity(ZLRegistMainActivity.class, toRegist.intent).setup().get();
        // the form shows below the title bar (the bar took the whole window) and its button has a word
        assertTrue(regist.findViewById(R.id.tvLogin).getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("下一步", ((android.widget.TextView) regist.findViewById(R.id.tvLogin)).getText().toString());

        // the picture code is drawn; a wrong one is refused, the one drawn sends the SMS code
        ImageView picture = regist.findViewById(R.id.iv_verification_code);
        // The view's first drawable is kept so that the wait below needs a new image, not just any
        // image.
        Drawable placeholder = picture.getDrawable();
        assertTrue("no picture code", await(() -> picture.getDrawable() != null && picture.getDrawable() != placeholder));
        ((EditText) regist.findViewById(R.id.edPhone)).setText(phone);
        ((EditText) regist.findViewById(R.id.et_verification_code)).setText("abcd");
        regist.findViewById(R.id.tvSendSmsCode).performClick();
        // A picture code of "abcd" must not match the one the server drew, and no SMS code may be
        // issued for the phone.
        assertTrue("a wrong picture code was not refused", await(() -> ShadowToast.showedToast("图片验证码错误")));
        assertNull(TestServers.clinic().lastCode(phone));
        ((EditText) regist.findViewById(R.id.et_verification_code)).setText(TestServers.clinic().imageCode());
        regist.findViewById(R.id.tvSendSmsCode).performClick();
        assertNotNull("no SMS code issued", await(() -> TestServers.clinic().lastCode(phone)));
        ((EditText) regist.findViewById(R.id.edSmsCode)).setText(TestServers.clinic().lastCode(phone));
        ((CheckBox) regist.findViewById(R.id.cb_agreement)).setChecked(true);
        // The next button must be enabled once the phone, the SMS code and the agreement are all
        // filled in.
        assertTrue("下一步 stays grey for the code that arrived", regist.findViewById(R.id.tvLogin).isEnabled());
        regist.findViewById(R.id.tvLogin).performClick();
        // await returns null if nothing is started within its time limit, and the next line
        // reports that null.
        ShadowActivity.IntentForResult toPwd = await(() -> shadowOf(regist).getNextStartedActivityForResult());
        assertNotNull("the code check opened no password screen", toPwd);
        assertEquals(ZLRegistSetRevisePwdActivity.Companion.getTYPE_CODE_1001(), toPwd.requestCode);

        ZLRegistSetRevisePwdActivity pwd = Robolectric.buildActivity(ZLRegistSetRevisePwdActivity.class, toPwd.intent).setup().get();
        // The password is typed into the field that keeps the edPhone id on this screen.
        assertFalse("an inert password toggle is shown", pwd.findViewById(R.id.cbUserPwd).isShown()); // the password is typed in view here
        ((EditText) pwd.findViewById(R.id.edPhone)).setText("secret501");
        pwd.findViewById(R.id.tvLogin).performClick();
        assertTrue("registration did not finish", await(pwd::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());

        // Robolectric does not pass a child's result to its parent, so the register screen gets
        // the password screen's RESULT_OK by hand and must then finish with RESULT_OK too.
        shadowOf(regist).receiveResult(toPwd.intent, Activity.RESULT_OK, null);
        assertTrue(regist.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());

        // Drains every intent that the login screen has started so far, so the peek below can only
        // see a screen started after the result arrives.
        while (shadowOf(login).getNextStartedActivity() != null) { // the screens started so far
        }
        shadowOf(login).receiveResult(toRegist.intent, Activity.RESULT_OK, null);
        // peek leaves the intent in the queue, so later reads would still find it.
        Intent home = await(() -> shadowOf(login).peekNextStartedActivity());
        assertNotNull("the new user was not logged in", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
