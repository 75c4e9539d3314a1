/*
 * Tests of the buy sheet on a course detail. course seeds a charged course with the given price
 * and half that as the VIP price. coupon gives a user an active coupon with an amount and a lowest
 * spend. buy taps the price line and returns the popup the detail created. The tests check which
 * coupon is chosen, the payable and saved amounts, the order stored on the server, and that a
 * coupon above the price gives a zero total that marks the course bought.
 */
package com.lanvilix.veldara.module.study.widget;

import android.widget.TextView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivityTest.openCourse;
import static org.junit.Assert.assertEquals;

/** Buying a course from its detail: the best coupon taken off, the order sent to WeChat pay (unpaid), a free order settled. */
@RunWith(RobolectricTestRunner.class)
public class BuyCourseBottomPopupTest {
    static {
        TestServers.clinic();
    }

    /**
     * Returns the stored record, so callers can match orders on its id.
     */
    static Map<String, Object> course(String title, double price) {
        return TestServers.clinic().put("course", map("title", title, "type", "0", "isCarousel", 0, "isCharge", 2, "isPay", 2,
                "videoPrice", price, "videoVipPrice", price / 2, "videoCount", 1, "createTime", String.valueOf(System.nanoTime())));
    }

    /** A coupon of the stand-in's user with that phone. */
    static void coupon(String phone, String name, double amount, double lowest) {
        // users is read from ClinicServer by reflection and keyed by phone. The phone must already
        // be a key there, or the chained get throws NullPointerException.
        Map<String, Map<String, Object>> users = ReflectionHelpers.getField(TestServers.clinic(), "users");
        TestServers.clinic().put("user_coupon", map("userId", users.get(phone).get("id"), "status", 1,
                "tcoupon", map("name", name, "amount", amount, "lowestConsumption", lowest)));
    }

    /**
     * Coupons must be stored before this call. The 1500 ms settle lets the sheet load them before
     * mBuyCourseBottomPopup is read by reflection.
     */
    static BuyCourseBottomPopup buy(VideoStudyDetailAliActivity detail) {
        detail.findViewById(R.id.tv_pay_video).performClick();
        TestServers.settle(1500);
        return ReflectionHelpers.getField(detail, "mBuyCourseBottomPopup");
    }

    static String text(BuyCourseBottomPopup p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    @Test
    public void couponIsTakenOffAndTheOrderWaitsForWeChat() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> c = course("超声入门", 30);
        VideoStudyDetailAliActivity detail = openCourse("13811010601", "超声入门");
        coupon("13811010601", "满20减10", 10, 20);
        coupon("13811010601", "满50减25", 25, 50);
        BuyCourseBottomPopup p = buy(detail);
        // At a price of 30 only the coupon needing 20 applies, because 30 is below 50. 30 minus 10
        // leaves 20.0 to pay and 10.0 saved.
        assertEquals("满20减10", text(p, R.id.tv_select_coupon));
        assertEquals("立即支付20.0元", text(p, R.id.tv_pay_price));
        assertEquals("节省10.0元", text(p, R.id.tv_pay_save_price));

        p.findViewById(R.id.ll_pay_btn).performClick();
        TestServers.settle(800);
        // The order for this course must carry the discounted amount of 20.0 and status 0. The
        // price line stays unchanged because the course is still unpaid.
        Map<String, Object> order = s.matching("video_order", map("courseId", c.get("id"))).get(0);
        assertEquals(20.0, ((Number) order.get("amount")).doubleValue(), 0);
        assertEquals("WeChat pay stand-in leaves it unpaid", 0, order.get("status"));
        assertEquals("原价30元 VIP 5折起", ((TextView) detail.findViewById(R.id.tv_pay_video)).getText().toString());
    }

    @Test
    public void couponAbovePriceMakesAFreeOrderThatIsSettled() {
        course("听诊小课", 5);
        VideoStudyDetailAliActivity detail = openCourse("13811010602", "听诊小课");
        // A coupon of 10 with no lowest spend, on a price of 5, would leave minus 5; the sheet
        // must show 0.0. Paying that zero total must turn the detail's state label to 已购买.
        coupon("13811010602", "无门槛10元", 10, 0);
        BuyCourseBottomPopup p = buy(detail);
        assertEquals("payable never below 0", "立即支付0.0元", text(p, R.id.tv_pay_price));
        p.findViewById(R.id.ll_pay_btn).performClick();
        TestServers.settle(1500);
        assertEquals("已购买", ((TextView) detail.findViewById(R.id.tv_video_state)).getText().toString());
    }
}
