/*
 * Exercises the clinic's purchase history and the shared pharmacy's order list against the
 * TestServers.clinic() backend. Each test seeds records with put, opens the screen from a
 * workbench tile, finds a row by its order id and taps its action button. It then checks the
 * toast, the dialog or the seeded map, which the backend updates in place. The two pharmacy tests
 * first set the pharmacy-owner flag and rebuild the workbench tiles, so the 共享药房 tile is there to
 * tap.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 采购历史's WeChat pay (left unpaid) and 收货, and the supplier's 发货 of an order with processing steps. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestHistoryFragmentTest {
    static {
        // Runs once at class load, before any test, so the backend that put writes into exists.
        TestServers.clinic();
    }

    @Test
    public void anApprovedOrderIsPaidByWeChatOnlyWhereTheSupplierTakesItAndAShippedOneIsReceived() {
        HomeActivity home = stockHome("13937010001");
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // These are per-supplier allowed purchase pay types. The test expects WeChat to be refused
        // for the supplier with only 1 and accepted for the one with 1,2.
        put("sale_set", "orgId", "9370011", "purchasePayType", "1,2");
        put("sale_set", "orgId", "9370012", "purchasePayType", "1");
        // The two approved orders differ only in supplier, so the pay-type setting alone decides
        // between refusal and acceptance.
        Map<String, Object> wx = put("purchase_order", "purchaseOrgId", clinic, "suppilerOrgId", 9370011, "approveStatus", "1", "orderStatus", 0, "payment", "1");
        Map<String, Object> cash = put("purchase_order", "purchaseOrgId", clinic, "suppilerOrgId", 9370012, "approveStatus", "1", "orderStatus", 0, "payment", "1");
        // Status 4 is the shipped state; receipt must move it on to 5, as checked at the end.
        Map<String, Object> shipped = put("purchase_order", "purchaseOrgId", clinic, "suppilerOrgId", 9370012, "approveStatus", "1", "orderStatus", 4, "payment", "1");
        Workbench.tile(home, "采购管理");
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(1);
        TestServers.settle(300);
        View rows = null;
        // More than one history fragment can be attached, and the one whose function argument is 1
        // holds these rows.
        for (androidx.fragment.app.Fragment f : purchase.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseRequestHistoryFragment && f.getArguments().getInt("function") == 1) rows = f.getView();
        }

        // Rows are found by the order id they display.
        tap(Workbench.inRow(withText(rows, String.valueOf(cash.get("id"))), R.id.tv_pay));
        TestServers.settle(300);
        assertEquals("此订单不能用微信支付", ShadowToast.getTextOfLatestToast());
        tap(Workbench.inRow(withText(rows, String.valueOf(wx.get("id"))), R.id.tv_pay));
        TestServers.settle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the pay parameters came: handed to WeChat
        assertEquals(0, wx.get("orderStatus")); // which pays nothing here

        tap(Workbench.inRow(withText(rows, String.valueOf(shipped.get("id"))), R.id.tv_shouhuo));
        // 收货 asks in a popup, and its confirm sends the receipt.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // The status is read from the seeded map, which the backend updated in place.
        assertEquals(5, shipped.get("orderStatus"));
    }

    @Test
    public void theSupplierIsToldOfTheProcessingBeforeShipping() {
        HomeActivity home = stockHome("13937010002");
        UserDataUtils.getInstance().getUserTokenBean().setIs_pharmacy_owner(1); // the pharmacy owner's login flag
        // refeashFunctionModel is called by reflection so the tiles are rebuilt with the flag just
        // set, before 共享药房 is tapped.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) org.robolectric.util.ReflectionHelpers.callInstanceMethod(f, "refeashFunctionModel");
        }
        long clinic = UserDataUtils.getInstance().getOrgInfo().getId();
        // Adds one courier option for the shipping form's express list.
        put("dict_option", "typeCode", "express", "optionName", "顺丰速运", "optionCode", "SF");
        // Two paid orders awaiting shipment, both marked as having processing.
        put("shared_pharmacy_order", "id", "SP-3701", "sharedClinicId", clinic, "orderStatus", 1, "orderStatusStr", "待发货", "isPay", 1, "process", true);
        put("shared_pharmacy_order", "id", "SP-3702", "sharedClinicId", clinic, "orderStatus", 1, "orderStatusStr", "待发货", "isPay", 1, "process", true);
        // SP-3701 has two processing steps and SP-3702 one, so the prompt can be checked to name
        // only the tapped order's steps.
        put("process_medicine_detail", "orderId", "SP-3701", "typeName", "代煎");
        put("process_medicine_detail", "orderId", "SP-3701", "typeName", "制丸");
        put("process_medicine_detail", "orderId", "SP-3702", "typeName", "打粉");
        Workbench.tile(home, "共享药房");
        SharePharmacyAcitivity pharmacy = opened(home, SharePharmacyAcitivity.class);
        // laidOut lays out the window so the list's rows exist; on this screen tv_shouhuo is the
        // 发货 button.
        tap(Workbench.inRow(withText(Workbench.laidOut(pharmacy.getWindow().getDecorView()), "SP-3701"), R.id.tv_shouhuo));
        TestServers.settle(300);
        // Joins every text in the dialog, so the prompt can be searched whichever view it sits in.
        String asked = String.join("", Workbench.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The expected form puts each of SP-3701's steps in brackets, in the order seeded, with
        // nothing from SP-3702.
        assertTrue(asked, asked.contains("订单存在[代煎][制丸]药品需要加工") && !asked.contains("打粉"));
    }

    @Test
    public void theSupplierDeletesARefundedOrder() {
        HomeActivity home = stockHome("13937010003");
        UserDataUtils.getInstance().getUserTokenBean().setIs_pharmacy_owner(1);
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) org.robolectric.util.ReflectionHelpers.callInstanceMethod(f, "refeashFunctionModel");
        }
        // Status 11 with 已退款 is the state whose row offers deletion.
        Map<String, Object> refunded = put("shared_pharmacy_order", "id", "SP-3703", "sharedClinicId", UserDataUtils.getInstance().getOrgInfo().getId(), "orderStatus", 11, "orderStatusStr", "已退款");
        Workbench.tile(home, "共享药房");
        SharePharmacyAcitivity pharmacy = opened(home, SharePharmacyAcitivity.class);
        tap(Workbench.inRow(withText(Workbench.laidOut(pharmacy.getWindow().getDecorView()), "SP-3703"), R.id.tv_shouhuo)); // 删除
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        // contains compares maps by equality, so this passes only once the record has left the
        // collection.
        assertFalse(TestServers.clinic().collection("shared_pharmacy_order").contains(refunded));
    }

    private static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return TestServers.clinic().put(collection, m);
    }
}
