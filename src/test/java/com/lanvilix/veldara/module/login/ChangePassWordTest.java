/*
 * Logs in through LoginRegistbusinessutil before each test. It then changes the password from My →
 * settings and expects the new password on the server, an empty access token, no held user and the
 * password login screen. A second account logged in afterwards must see its own clinic and no end
 * date, so nothing of the first session carries over. A wrong old password is refused on the
 * device with a toast, with no screen started and the server password untouched.
 */
package com.lanvilix.veldara.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password when logged in ends the session and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassWordTest {
    static {
        TestServers.clinic();
    }

    /**
     * The server's record for this user, so password changes show up in it directly.
     */
    private Map<String, Object> user;
    private Intent home;

    /** Logs in through the app (single org straight to home); the password kept as MyFragment keeps it. */
    @Before
    public void logIn() throws Exception {
        user = TestServers.clinic().addUser("13800000611", "old611", "诊所611");
        user.put("memberId", 611); // a member: the user record carries the membership the My tab shows
        // A date one year ahead, which the My tab shows followed by 到期.
        user.put("validEndTime", java.time.LocalDate.now().plusYears(1).toString());
        UserDataUtils.getInstance().setUserInfo(null); // another test's user may still be held
        AppStatusManager.getInstance().setAppStatus(1);
        // A bare Activity is enough as the context the login helper starts the next screen from.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRegistbusinessutil.INSTANCE.login(login, "13800000611", "old611");
        // The started intent is kept so each test can build HomeActivity from it.
        home = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        APPUtil.saveUserPassword(login, "13800000611", "old611");
    }

    /** The change logs out and opens the login screen; the next account to log in sees its own clinic, not this one's membership. */
    @Test
    public void changeLogsOutAndOpensLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, this.home).setup().get(); // My tab → 设置 → 修改密码
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        assertEquals(user.get("validEndTime") + "到期", ((TextView) home.findViewById(R.id.tv_end_date)).getText().toString());
        // lastClickTime is static and carries over from earlier taps and tests, so it is zeroed
        // before the settings tap.
        org.robolectric.util.ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        Activity set = Robolectric.buildActivity(com.lanvilix.veldara.module.my.activity.SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_change_password).performClick();
        Intent open = shadowOf(set).getNextStartedActivity();
        assertEquals(ChangePassWord.class.getName(), open.getComponent().getClassName());
        ChangePassWord screen = Robolectric.buildActivity(ChangePassWord.class, open).setup().get();
        fill(screen, "old611", "new6111", "new6111");
        // The change goes to the server, then the login screen follows, and awaitStarted polls for
        // it.
        Intent next = awaitStarted(screen);
        assertEquals(ZLPWDLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new6111", user.get("password"));
        assertEquals("", APPUtil.getAccessToken(screen));
        assertNull(UserDataUtils.getInstance().getUserInfo());

        // A second account logs in within the same process, and its My tab must not show the first
        // user's membership date.
        home = TestServers.loginHome("13800000612");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        assertEquals("诊所0612", ((TextView) home.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals("", ((TextView) home.findViewById(R.id.tv_end_date)).getText().toString());
    }

    @Test
    public void wrongOldPasswordIsRefusedLocally() throws Exception {
        // Built without an intent. The old password is checked against the one saved in logIn.
        ChangePassWord screen = Robolectric.buildActivity(ChangePassWord.class).setup().get();
        fill(screen, "old6110", "new6111", "new6111");
        // One second of fake time for the toast; this refusal needs no server answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("旧密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals("old611", user.get("password"));
    }

    /**
     * Types the old, new and confirm passwords into the three fields, then taps save.
     */
    private static void fill(ChangePassWord screen, String old, String pwd, String confirm) {
        ((EditText) screen.findViewById(R.id.etLoginPassword1)).setText(old);
        ((EditText) screen.findViewById(R.id.etLoginPassword2)).setText(pwd);
        ((EditText) screen.findViewById(R.id.etLoginPassword3)).setText(confirm);
        screen.findViewById(R.id.tv_save).performClick();
    }

    /**
     * Polls up to 100 times with a 50 ms settle each, so a screen has up to 5 s of fake time to
     * start before the assertion fails.
     */
    private static Intent awaitStarted(Activity activity) {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            TestServers.settle(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no screen started", next);
        return next;
    }
}
