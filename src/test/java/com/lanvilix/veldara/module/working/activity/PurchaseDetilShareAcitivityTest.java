/*
 * Covers the buyer side of shared-pharmacy orders. The first test confirms receipt of a shipped
 * order and sees its status move from 4 to 5. The other tests seed an unpaid order with
 * unpaidOrder, then reach QC2PayAcitivity through payScreen. They check the price (total plus
 * postage, minus any coupon, floored at zero) and how the supplier's shared_pay_config rows decide
 * which way of paying comes preselected. unpaidOrder stores the home screen in a static field that
 * payScreen reads, so it must run first in each test. sharedOrders is also used by the order-edit
 * test.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.toastAfter;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A shared-pharmacy order on the buyer side (采购管理 → 共享药房订单) — opened and its receipt confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDetilShareAcitivityTest {
    static {
        // Sets up the clinic server once, before any test logs in.
        TestServers.clinic();
    }

    @Test
    public void theBuyerConfirmsReceiptOfAShippedOrder() {
        // Logs a buyer into the home screen used for stock and purchasing.
        HomeActivity home = stockHome("13815210401");
        UserDataUtils.getInstance().getUserTokenBean().setIs_clinic_owner(1); // the clinic owner's login flag (the stand-in's registration leaves it 0)
        Map<String, Object> order = new HashMap<>();
        order.put("id", "SP-401");
        // Matching purchaseClinicId to the logged-in org is what makes the order appear in this
        // buyer's list.
        order.put("purchaseClinicId", UserDataUtils.getInstance().getOrgInfo().getId());
        order.put("purchaseClinicName", "仁心诊所");
        // Status 4 is what the detail screen shows as 待收货 with a 确认收货 button.
        order.put("orderStatus", 4);
        order.put("orderStatusStr", "已发货");
        order.put("isPay", 1);
        order.put("totalPrice", 30.0);
        order.put("createTime", "2026-12-14 09:00:00");
        TestServers.clinic().put("shared_pharmacy_order", order);

        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(4); // 共享药房订单
        TestServers.settle(300);
        // laidOut forces a layout so that the RecyclerView's rows exist before their text is
        // searched.
        View list = laidOut(sharedOrders(purchase)).findViewById(R.id.rv_live);
        // Climbs from the order-id text up to its row root and taps the whole row.
        tap(Workbench.inRow(withText(list, "SP-401"), R.id.ll_root));
        PurchaseDetilShareAcitivity detail = opened(purchase, PurchaseDetilShareAcitivity.class);
        TestServers.settle(300);
        assertEquals("待收货", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        TextView confirm = detail.findViewById(R.id.tv_shoukuan);
        assertEquals("确认收货", confirm.getText().toString());

        tap(confirm);
        // The receipt only goes through after the popup's confirm.
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        // The stored status moves from 4 to 5, and the confirm button is hidden once that is done.
        assertEquals(5, order.get("orderStatus"));
        assertEquals(View.GONE, confirm.getVisibility());
    }

    @Test
    public void theBuyerPaysByBalanceWhileTheWeChatCodeStaysUnpaid() {
        Map<String, Object> order = unpaidOrder("13823010402", "SP-421");
        Object supplier = order.get("sharedClinicId");
        // Balance is keyed by supplier (type) and buyer (orgId). The 40.0 covers the 36.0 due and
        // leaves 4.0.
        Map<String, Object> balance = put("account_balance", "type", supplier, "orgId", order.get("purchaseClinicId"), "accountMoney", 40.0);
        // Both ways are enabled, but only payType 1 is the default, so it is the one preselected
        // on open.
        put("shared_pay_config", "orgId", supplier, "payType", 1, "isEnable", 1, "isDefault", 1);
        put("shared_pay_config", "orgId", supplier, "payType", 2, "isEnable", 1, "isDefault", 0);
        QC2PayAcitivity qc = payScreen("SP-421");
        assertEquals("￥36.0", ((TextView) qc.findViewById(R.id.tv_price)).getText().toString()); // 30 + postage 6
        // WeChat (the default) shows its QR code; polled, the order stays unpaid
        assertEquals(View.VISIBLE, qc.findViewById(R.id.ll_qc_pay).getVisibility());
        // A long settle lets the screen poll the server several times; nothing marks the order
        // paid, so the screen stays open.
        TestServers.settle(4500);
        assertFalse(qc.isFinishing());
        assertEquals(0, order.get("isPay"));

        ((android.widget.RadioButton) qc.findViewById(R.id.rb_pay_balance)).setChecked(true);
        // With the balance option checked, saving pays at once rather than waiting on a poll.
        tap(qc.findViewById(R.id.tv_pay_save));
        TestServers.settle(300);
        assertTrue(qc.isFinishing());
        assertEquals(1, order.get("isPay"));
        // Paying also advances the status text to 待发货.
        assertEquals("待发货", order.get("orderStatusStr"));
        // 40.0 - 36.0 = 4.0 is left on the account.
        assertEquals(4.0, balance.get("accountMoney"));
    }

    @Test
    public void aCouponOverTheTotalLeavesThePostageAndOfflinePayNeedsAnAccount() {
        Map<String, Object> order = unpaidOrder("13823010403", "SP-431");
        Object supplier = order.get("sharedClinicId");
        // Offline (payType 3) is the only way enabled, and it is the default.
        put("shared_pay_config", "orgId", supplier, "payType", 3, "isEnable", 1, "isDefault", 1);
        // The account that can be picked in the offline popup; its appShowType is the text shown
        // after picking.
        put("shared_pay_offline_config", "orgId", supplier, "type", 1, "payee", "共享药房甲", "bankName", "工商银行", "account", "6222", "appShowType", "银行转账");
        // A usable coupon (status 1) for the logged-in user, linked through tcoupon to a coupon
        // whose 35.0 exceeds the 30.0 total.
        Map<String, Object> coupon = put("user_coupon", "userId", UserDataUtils.getInstance().getUserInfo().getId(), "status", 1);
        coupon.put("tcoupon", put("coupon", "name", "满减券", "amount", 35.0));
        QC2PayAcitivity qc = payScreen("SP-431");
        assertEquals("￥6.0", ((TextView) qc.findViewById(R.id.tv_price)).getText().toString()); // max(0, 30 - 35) + 6
        // offline (the default) asks for the pharmacy's account to pay to
        View offline = popup();
        // Saving before an account is picked is refused with this toast.
        assertEquals("请选择线下支付方式或者更换支付方式！", toastAfter(qc.findViewById(R.id.tv_pay_save)));
        ((android.widget.RadioButton) offline.findViewById(R.id.rb_cash_pay)).setChecked(true);
        tap(offline.findViewById(R.id.tv_confirm));
        // The picked account's appShowType replaces the placeholder on the pay screen.
        assertEquals("银行转账", ((TextView) qc.findViewById(R.id.tv_cash_pay)).getText().toString());
        tap(qc.findViewById(R.id.tv_pay_save));
        TestServers.settle(300);
        assertTrue(qc.isFinishing());
        assertEquals(41, order.get("payType")); // 40 + the bank transfer's type
        assertEquals(0, order.get("isPay")); // until the pharmacy confirms
    }

    @Test
    public void aWayPickedByHandPaysWhenNoneIsTheDefault() {
        // Sets up a balance only; the rest of this test checks the case where no way of paying is
        // preselected.
        Map<String, Object> order = unpaidOrder("13823010404", "SP-441");
        Object supplier = order.get("sharedClinicId");
        put("account_balance", "type", supplier, "orgId", order.get("purchaseClinicId"), "accountMoney", 40.0);
        // The only enabled way is not the default, so nothing is selected until the buyer picks
        // one.
        put("shared_pay_config", "orgId", supplier, "payType", 2, "isEnable", 1, "isDefault", 0);
        QC2PayAcitivity qc = payScreen("SP-441");
        ((android.widget.RadioButton) qc.findViewById(R.id.rb_pay_balance)).setChecked(true);
        tap(qc.findViewById(R.id.tv_pay_save));
        TestServers.settle(300);
        // Picking the balance by hand still pays.
        assertEquals(1, order.get("isPay"));
    }

    /**
     * Set by unpaidOrder and read by payScreen; each test overwrites it.
     */
    private static HomeActivity home;

    /** A buyer's unpaid shared order (30.0, two packs) from a supplier charging 6.0 postage; the pay types are the test's. */
    private static Map<String, Object> unpaidOrder(String phone, String id) {
        // Each test logs in with its own phone number.
        home = stockHome(phone);
        UserDataUtils.getInstance().getUserTokenBean().setIs_clinic_owner(1);
        // Creates the supplier org; its id ties the freight, config, order and pay rows together.
        Object supplier = put("org", "orgName", "共享药房甲").get("id");
        Map<String, Object> line = new HashMap<>();
        line.put("commodityName", "当归");
        line.put("medicineTotalSale", 2);
        // The express postage of 6 is what lifts the 30.0 total to 36.0.
        put("freight", "orgId", supplier, "expressType", 1, "postage", 6, "pastName", "快递");
        // Enables the supplier's isShowAccountMoney setting.
        put("shared_pharmacy_config", "orgId", supplier, "isShowAccountMoney", 1);
        // Status 0 with isPay 0 makes the row offer 付款; totalPrice 30.0 is the base of every price
        // check.
        return put("shared_pharmacy_order", "id", id, "prescriptionOrderId", "P" + id, "purchaseClinicId", UserDataUtils.getInstance().getOrgInfo().getId(),
                "sharedClinicId", supplier, "purchaseClinicName", "仁心诊所", "orderStatus", 0, "orderStatusStr", "待付款", "isPay", 0,
                "totalPrice", 30.0, "createTime", "2026-12-14 10:00:00", "detailList", java.util.Collections.singletonList(line));
    }

    /** 采购管理 → 共享药房订单 → the order's 付款. */
    private static QC2PayAcitivity payScreen(String id) {
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(4);
        TestServers.settle(300);
        // In an unpaid order's row, tv_shouhuo carries the 付款 action.
        TextView pay = Workbench.inRow(withText(laidOut(sharedOrders(purchase)).findViewById(R.id.rv_live), id), R.id.tv_shouhuo);
        assertEquals("付款", pay.getText().toString());
        tap(pay);
        QC2PayAcitivity qc = opened(purchase, QC2PayAcitivity.class);
        // The pay screen loads its price and pay ways from the server, so it is only returned
        // after a settle.
        TestServers.settle(300);
        return qc;
    }

    /**
     * Finds the fragment created with function 4. It must be called after that page has been shown
     * and settled, because otherwise no such fragment is attached.
     */
    static View sharedOrders(PurchaseRequestManagementAcitivity purchase) {
        for (Fragment f : purchase.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseRequestHistoryFragment && f.getArguments().getInt("function") == 4) return f.getView();
        }
        // Fails the test if no fragment with function 4 is attached.
        throw new AssertionError("no 共享药房订单 tab");
    }
}
