/*
 * Checks the version-upgrade purchase: openBuy logs in, seeds the two plans once, goes from the My
 * tab into SelectVersionActivity and its 专业版 upgrade banner, and returns the purchase screen's
 * controller. Tests then pick a plan, check the shown end date and price, and pay with coupons
 * seeded through coupon, reading the resulting version_order and org records from the TestServers
 * store. The static versions field carries the plan screen from openBuy to the result check in the
 * payment test. forgetLastClick resets click debouncing between tests so the next test's taps are
 * not ignored.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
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

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My tab → plan → upgrade banner → plan prices, discount label, new end date and the order's total. */
@RunWith(RobolectricTestRunner.class)
public class SelectVersionActivityTest {
    static {
        // Runs TestServers.clinic() once when the class loads, before any test body uses the
        // store.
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
    public void upgradeShowsPlansAndPrices() {
        // The day is taken before each step, and assertEndDate also accepts today's date after the
        // step, so a run that crosses midnight still passes.
        LocalDate day = LocalDate.now();
        SelectVersionBuyActivity buy = openBuy("13810010005").get();
        // Before any choice the screen shows the one-year plan: an end date one year on, and the
        // 1000.0 price.
        assertEndDate(day, 1, text(buy, R.id.tv_end_time));
        assertEquals("￥1000.0", text(buy, R.id.tv_price));

        // The second plan's row is the two-year plan at discount 0.85, so it is labelled 85折 and
        // costs 1000 × 2 × 0.85 = 1700.
        View twoYears = twoYears(buy);
        assertEquals("85折", ((TextView) twoYears.findViewById(R.id.tv_state)).getText().toString());
        day = LocalDate.now();
        twoYears.findViewById(R.id.ll_item_root).performClick();
        TestServers.settle(2500);
        assertEndDate(day, 2, text(buy, R.id.tv_end_time));
        assertEquals("￥1700.0", text(buy, R.id.tv_price));
    }

    /**
     * Plan payment: not before the agreement is ticked; a coupon covering the price settles the order at once
     * (the org is on the new version two years on); a smaller one leaves the rest to WeChat pay, which stays unpaid.
     */
    @Test
    public void payPlanWithCouponOrWechat() {
        // The controller is kept so the activity can later be paused and resumed as if returning
        // from WeChat pay.
        ActivityController<SelectVersionBuyActivity> c = openBuy("13810810001");
        SelectVersionBuyActivity buy = c.get();
        coupon(300); // smaller than the 1700 of two years
        twoYears(buy).findViewById(R.id.ll_item_root).performClick();
        TestServers.settle(2500);
        // Paying before cb_agreement is ticked is refused with a toast.
        buy.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先查看用户协议并同意协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.cb_agreement)).setChecked(true);
        buy.findViewById(R.id.btn_pay).performClick();
        TestServers.settle(2500);
        Map<String, Object> order = lastOrder();
        // The order is left with 1700 − 300 = 1400 to pay.
        assertEquals(1400.0, ((Number) order.get("payMoney")).doubleValue(), 0);
        // Pausing and resuming without a completed WeChat payment shows pay_failed; the screen
        // stays open and the order keeps status 0.
        c.pause().resume();
        assertEquals(buy.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertEquals(0, order.get("status"));

        // A second phone logs in afresh and gets its own purchase screen and order.
        c = openBuy("13810810002");
        buy = c.get();
        // A coupon of 2000 is at least the 1700 price, so the order settles with nothing left for
        // WeChat.
        coupon(2000);
        twoYears(buy).findViewById(R.id.ll_item_root).performClick();
        TestServers.settle(2500);
        ((CheckBox) buy.findViewById(R.id.cb_agreement)).setChecked(true);
        LocalDate day = LocalDate.now();
        buy.findViewById(R.id.btn_pay).performClick();
        TestServers.settle(2500);
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        // The session's org now reports version 3, the version of the 专业版 plans seeded in openBuy.
        assertEquals(3, UserDataUtils.getInstance().getOrgInfo().getVersion());
        // The org record lives in the collection named "org_" plus the user's id.
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        // The stored end time is two years from either day, at 23:59:59.
        assertTrue(String.valueOf(org.get("versionEndTime")), Arrays.asList(day.plusYears(2) + " 23:59:59", LocalDate.now().plusYears(2) + " 23:59:59")
                .contains(org.get("versionEndTime")));
        assertEquals(Activity.RESULT_OK, shadowOf(versions).getResultCode()); // back on the My tab, which shows the new plan
        // Delivers RESULT_OK to the last home activity for the intent that opened the plan screen,
        // then settles so the My tab can redraw.
        shadowOf(TestServers.lastHome.get()).receiveResult(versions.getIntent(), Activity.RESULT_OK, null);
        TestServers.settle(1000);
        assertEquals("专业版", text(TestServers.lastHome.get(), R.id.tv_version_name));
    }

    /** The end date shown: years on from today, the day before the step or after it (a step across midnight). */
    private static void assertEndDate(LocalDate before, int years, String shown) {
        // The two acceptable texts: years on from the day before the step and from today.
        java.util.List<String> days = Arrays.asList("购买后到期时间为：" + before.plusYears(years), "购买后到期时间为：" + LocalDate.now().plusYears(years));
        assertTrue(shown + " not one of " + days, days.contains(shown));
    }

    /**
     * Gives the logged-in user an unused coupon of the given amount, so it must be called after
     * openBuy has logged that user in.
     */
    private static void coupon(double amount) {
        Map<String, Object> tcoupon = new HashMap<>();
        tcoupon.put("name", "版本券" + amount);
        tcoupon.put("amount", amount);
        tcoupon.put("useSection", 6);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        coupon.put("status", 1);
        coupon.put("tcoupon", tcoupon);
        TestServers.clinic().put("user_coupon", coupon);
    }

    /**
     * Takes the most recently stored version order; with no orders, get(-1) throws.
     */
    private static Map<String, Object> lastOrder() {
        java.util.List<Map<String, Object>> orders = TestServers.clinic().collection("version_order");
        return orders.get(orders.size() - 1);
    }

    /**
     * Measures and lays out the plan list at 1080 × 1920 so its layout manager creates row views;
     * position 1 is the two-year plan seeded in openBuy.
     */
    private static View twoYears(SelectVersionBuyActivity buy) {
        RecyclerView plans = buy.findViewById(R.id.rv_content);
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        return plans.getLayoutManager().findViewByPosition(1);
    }

    /**
     * Set by each openBuy call and read after payment to check the result the plan screen
     * returned.
     */
    private static SelectVersionActivity versions;

    /** Logs in, My tab → plan → the 专业版 tab's upgrade banner: the purchase screen. */
    private static ActivityController<SelectVersionBuyActivity> openBuy(String phone) {
        HomeActivity home = TestServers.loginHome(phone);
        // The plans are seeded only when the collection is empty, so later calls reuse the rows
        // stored by the first.
        if (TestServers.clinic().collection("org_version").isEmpty()) {
            TestServers.clinic().put("org_version", version(1, "基础版", 0));
            Map<String, Object> pro = version(3, "专业版", 1000);
            // Plan 9301 is one year at full price (1000) and plan 9302 is two years at 0.85
            // (1700).
            pro.put("torgVersionPrices", Arrays.asList(plan(9301, 1, 1), plan(9302, 2, 0.85)));
            TestServers.clinic().put("org_version", pro);
        }
        // The session's org is set to approved and version 1, so 专业版 is offered as an upgrade and
        // the later change to 3 can be seen.
        OrgInfo org = UserDataUtils.getInstance().getOrgInfo();
        org.setApprovalStatus(1);
        org.setVersion(1);

        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(2500);
        // The tab click just stamped the debounce time, so it is cleared before the next click.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.cl_version).performClick();
        // The plan screen is built from the intent the home activity started, since Robolectric
        // records that intent but does not launch the activity.
        versions = Robolectric.buildActivity(SelectVersionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(2500);
        ((androidx.viewpager.widget.ViewPager) versions.findViewById(R.id.live_viewpager)).setCurrentItem(1); // the 专业版 tab
        TestServers.settle(1000);
        // Finds the pager fragment whose tip title reads 升级为专业版; fragments whose views are not yet
        // created are skipped.
        View pro = null;
        for (Fragment f : versions.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && "升级为专业版".equals(((TextView) f.getView().findViewById(R.id.tv_tip_title)).getText().toString())) pro = f.getView();
        }
        // Lists every fragment with its title, or "-" when it has no view, as the failure message
        // if the banner is not found.
        StringBuilder seen = new StringBuilder();
        for (Fragment f : versions.getSupportFragmentManager().getFragments()) seen.append(f).append(f.getView() == null ? "-" : ((TextView) f.getView().findViewById(R.id.tv_tip_title)).getText()).append(';');
        assertNotNull(seen.toString(), pro);
        // The banner shows the 专业版 yearly price of 1000.0.
        assertEquals("1000.0元/年", ((TextView) pro.findViewById(R.id.tv_tip_content)).getText().toString());
        pro.findViewById(R.id.ll_up_grade).performClick();
        // The purchase screen is likewise built from the intent the plan screen started, then
        // allowed to settle before it is returned.
        ActivityController<SelectVersionBuyActivity> buy = Robolectric.buildActivity(SelectVersionBuyActivity.class, shadowOf(versions).getNextStartedActivity()).setup();
        TestServers.settle(2500);
        return buy;
    }

    /**
     * Builds an org_version row with an empty plan list, which callers replace to add plans.
     */
    private static Map<String, Object> version(int version, String name, double price) {
        Map<String, Object> v = new HashMap<>();
        v.put("version", version);
        v.put("name", name);
        v.put("price", price);
        v.put("functions", "开方,收银");
        v.put("torgVersionPrices", Arrays.asList());
        return v;
    }

    /**
     * Each plan's price is 1000 × years × discount; for example, 2 × 0.85 gives 1700.0.
     */
    private static Map<String, Object> plan(int id, int years, double discount) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("version", 3);
        p.put("yearCount", years);
        p.put("discount", discount);
        p.put("price", 1000.0 * years * discount);
        return p;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
