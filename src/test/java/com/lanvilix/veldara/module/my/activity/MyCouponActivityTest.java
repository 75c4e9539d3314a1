/*
 * Seeds the stub clinic with two coupons for the logged-in user, one with status 1 and one with
 * status 3. It then opens My coupons from the My tab and checks which tab lists each coupon. The
 * tab fragments are found by their "function" argument. The list is laid out by hand so that its
 * row views exist before their text is read.
 */
package com.lanvilix.veldara.module.my.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My tab → my coupons; each tab lists the user's coupons of its status (unused, used, expired). */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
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
    public void tabsListCouponsByStatus() {
        HomeActivity home = TestServers.loginHome("13810010006");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // This status 1 coupon of 50.0 is the one expected in tab 0 and in the My tab's count.
        coupon(uid, 1, 50.0, 1);
        // This status 3 coupon of 9.5 is the one expected on the expired tab, index 2.
        coupon(uid, 3, 9.5, 7);

        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // Only the status 1 coupon is counted, so the badge reads 1 even though two coupons exist.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_coupon_num)).getText().toString());
        // The tab click stamped the debounce time, so it is reset to let the coupon entry's click
        // through.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        RecyclerView unused = list(coupons, 0);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) unused.getAdapter()).getData().size());
        // measure(0, 0) measures unbounded. Laying out into a 1080x1920 frame then makes the
        // layout manager bind rows, so findViewByPosition(0) finds a view.
        unused.measure(0, 0);
        unused.layout(0, 0, 1080, 1920);
        // The amount 50.0 is shown as "50", without its trailing .0.
        assertEquals("50", ((TextView) unused.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_price)).getText().toString());
        // The seeded tcoupon has no start time, so 未知 is shown before the end. The end date is
        // shown without its time of day.
        assertEquals("有效期：未知至2099-12-31", ((TextView) unused.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_validity_data)).getText().toString());

        ((ViewPager) coupons.findViewById(R.id.live_viewpager)).setCurrentItem(2);
        // Switching the page only moves the pager, so the settle gives tab 2's fragment time to
        // load its list before it is read.
        TestServers.settle(1000);
        RecyclerView expired = list(coupons, 2);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) expired.getAdapter()).getData().size());
        // The expired row carries the 9.5 coupon. Its amount is compared exactly, with a delta of
        // 0.
        assertEquals(9.5, ((com.lanvilix.veldara.module.my.bean.CouponBean) ((BaseQuickAdapter<?, ?>) expired.getAdapter()).getData().get(0)).getTcoupon().getAmount(), 0);
    }

    /**
     * The amount, name and dates go in the nested tcoupon map, which is where getTcoupon() reads
     * them back. userId and status sit on the outer user_coupon record.
     */
    private static void coupon(int uid, int status, double amount, int assignOrgId) {
        Map<String, Object> tcoupon = new HashMap<>();
        // The name joins "券" with the double, so 50.0 gives "券50.0" and each coupon's name
        // differs.
        tcoupon.put("name", "券" + amount);
        tcoupon.put("amount", amount);
        tcoupon.put("assignOrgId", assignOrgId);
        tcoupon.put("validEndTime", "2099-12-31 23:59:59");
        Map<String, Object> c = new HashMap<>();
        c.put("userId", uid);
        c.put("status", status);
        c.put("tcoupon", tcoupon);
        TestServers.clinic().put("user_coupon", c);
    }

    /**
     * Returns the list of the fragment whose "function" argument equals the tab index.
     */
    private static RecyclerView list(MyCouponActivity activity, int function) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The default of -1 means a fragment without the key never matches. A fragment whose
            // view is not yet created is skipped.
            if (f.getArguments() != null && f.getArguments().getInt("function", -1) == function && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_live);
            }
        }
        // The message names the tab index that was never found with a view.
        throw new AssertionError("no coupon tab " + function);
    }
}
