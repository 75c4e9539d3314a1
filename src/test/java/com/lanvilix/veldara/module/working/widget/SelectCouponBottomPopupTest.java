/*
 * Buys a course through its buy popup and switches coupons in the shared coupon picker. The course
 * costs 30 and two coupons are seeded for the buyer, so the buy popup opens with the larger
 * discount applied. choose opens the picker, taps a row by name and confirms, and then the popup's
 * coupon label and pay price are checked.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.widget.BuyCourseBottomPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivityTest.openCourse;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon picker other screens share, as buying a course opens it: another coupon or none is taken off. */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponBottomPopupTest {
    static {
        // Runs once at class load, before any test, so the backend exists before the course is
        // seeded.
        TestServers.clinic();
    }

    @Test
    public void pickedCouponReplacesTheBestOneAndNoneRestoresThePrice() {
        // The price is 30. 满20减10 takes 10 off because 30 reaches its 20 minimum, and 无门槛5元 takes
        // 5, so the popup opens at 30 − 10 = 20.0.
        TestServers.clinic().put("course", map("title", "针灸基础", "type", "0", "isCarousel", 0, "isCharge", 2, "isPay", 2,
                "videoPrice", 30, "videoVipPrice", 15, "videoCount", 1, "createTime", String.valueOf(System.nanoTime())));
        VideoStudyDetailAliActivity detail = openCourse("13818010702", "针灸基础");
        // The coupons are seeded before the pay button is tapped, so the buy popup sees both.
        coupon("13818010702", "满20减10", 10, 20);
        coupon("13818010702", "无门槛5元", 5, 0);
        detail.findViewById(R.id.tv_pay_video).performClick();
        TestServers.settle(1500);
        // The popup is read from the activity's private field.
        BuyCourseBottomPopup buy = ReflectionHelpers.getField(detail, "mBuyCourseBottomPopup");
        assertEquals("立即支付20.0元", text(buy.getContentView(), R.id.tv_pay_price));

        View picker = choose(buy, "无门槛5元");
        // There are three rows: the two coupons and the 不使用优惠券 row picked later.
        assertTrue(((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        assertEquals("无门槛5元", text(buy.getContentView(), R.id.tv_select_coupon));
        // 30 − 5 = 25.0.
        assertEquals("立即支付25.0元", text(buy.getContentView(), R.id.tv_pay_price));

        choose(buy, "不使用优惠券");
        // With no coupon the full 30.0 is due, and the saving line is hidden.
        assertEquals("立即支付30.0元", text(buy.getContentView(), R.id.tv_pay_price));
        assertEquals(View.GONE, buy.findViewById(R.id.tv_pay_save_price).getVisibility());
    }

    /** Opens the picker from the coupon row, taps the coupon of that name and confirms; answers the picker's view. */
    private static View choose(BuyCourseBottomPopup buy, String name) {
        buy.findViewById(R.id.tv_select_coupon).performClick();
        // The picker is the newest popup window once the coupon row is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Laid out so the recycler view has its row children.
        View content = laidOut(popup.getContentView());
        RecyclerView rows = content.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matches by prefix, and every row that matches is clicked.
            if (text(row, R.id.tv_name).startsWith(name)) row.findViewById(R.id.ll_item_root).performClick();
        }
        content.findViewById(R.id.tv_confirm).performClick();
        return content;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void coupon(String phone, String name, double amount, double lowest) {
        // The backend's users map, keyed by phone, gives the buyer's id.
        Map<String, Map<String, Object>> users = ReflectionHelpers.getField(TestServers.clinic(), "users");
        // Seeds a usable coupon (status 1) with its amount and minimum spend nested under tcoupon.
        TestServers.clinic().put("user_coupon", map("userId", users.get(phone).get("id"), "status", 1,
                "tcoupon", map("name", name, "amount", amount, "lowestConsumption", lowest)));
    }
}
