/*
 * Tests the WeChat login buttons on ZLPWDLoginActivity against the shared test server.
 * UMShareAPI.signIn supplies the WeChat profile that the login reads, and the @After method clears
 * it. The first test expects the first WeChat login to open ZLWXLoginRegistMainActivity. There, a
 * wrong password binds nothing, and the right one logs in and binds. After that, WeChat alone logs
 * in as the bound phone. The second test covers the agreement check and the failed authorization
 * when no profile is signed in.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A WeChat login with no bound account binds one by password, then WeChat alone logs in. */
@RunWith(RobolectricTestRunner.class)
public class ZLWXLoginRegistMainActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Passing null removes the WeChat profile, so the next test starts with no WeChat sign-in.
     */
    @After
    public void signOut() {
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Tries 100 rounds, settling 50 ms each, and returns the first intent that the activity
     * starts. Between rounds, if the latest popup window is showing, it taps its btn_Compelete
     * button so a choice popup cannot stall the login. It returns null if nothing starts within
     * the rounds.
     */
    private static Intent awaitStart(Activity activity) {
        for (int i = 0; i < 100; i++) {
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
    public void wechatLoginBindsAnAccountThenLogsIn() {
        // The account that the WeChat login will be bound to by phone and password.
        TestServers.clinic().addUser("13806010401", "pwd0401", "诊所0401");
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-openid-0401");
        wx.put("unionid", "wx-union-0401");
        wx.put("name", "小林");
        // The openid and unionid are the identity that the server binds, so the second login finds
        // the same account.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, wx);
        AppStatusManager.getInstance().setAppStatus(1);
        // Cleared so the login screen cannot use a user that an earlier test left signed in.
        UserDataUtils.getInstance().setUserInfo(null);
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.imgWX).performClick();

        Intent bindIntent = awaitStart(login);
        assertNotNull("a first WeChat login opened no binding screen", bindIntent);
        assertEquals(ZLWXLoginRegistMainActivity.class.getName(), bindIntent.getComponent().getClassName());
        ZLWXLoginRegistMainActivity bind = Robolectric.buildActivity(ZLWXLoginRegistMainActivity.class, bindIntent).setup().get();
        assertEquals("微信号 小林 快速登录", ((TextView) bind.findViewById(R.id.tvWxNiceName)).getText().toString());
        ((EditText) bind.findViewById(R.id.edPhone)).setText("13806010401");
        ((EditText) bind.findViewById(R.id.edSmsCode)).setText("wrong-pwd");
        bind.findViewById(R.id.tvLogin).performClick();
        // A fixed settle is used here because the check is for no screen at all, which a polling
        // wait cannot show sooner.
        TestServers.settle(600);
        assertNull("a wrong password bound nothing", shadowOf(bind).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.edSmsCode)).setText("pwd0401");
        bind.findViewById(R.id.tvLogin).performClick();
        Intent home = awaitStart(bind);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Cleared again so the second tap must log in through the server, not reuse the user just
        // bound.
        UserDataUtils.getInstance().setUserInfo(null);
        login.findViewById(R.id.imgWX).performClick(); // now bound: WeChat alone logs in
        home = awaitStart(login);
        assertNotNull("the bound WeChat login opened nothing", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The user now signed in is the phone bound above.
        assertEquals("13806010401", UserDataUtils.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void wechatNotInstalledStaysOnLogin() {
        AppStatusManager.getInstance().setAppStatus(1);
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        login.findViewById(R.id.imgWX).performClick();
        // Without the agreement checked, the first tap shows only this toast.
        assertEquals("请仔细阅读我们的用户协议和隐私政策，并打钩同意！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.imgWX).performClick();
        // No profile is signed in for this test, so authorization fails and the login screen
        // starts nothing.
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
