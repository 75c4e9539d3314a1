/*
 * Covers the forgot-password flow, which runs through three instances of
 * ZLRegistSetRevisePwdActivity: phone, then SMS code, then new password. Each step's one input
 * keeps the edPhone id. The helper next() waits for the screen that a step starts and builds it
 * from that intent. The first test resets the password and expects HomeActivity and the new
 * password stored on the server. The second test builds the last step straight from extras with a
 * bad captcha, and expects refusals that leave the old password unchanged.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.lanvilix.veldara.newzhenlian.business.register.activity.ZLRegistMainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is reset by phone and SMS code; the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ZLRegistSetRevisePwdActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Zeroes APPUtil's static last click time before and after each test, so a click from another
     * test cannot count against the first tap here.
     */
    @Before
    @After
    public void clearClickGuard() {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
    }

    /**
     * Fails at once if no step is started or the started screen is a different class, so a flow
     * that jumps elsewhere is reported where it jumps.
     */
    private static ZLRegistSetRevisePwdActivity next(android.app.Activity from) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertNotNull("no next step", intent);
        assertEquals(ZLRegistSetRevisePwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ZLRegistSetRevisePwdActivity.class, intent).setup().get();
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        String phone = "13800000502";
        // addUser returns the server's own row, so the later password checks read what the server
        // now holds.
        Map<String, Object> user = TestServers.clinic().addUser(phone, "oldpass502", "诊所502");
        AppStatusManager.getInstance().setAppStatus(1);
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvForgotPwd).performClick();

        ZLRegistSetRevisePwdActivity byPhone = next(login);
        ((EditText) byPhone.findViewById(R.id.edPhone)).setText(phone);
        byPhone.findViewById(R.id.tvLogin).performClick();

        ZLRegistSetRevisePwdActivity byCode = next(byPhone);
        byCode.findViewById(R.id.tvSendSmsCode).performClick();
        assertNotNull("no SMS code issued", await(() -> TestServers.clinic().lastCode(phone)));
        ((EditText) byCode.findViewById(R.id.edPhone)).setText(TestServers.clinic().lastCode(phone));
        byCode.findViewById(R.id.tvLogin).performClick();

        ZLRegistSetRevisePwdActivity newPwd = next(byCode);
        ((EditText) newPwd.findViewById(R.id.edPhone)).setText(" newpass502 "); // the password set and logged in with is trimmed
        newPwd.findViewById(R.id.tvLogin).performClick();
        Intent home = await(() -> shadowOf(newPwd).getNextStartedActivity());
        assertNotNull("the new password did not log in", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The stored password is the trimmed text, without the spaces that were typed.
        assertEquals("newpass502", user.get("password"));
    }

    @Test
    public void shortPasswordOrWrongCodeChangesNothing() throws Exception {
        String phone = "13800000503";
        Map<String, Object> user = TestServers.clinic().addUser(phone, "oldpass503", "诊所503");
        Intent intent = new Intent();
        // Opens the new-password step directly: flag 1004 is the step that the reset flow reaches
        // last, with the phone and the captcha "no-code", which the server has not issued.
        intent.putExtra(ZLRegistSetRevisePwdActivity.Companion.getTYPE_CODE_FLAG(), ZLRegistSetRevisePwdActivity.Companion.getTYPE_CODE_1004());
        intent.putExtra(ZLRegistSetRevisePwdActivity.Companion.getTYPE_CODE_FLAG_CONTENT(), phone);
        intent.putExtra(ZLRegistSetRevisePwdActivity.Companion.getTYPE_CODE_FLAG_CONTENT_captcha(), "no-code");
        ZLRegistSetRevisePwdActivity newPwd = Robolectric.buildActivity(ZLRegistSetRevisePwdActivity.class, intent).setup().get();
        EditText field = newPwd.findViewById(R.id.edPhone);
        // the password toggle's word tells what a tap does
        assertEquals("显示", com.lanvilix.veldara.ScreenAudit.words(newPwd.findViewById(R.id.cbUserPwd)));
        newPwd.findViewById(R.id.cbUserPwd).performClick();
        // One tap must change the toggle's word, so the word always names the next action.
        assertEquals("隐藏", com.lanvilix.veldara.ScreenAudit.words(newPwd.findViewById(R.id.cbUserPwd)));

        // Trimmed, this is 5 characters, below the range of 6 to 16, so the refusal is read at
        // once with no wait, which suggests it is shown before any request.
        field.setText("  12345  ");
        newPwd.findViewById(R.id.tvLogin).performClick();
        assertEquals("请设置6-16位新密码", ShadowToast.getTextOfLatestToast());

        field.setText("newpass503");
        newPwd.findViewById(R.id.tvLogin).performClick();
        // A wrapper is needed because await stops only on a non-null value that is not FALSE. It
        // returns the toast text once the server's answer has been shown.
        assertEquals("验证码错误", await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? "验证码错误" : null));
        assertNull(shadowOf(newPwd).getNextStartedActivity());
        // No screen is opened and the server row keeps the old password.
        assertEquals("oldpass503", user.get("password"));
    }
}
