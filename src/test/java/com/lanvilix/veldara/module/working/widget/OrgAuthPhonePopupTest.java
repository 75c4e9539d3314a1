/*
 * Checks phone change from the activation popup that a login opens for an account still needing
 * activation. The test adds a user flagged is_need_activate, clears any signed-in user and saved
 * password, and logs in through ZLPWDLoginActivity. From the popup it requests a code for a new
 * number, first submits a code certain to be wrong and then the recorded one, and checks the user
 * map in the store after each.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The org activation popup → 修改手机号: the code sent to the new phone changes it; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class OrgAuthPhonePopupTest {
    @Test
    public void theCodeSentToTheNewPhoneChangesIt() {
        Map<String, Object> user = TestServers.clinic().addUser("13960370031", "pwd0031", "诊所0031");
        // The flag is set on the stored user map, so the login below brings up the activation
        // popup instead of going straight in.
        user.put("is_need_activate", 1);
        // Clears the current user and the saved login, so the login screen starts empty.
        UserDataUtils.getInstance().setUserInfo(null);
        com.lanvilix.veldara.utils.AppStatusManager.getInstance().setAppStatus(1);
        APPUtil.saveUserPassword(RuntimeEnvironment.getApplication(), "", "");
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edPhone)).setText("13960370031");
        ((EditText) login.findViewById(R.id.edPwd)).setText("pwd0031");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
        TestServers.settle(1000);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        tap(popup.findViewById(R.id.tv_change_phone));
        ((EditText) popup.findViewById(R.id.etlogin)).setText("13960370032");
        tap(popup.findViewById(R.id.tv_get_code));
        TestServers.settle(600);
        // Reads back the code the store recorded for the new number, since the test cannot see a
        // real SMS.
        String code = TestServers.clinic().lastCode("13960370032");
        ((EditText) popup.findViewById(R.id.etLoginPassword)).setText("0000".equals(code) ? "1111" : "0000");
        tap(popup.findViewById(R.id.tv_next_step));
        TestServers.settle(600);
        assertEquals("校验失败,请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        // After the wrong code, the stored phone is still the old number.
        assertEquals("13960370031", user.get("phone"));
        ((EditText) popup.findViewById(R.id.etLoginPassword)).setText(code);
        tap(popup.findViewById(R.id.tv_next_step));
        TestServers.settle(600);
        assertEquals("恭喜您，修改成功！", ((TextView) popup.findViewById(R.id.tv_tips_success)).getText().toString());
        assertEquals("13960370032", user.get("phone"));
        // The right code changes the phone and clears the activation flag to 0 on the same user
        // map.
        assertEquals(0, user.get("is_need_activate"));
    }
}
