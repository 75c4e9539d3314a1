package com.lanvilix.veldara.newzhenlian.business.login.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 2: the password login screen through the org choice to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ZLPWDLoginActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void passwordLoginReachesHome() throws Exception {
        TestServers.clinic().addUser("13800000601", "secret601", "诊所601");
        AppStatusManager.getInstance().setAppStatus(1); // as LauncherActivity does on a start
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edPhone)).setText("13800000601");
        ((EditText) login.findViewById(R.id.edPwd)).setText("secret601");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(login).peekNextStartedActivity();
        }
        assertNotNull("no screen started after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
