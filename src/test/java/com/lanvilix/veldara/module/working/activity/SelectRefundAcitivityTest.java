/*
 * Tests partial refunds from the cashier's paid tab. The first test makes a real sale with the
 * SellDrugsAcitivityTest helpers and pays it with the fraction dropped. It then opens
 * SelectRefundAcitivity and checks the count cap, the discounted amount and the refund record the
 * server receives. The second test seeds a paid course order directly and checks that refunds stop
 * at the sessions still refundable. Both find the paid tab's list through the ReceptionFragment
 * whose "function" argument is 1.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.ReceptionFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.medicine;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.pick;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Refunding part of a paid sale from the cashier's paid tab. */
@RunWith(RobolectricTestRunner.class)
public class SelectRefundAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void refundCountIsCappedAtWhatWasSoldAndTheAmountFollowsTheOrdersDiscount() {
        HomeActivity home = approvedHome("13807010004");
        Map<String, Object> slices = medicine("黄芪", "中药饮片", 3.05);
        tap(withText(home.findViewById(R.id.rv_function), "直接售药"));
        SellDrugsAcitivity sell = opened(home, SellDrugsAcitivity.class);
        TestServers.settle(500);
        pick(sell, "饮片", slices, 2, 3); // 6 g sold, 18.30; paid 18 (抹零), 0.30 off
        // 728 is the event the cart's 确定 posts, as in SellDrugsAcitivityTest; it opens the payment
        // popup read next.
        APPUtil.post(728);
        TestServers.settle(500);
        View pay = popup();
        tap(withText(laidOut(pay.findViewById(R.id.rv_live)), "微信"));
        // btn_moling drops the fraction, so an order totalling 18.30 is paid 18.
        tap(pay.findViewById(R.id.btn_moling));
        tap(pay.findViewById(R.id.btn_Compelete));
        // The payment is confirmed in a second popup, and the sale then hands over to the cashier
        // screen.
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(500);
        ReceptionAcitivity cashier = opened(sell, ReceptionAcitivity.class);

        // The paid tab's list is captured before the tab is shown. The fragment with function 1 is
        // that tab, and its rows hold the 退款 action.
        View paid = null;
        for (Fragment tab : cashier.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ReceptionFragment && tab.getArguments().getInt("function") == 1) paid = tab.getView().findViewById(R.id.rv_live);
        }
        // Index 1 of tab_reception_string_arr is the paid tab's title, which is looked up in the
        // sliding tab strip.
        tap(withText(cashier.findViewById(R.id.live_sliding_tab), cashier.getResources().getStringArray(R.array.tab_reception_string_arr)[1]));
        TestServers.settle(500);
        tap(withText(paid, "退款"));
        SelectRefundAcitivity refund = opened(cashier, SelectRefundAcitivity.class);

        View rows = refund.findViewById(R.id.rv_medicine);
        // Seven taps on 加 against six sold; the count must stop at 6.
        for (int i = 0; i < 7; i++) tap(laidOut(rows).findViewById(R.id.add)); // one more than sold
        assertEquals("6", ((TextView) laidOut(rows).findViewById(R.id.tv_num_refund)).getText().toString());
        // 6 x 3.05 at the order's rate 18/18.30, nothing owed
        assertEquals(" ￥ 18.0", total(rows));
        // One less gives 5 x 3.05 = 15.25, and 15.25 x 18/18.30 gives 15.0; the total is
        // recomputed on each change.
        tap(laidOut(rows).findViewById(R.id.minus));
        assertEquals(" ￥ 15.0", total(rows));

        // 确认退款 opens a dialog whose 确定 sends the refund.
        tap(refund.findViewById(R.id.tv_check));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(withText(confirm.getWindow().getDecorView(), "确定"));
        TestServers.settle(500);
        // The newest refund record; its first detail line and its money must match what the screen
        // showed.
        List<Map<String, Object>> sent = TestServers.clinic().collection("refund");
        Map<String, Object> last = sent.get(sent.size() - 1);
        assertEquals(5, ((Number) ((Map<?, ?>) ((List<?>) last.get("refundDetailList")).get(0)).get("commodityCount")).intValue());
        assertEquals(15.0, ((Number) last.get("refundMoney")).doubleValue(), 0.01);
        // The refund screen finishes with RESULT_OK after the refund is sent.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(refund).getResultCode());
    }

    @Test
    public void aCourseLineIsCappedAtTheSessionsLeftToRefund() {
        HomeActivity home = approvedHome("13807010014");
        // A course line: 5 sessions sold at 50, 2 still refundable, none refunded yet.
        Map<String, Object> line = new java.util.HashMap<>();
        line.put("id", "C14_0");
        line.put("medicineType", "疗程");
        line.put("courseName", "针灸");
        line.put("price", 50.0);
        line.put("commodityCount", 1);
        line.put("saleTotal", 5);
        line.put("refundableCount", 2); // 5 sold, 3 of them used
        line.put("refundCount", 0);
        // A paid order (isPay 1) for this org, seeded so that it lists on the paid tab without a
        // sale being made.
        Map<String, Object> order = new java.util.HashMap<>();
        order.put("orgId", com.lanvilix.veldara.utils.data.UserDataUtils.getInstance().getUserInfo().getOrgId());
        order.put("orderType", "5");
        order.put("medicineType", "疗程,");
        order.put("isPay", 1);
        order.put("identification", 1);
        order.put("totalMoney", 250.0);
        order.put("payMoney", 250.0);
        order.put("detailList", java.util.Collections.singletonList(line));
        TestServers.clinic().put("prescription_order", order);
        tap(withText(home.findViewById(R.id.rv_function), "门诊收费"));
        ReceptionAcitivity cashier = opened(home, ReceptionAcitivity.class);
        tap(withText(cashier.findViewById(R.id.live_sliding_tab), cashier.getResources().getStringArray(R.array.tab_reception_string_arr)[1]));
        TestServers.settle(500);
        // The fragment with function 1 is the paid tab; tapping 退款 in its list opens the refund
        // screen.
        for (Fragment tab : cashier.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ReceptionFragment && tab.getArguments().getInt("function") == 1) tap(withText(tab.getView().findViewById(R.id.rv_live), "退款"));
        }
        SelectRefundAcitivity refund = opened(cashier, SelectRefundAcitivity.class);
        TestServers.settle(500);
        View rows = refund.findViewById(R.id.rv_medicine);
        // Three taps against two refundable: the cap follows refundableCount, not saleTotal or
        // commodityCount.
        for (int i = 0; i < 3; i++) tap(laidOut(rows).findViewById(R.id.add));
        assertEquals("2", ((TextView) laidOut(rows).findViewById(R.id.tv_num_refund)).getText().toString());
    }

    /** The screen's refund total, in the bar beside 确认退款 (the rows have a tv_price of their own). */
    private static String total(View rows) {
        // Starting from the root view reaches tv_check outside the list; inRow then picks the
        // tv_price beside it.
        return ((TextView) Workbench.inRow(rows.getRootView().findViewById(R.id.tv_check), R.id.tv_price)).getText().toString();
    }
}
