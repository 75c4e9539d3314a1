/*
 * Checks that the switch-account list holds each logged-in account exactly once, and that logging
 * out leaves no clinic or membership behind. The first test logs in two accounts and reaches the
 * list through settings. It reads phones from the adapter's data, then destroys both home screens
 * and taps a row's log-out button. It asserts the OrgInfo name and its disk cache entry are gone.
 * The second test buys a membership, logs out through settings, then logs in a fresh account and
 * checks that its My tab shows its own clinic and no renewal.
 */
package com.lanvilix.veldara.module.my.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each account that logs in is kept (once), and My tab → settings → switch account lists them. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Clicks stamp APPUtil's last-click time on the looper's clock, which the next test starts again from 0;
     * ButterKnife's debouncing turns clicks on again only when the looper runs.
     */
    @After
    public void forgetLastClick() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInAccountsAreListed() {
        TestServers.loginHome("13810010101");
        // lastHome must be read right after the first login, since the second loginHome replaces
        // it; keeping the controller lets the test destroy that home screen later.
        org.robolectric.android.controller.ActivityController<HomeActivity> firstHome = TestServers.lastHome;
        HomeActivity home = TestServers.loginHome("13810010102");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        // SetActivity is built from the intent the settings row started, and ChangeAccountActivity
        // likewise from SetActivity's.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_change_account).performClick();
        ChangeAccountActivity accounts = Robolectric.buildActivity(ChangeAccountActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        List<String> phones = new ArrayList<>();
        // Reads the adapter's data list rather than child views, so every account counts even
        // though the RecyclerView was never laid out.
        for (Object u : ((BaseQuickAdapter<?, ?>) ((RecyclerView) accounts.findViewById(R.id.rv_live)).getAdapter()).getData()) {
            phones.add(((UserInfo) u).getPhone());
        }
        // A frequency of exactly 1 proves the account is listed and that logging in again did not
        // add it twice.
        assertEquals(1, java.util.Collections.frequency(phones, "13810010101"));
        assertEquals(1, java.util.Collections.frequency(phones, "13810010102"));
        // its 退出登录 leaves no clinic, even with the home screen gone
        firstHome.pause().stop().destroy();
        TestServers.lastHome.pause().stop().destroy();
        com.lanvilix.veldara.module.working.Workbench.withText(accounts.findViewById(R.id.rv_live), "退出登录").performClick();
        // Clearing has to reach both the in-memory OrgInfo and the DiskCache entry under
        // "OrgInfo", or a later login could pick the old clinic back up.
        assertEquals(null, UserDataUtils.getInstance().getOrgInfo().getOrgName());
        assertEquals(null, com.lanvilix.veldara.utils.cache.DiskCache.getInstance(accounts).get("OrgInfo"));
    }

    /** A member logs out in settings; the next account's My tab shows its own clinic and no membership. */
    @Test
    public void logoutLeavesNoOrgNorMembership() {
        HomeActivity home = TestServers.loginHome("13810010103");
        java.util.Map<String, Object> member = new java.util.HashMap<>();
        member.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        // The end date is one year from today at the end of the day, so the membership is current
        // whenever the test runs.
        member.put("validEndTime", java.time.LocalDate.now().plusYears(1) + " 23:59:59");
        TestServers.clinic().put("member", member);
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.tv_open_member).performClick(); // paid: the My tab reloads the membership
        // Feeding RESULT_OK back for the activity the member button started plays a finished
        // payment, which makes the My tab reload the membership.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        TestServers.settle(1000);
        // The renewal label shows that the membership row was loaded for this account.
        assertEquals("去续费 >", ((android.widget.TextView) home.findViewById(R.id.tv_open_member)).getText().toString());
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The exit button must lead to the password login screen.
        set.findViewById(R.id.tv_exit).performClick();
        assertEquals(com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        home = TestServers.loginHome("13810010104");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // The new account's own clinic name must show, not the one the earlier member left behind.
        assertEquals("诊所0104", ((android.widget.TextView) home.findViewById(R.id.tv_org_name)).getText().toString());
        // No renewal text means the previous account's membership did not carry over.
        assertEquals(false, ((android.widget.TextView) home.findViewById(R.id.tv_open_member)).getText().toString().contains("续费"));
    }
}
