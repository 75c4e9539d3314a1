/*
 * Drives the ride-hailing part from a cold start. The splash of a logged-in user leads to
 * LoginChooseActivity. Phone login with an SMS code refuses a wrong code and accepts the issued
 * one, replacing the stored token. The identity choice then opens MainActivity for a passenger or
 * WaitOrderActivity for a driver. TaxiDriverCalls.rememberScreens and closeScreens bracket each
 * test.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.content.Intent;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.driver.working.activity.WaitOrderActivity;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.taxi.activity.MainActivity;
import com.lanvilix.veldara.user.taxi.activity.TaxiDriverCalls;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    static {
        TestServers.clinic();
    }

    @Before
    public void setUp() {
        TaxiDriverCalls.rememberScreens();
    }

    @After
    public void tearDown() {
        TaxiDriverCalls.closeScreens();
    }

    @Test
    public void startPhoneLoginThenIdentity() {
        String phone = "13813017001";
        // The extra field given to loginHome sets up the user on the server before any screen is
        // built.
        TestServers.loginHome(phone, java.util.Collections.<String, Object>singletonMap("driverRegistStatus", 2)); // an approved driver
        // The base permissions are granted up front, so the splash does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.BASE_PERMISSION);
        com.lanvilix.veldara.utils.AppStatusManager.getInstance().setAppStatus(-1); // a cold start: no screen opened yet

        // The splash of a logged-in user with no identity yet leads to the identity choice after 3 s.
        // the ride-hailing part's own launcher entry
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent entry = null;
        // Builds the launch intent from the manifest's launcher entry for StartActivity. If
        // StartActivity is not declared as a launcher, entry stays null and the splash gets no
        // launcher intent.
        for (android.content.pm.ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (r.activityInfo.name.equals(StartActivity.class.getName())) entry = new Intent(launcher).setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        StartActivity start = Robolectric.<StartActivity>buildActivity(StartActivity.class, entry).setup().get();
        Intent next = null;
        // Allows up to 80 rounds of 100 ms, which covers the splash's 3 s delay with room to
        // spare.
        for (int i = 0; i < 80 && next == null; i++) {
            TestServers.settle(100);
            next = shadowOf(start).getNextStartedActivity();
        }
        // If nothing was started, next is null here and the test fails with an exception.
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());

        // Phone login with an SMS code: a wrong code keeps the screen, the issued one logs in again.
        UserTokenBean before = UserDataUtils.getInstance().getUserTokenBean();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(start, PhoneLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        TestServers.settle(800);
        String code = TestServers.clinic().lastCode(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText("x" + code);
        login.findViewById(R.id.btn_login).performClick();
        TestServers.settle(800);
        // A wrong code must start no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        TestServers.settle(800);
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A new token object must be stored after the second login, so the check is on identity,
        // not on the values inside.
        assertNotSame(before, UserDataUtils.getInstance().getUserTokenBean());

        // Identity: passenger (1) opens the booking screen, driver (2) the order-waiting screen.
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class, next).setup().get();
        choose.findViewById(R.id.choose_user_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // The chosen identity is saved, and APPUtil reads it back.
        assertEquals(1, APPUtil.getUserIdentity(choose));
        choose = Robolectric.buildActivity(LoginChooseActivity.class, next).setup().get();
        choose.findViewById(R.id.choose_driver_layout).performClick();
        assertEquals(WaitOrderActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, APPUtil.getUserIdentity(choose));
    }
}
