/*
 * Exercises the store's coupon centre and the "my coupons" screen against the clinic's coupon and
 * user_coupon collections. Each test clears the coupon collection, seeds its own coupons through
 * coupon, opens the centre from the store, and taps a row's tv_use button through receive. The
 * button label and the user_coupon rows are then checked. list finds a page's rv_live among the
 * activity's fragments, and use lays that list out so the row's holder exists. The last test runs
 * on a phone-sized screen and scrolls with real touch events instead.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCouponCenterActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCouponMyActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupon centre (receive, per-user and total limits) and my coupons, from the store's mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreCouponTest {
    static {
        // Touches the clinic server when the class loads, before any test runs.
        TestServers.clinic();
    }

    /**
     * perUser goes into amountLimit and total into receiveAmount. The tests seed 0 on one side and
     * still receive the coupon, so 0 there sets no limit. The coupon's value, useSection and
     * validity window are the same for every coupon. The result is whatever the server's put
     * returns.
     */
    static Map<String, Object> coupon(String name, int perUser, int total) {
        Map<String, Object> c = new HashMap<>();
        c.put("name", name);
        c.put("amount", 10);
        c.put("amountLimit", perUser);
        c.put("receiveAmount", total);
        c.put("useSection", 7);
        c.put("validStartTime", "2026-01-01 00:00:00");
        c.put("validEndTime", "2027-01-01 00:00:00");
        return TestServers.clinic().put("coupon", c);
    }

    /**
     * Pages are counted in fragment-manager order, keeping only fragments whose view holds an
     * rv_live. An index past the last one throws.
     */
    static RecyclerView list(FragmentActivity a, int page) {
        java.util.List<View> pages = new java.util.ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rv_live) != null) pages.add(f.getView());
        }
        return pages.get(page).findViewById(R.id.rv_live);
    }

    /** A row's button where the list lays it out on a 1080x1920 screen. */
    static TextView use(RecyclerView rv, int row) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The holder is null for a row outside the 1080x1920 layout. The assertion reports that
        // plainly instead of a later NullPointerException.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        assertNotNull("coupon " + row + " is not laid out on the screen", h);
        return h.itemView.findViewById(R.id.tv_use);
    }

    /**
     * The list is looked up again on every call, so a list rebuilt after the previous receipt is
     * still found.
     */
    static void receive(FragmentActivity centre, int row) {
        ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        use(list(centre, 0), row).performClick();
        TestServers.settle(800);
    }

    @Test
    public void receiveInTheCentreThenListMine() {
        // Clearing first leaves exactly the two coupons seeded here, which the item count of 2
        // relies on.
        TestServers.clinic().collection("coupon").clear();
        coupon("每人两张", 2, 0);
        coupon("仅此一张", 0, 1);
        String phone = "13809010641";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        View mineTab = MedStoreBrowseTest.page(store, 3);
        mineTab.findViewById(R.id.ll_coupon_center).performClick();
        android.content.Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MedStoreCouponCenterActivity.class.getName(), next.getComponent().getClassName());
        MedStoreCouponCenterActivity centre = Robolectric.buildActivity(MedStoreCouponCenterActivity.class, next).setup().get();
        TestServers.settle(500);
        RecyclerView rv = list(centre, 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("立即领取", use(rv, 0).getText().toString());

        receive(centre, 0);
        // After one of its two per-user receipts, the first coupon offers "继续领取".
        assertEquals("继续领取", use(list(centre, 0), 0).getText().toString());
        receive(centre, 0);
        receive(centre, 1);
        rv = list(centre, 0);
        // Two receipts use up the per-user limit of 2, and one receipt uses up the total of 1. The
        // user_coupon count is 2 + 1 = 3.
        assertEquals("领取完毕", use(rv, 0).getText().toString());
        assertEquals("已领取", use(rv, 1).getText().toString());
        assertEquals(3, TestServers.clinic().matching("user_coupon",
                java.util.Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone))).size());

        mineTab.findViewById(R.id.ll_coupon).performClick();
        MedStoreCouponMyActivity mine = Robolectric.buildActivity(MedStoreCouponMyActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        // My coupons lists all three receipts, with one row for each user_coupon record.
        assertEquals(3, list(mine, 0).getAdapter().getItemCount());
    }

    /** A coupon over its limits is refused by the server and keeps its label. */
    @Test
    public void secondReceiptOfASingleCouponIsRefused() {
        TestServers.clinic().collection("coupon").clear();
        coupon("限一张", 1, 0);
        String phone = "13809010642";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        // opan with 1 opens the coupon centre directly, skipping the mine tab's button.
        MedStoreCouponCenterActivity.opan(store, 1);
        MedStoreCouponCenterActivity centre = Robolectric.buildActivity(MedStoreCouponCenterActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        receive(centre, 0);
        assertEquals("领取完毕", use(list(centre, 0), 0).getText().toString());
        // The second tap goes past the per-user limit of 1. No second user_coupon row is written,
        // and the label stays "领取完毕".
        receive(centre, 0);
        assertEquals(1, TestServers.clinic().matching("user_coupon",
                java.util.Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone))).size());
    }

    /** More coupons than a phone's screen holds: two drags up the list bring the last one fully into view. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void dragsReachTheLastCoupon() {
        TestServers.clinic().collection("coupon").clear();
        // Eight rows at 1080x1920 px run past the first screenful.
        for (int i = 1; i <= 8; i++) coupon("第" + i + "张", 1, 0);
        MedicineStoreActivity store = MedStoreBrowseTest.openStore("13809010643");
        MedStoreCouponCenterActivity.opan(store, 1);
        MedStoreCouponCenterActivity centre = Robolectric.buildActivity(MedStoreCouponCenterActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().visible().get();
        TestServers.settle(500);
        View screen = centre.getWindow().getDecorView();
        // The qualifiers give 360 × 3 by 640 × 3 = 1080 by 1920 px. Each drag presses at y 1600
        // and moves to 400 in steps of 100, 20 ms apart. The finger lifts at 400 a full second
        // later, so there is no fling and each drag scrolls about the finger's travel of up to
        // 1200 px.
        for (int drag = 0; drag < 2; drag++) {
            long t = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1600, 0));
            for (int y = 1500; y >= 400; y -= 100) {
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 540, y, 0));
            }
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 540, 400, 0));
            TestServers.settle(300);
        }
        RecyclerView rv = list(centre, 0);
        assertEquals(8, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(7);
        assertNotNull("the 8th coupon is not reached", last);
        // The last row counts as fully shown only when its bottom edge is inside the list's
        // height.
        assertTrue("the 8th coupon is not fully shown", last.itemView.getBottom() <= rv.getHeight());
    }
}
