/*
 * Opens the VIP screen from the My tab with one member price and one unused coupon seeded in the
 * stub clinic. It then checks the payable price, what confirming does, and the records left on the
 * server. openVip() does the seeding and navigation and returns the controller, so a test can
 * pause and resume the screen. A coupon that covers the whole price opens the membership at once.
 * A smaller coupon leaves an unpaid member order.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab → open VIP membership with the best usable coupon; payable = price − coupon, never below 0. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {
    static {
        // Calls clinic() when the class loads, before any login.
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
    public void couponCoveringPriceOpensMembership() {
        // Price 199 minus a 200 coupon would be −1, which is shown as "0".
        ActivityController<OpenVipActivity> vip = openVip("13810010041", 200);
        assertEquals("0", text(vip.get(), R.id.tv_price));
        vip.get().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(1000);
        assertTrue(vip.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip.get()).getResultCode());
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // Paying by coupon alone creates exactly one member row for this user.
        List<Map<String, Object>> member = TestServers.clinic().matching("member", java.util.Collections.singletonMap("userId", uid));
        assertEquals(1, member.size());
        // The coupon spent on the membership now has status 2.
        assertEquals("2", String.valueOf(TestServers.clinic().matching("user_coupon", java.util.Collections.singletonMap("userId", uid)).get(0).get("status")));
        // lastHome holds the home screen that the last login built.
        HomeActivity home = TestServers.lastHome.get(); // the paid screen's RESULT_OK (no data) back to the My tab, refreshed
        // The home screen gets RESULT_OK with null data for the VIP request, then refreshes the My
        // tab.
        shadowOf(home).receiveResult(vip.get().getIntent(), Activity.RESULT_OK, null);
        TestServers.settle(1000);
        // The member button now reads 去续费 instead of offering a first opening.
        assertEquals("去续费 >", text(home, R.id.tv_open_member));
    }

    /** A smaller coupon leaves the rest to WeChat pay, which (no WeChat client) never pays: the screen stays, a resume says so. */
    @Test
    public void remainderGoesToWechatAndStaysUnpaid() {
        ActivityController<OpenVipActivity> vip = openVip("13810010042", 50);
        // 199 − 50 = 149 is left to pay.
        assertEquals("149", text(vip.get(), R.id.tv_price));
        vip.get().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(1000);
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> order = TestServers.clinic().matching("member_order", java.util.Collections.singletonMap("userId", uid)).get(0);
        // The order is saved for the 149 remainder with status 0, which means unpaid.
        assertEquals(149.0, ((Number) order.get("amount")).doubleValue(), 0);
        assertEquals(0, order.get("status"));
        // Pausing and resuming stands for coming back without paying. The screen shows pay_failed
        // and stays open.
        vip.pause().resume();
        assertFalse(vip.get().isFinishing());
        assertEquals(vip.get().getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        // No member row exists, because the order was never paid.
        assertTrue(TestServers.clinic().matching("member", java.util.Collections.singletonMap("userId", uid)).isEmpty());
    }

    /**
     * Logs in with the given phone, seeds the data, opens the VIP screen and returns its
     * controller.
     */
    private static ActivityController<OpenVipActivity> openVip(String phone, double couponAmount) {
        HomeActivity home = TestServers.loginHome(phone);
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // The price is seeded only while the collection is empty, so both tests share one price of
        // 199.0.
        if (TestServers.clinic().collection("member_price").isEmpty()) {
            Map<String, Object> price = new HashMap<>();
            price.put("name", "年度会员");
            price.put("price", 199.0);
            TestServers.clinic().put("member_price", price);
        }
        Map<String, Object> tcoupon = new HashMap<>();
        tcoupon.put("name", "会员券" + couponAmount);
        tcoupon.put("amount", couponAmount);
        tcoupon.put("useSection", 5);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", uid);
        coupon.put("status", 1);
        coupon.put("tcoupon", tcoupon);
        // A fresh coupon is added on each call, under that call's user.
        TestServers.clinic().put("user_coupon", coupon);

        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // The tab click stamped the debounce time. Without this reset, the member click would be
        // dropped.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.tv_open_member).performClick();
        // setup() creates, starts and resumes the screen. The settle then lets the price and
        // coupon loads arrive before a test reads tv_price.
        ActivityController<OpenVipActivity> vip = Robolectric.buildActivity(OpenVipActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TestServers.settle(1000);
        return vip;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
