/*
 * Drives the password login form end to end: it audits the controls, toggles the password, logs
 * in, and confirms the first org in the choice popup, expecting HomeActivity with that org stored.
 * A second test calls the phone and password checks of LoginRegistbusinessutil directly, outside
 * any screen, with the toast flag off. Those checks share the one EditText, reset before each
 * case.
 */
package com.lanvilix.veldara.newzhenlian.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password login screen through the org choice to HomeActivity, and its input checks. */
@RunWith(RobolectricTestRunner.class)
public class ZLPWDLoginActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void passwordLoginReachesHome() throws Exception {
        // The user gets a second org stored under "org_" plus the user's id, so the login finds
        // two orgs and shows the choice popup.
        Map<String, Object> user = TestServers.clinic().addUser("13800000601", "secret601", "诊所601");
        Map<String, Object> second = new HashMap<>();
        second.put("orgName", "诊所602");
        TestServers.clinic().put("org_" + user.get("id"), second);
        AppStatusManager.getInstance().setAppStatus(1); // as LauncherActivity does on a start
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        // every control of the form shows a word, hint or image and can be tapped
        assertEquals("[]", com.lanvilix.veldara.ScreenAudit.problems(login.getWindow().getDecorView()).toString());
        // the image-only controls show their word; the password toggle's tells what a tap does
        assertEquals("微信登录", com.lanvilix.veldara.ScreenAudit.words(login.findViewById(R.id.imgWX)));
        assertEquals("显示", com.lanvilix.veldara.ScreenAudit.words(login.findViewById(R.id.cbUserPwd)));
        // A click flips the toggle, and its words flip from 显示 to 隐藏.
        login.findViewById(R.id.cbUserPwd).performClick();
        assertEquals("隐藏", com.lanvilix.veldara.ScreenAudit.words(login.findViewById(R.id.cbUserPwd)));
        ((EditText) login.findViewById(R.id.edPhone)).setText("13800000601");
        ((EditText) login.findViewById(R.id.edPwd)).setText("secret601");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();

        Intent next = null;
        // Polls at most 200 × 50 ms, about 10 s. peekNextStartedActivity leaves the intent in
        // place, so the loop stops as soon as one is seen.
        for (int i = 0; i < 200 && next == null; i++) {
            TestServers.settle(50);
            next = shadowOf(login).peekNextStartedActivity();
            PopupWindow orgChoice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (orgChoice != null && orgChoice.isShowing()) { // two orgs: the user takes the first
                orgChoice.getContentView().findViewById(R.id.btn_Compelete).performClick();
            }
        }
        assertNotNull("no screen started after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The stored org name 诊所601 shows that the first org in the popup was the one taken.
        assertEquals("诊所601", UserDataUtils.getInstance().getUserInfo().getOrgName());
    }

    @Test
    public void phoneAndPasswordChecks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        field.setText("13800000601");
        // A valid number has 11 digits and starts with 1. The failing cases are 10 digits, 12
        // digits, a leading 2, and empty.
        assertTrue(LoginRegistbusinessutil.INSTANCE.checkUserPhoneIsCan(activity, field, false));
        for (String bad : new String[]{"1380000060", "138000006011", "23800000601", ""}) {
            field.setText(bad);
            assertFalse(bad, LoginRegistbusinessutil.INSTANCE.checkUserPhoneIsCan(activity, field, false));
        }
        // The cases bound the password length at 6 to 16: "123456" padded with spaces and 16
        // digits pass, while 5 digits, 17 digits and spaces alone fail.
        field.setText(" 123456 ");
        assertTrue(LoginRegistbusinessutil.INSTANCE.checkUserPwdIsCan(activity, field, false));
        field.setText("1234567890123456");
        assertTrue(LoginRegistbusinessutil.INSTANCE.checkUserPwdIsCan(activity, field, false));
        for (String bad : new String[]{"12345", "12345678901234567", "   "}) {
            field.setText(bad);
            assertFalse(bad, LoginRegistbusinessutil.INSTANCE.checkUserPwdIsCan(activity, field, false));
        }
    }
}
