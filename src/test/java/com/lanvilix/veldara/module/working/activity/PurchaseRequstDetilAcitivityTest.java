/*
 * Tests the purchase order detail screen: saving a remark through OrderTipsActivity, listing a
 * delivery's lines in a dialog, and showing the fields of an order placed and paid from the
 * account balance. Orders and deliveries are either seeded directly with put or created by going
 * through the supplier and checkout screens, then reached through the 采购历史 tab, tab 1. Results
 * from child screens are passed back with receiveResult, because Robolectric does not return them
 * by itself.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.activity.OrderInfoActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.put;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.tab;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A purchase order's remark (订单备注) saved, and its delivery's lines (发货详情); an order placed and paid from the balance in the app, in full; its status and its lines' price. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequstDetilAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void aShippedOrdersRemarkIsSavedAndItsDeliveryListsItsLines() {
        HomeActivity home = stockHome("13937010201");
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // The order is already approved, with orderStatus 4, so the detail screen offers the
        // remark and delivery buttons.
        Map<String, Object> order = put("purchase_order", "purchaseOrgId", clinic, "suppilerOrgId", 9370021, "approveStatus", "1", "orderStatus", 4, "payment", "1");
        Object id = String.valueOf(order.get("id"));
        Map<String, Object> delivery = put("deliver_goods", "orgId", clinic, "orderId", id, "expressName", "顺丰速运", "expressNumber", "SF3721", "orderStatus", 4);
        put("deliver_goods_detail", "gid", String.valueOf(delivery.get("id")), "commodityName", "当归片", "commodityCount", 3, "saleTotal", 2);
        put("deliver_goods_detail", "gid", String.valueOf(delivery.get("id")), "commodityName", "黄芪片", "commodityCount", 5, "saleTotal", 5);
        // This line points to a different gid, so the dialog must leave it out; only the two lines
        // above appear.
        put("deliver_goods_detail", "gid", "another", "commodityName", "甘草片", "commodityCount", 1, "saleTotal", 1);
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(1);
        TestServers.settle(300);
        tap(Workbench.inRow(withText(tab(purchase, 1).findViewById(R.id.rv_live), String.valueOf(id)), R.id.ll_root));
        PurchaseRequstDetilAcitivity detail = opened(purchase, PurchaseRequstDetilAcitivity.class);

        tap(detail.findViewById(R.id.tv_beizhu));
        OrderTipsActivity tips = opened(detail, OrderTipsActivity.class);
        ((EditText) tips.findViewById(R.id.etLoginPassword1)).setText("麻烦检查好，不要漏发！");
        tap(tips.findViewById(R.id.save));
        TestServers.settle(300);
        assertTrue(tips.isFinishing());
        // The remark is written to the stored order's orderBak before the tips screen finishes.
        assertEquals("麻烦检查好，不要漏发！", order.get("orderBak"));
        // The tips screen's result intent is passed back to the detail screen by hand, and the
        // detail screen then shows the remark.
        shadowOf(detail).receiveResult(tips.getIntent(), Activity.RESULT_OK, shadowOf(tips).getResultIntent());
        assertEquals("麻烦检查好，不要漏发！", ((TextView) detail.findViewById(R.id.tv_beizhu)).getText().toString());

        tap(detail.findViewById(R.id.tv_delivery_details));
        TestServers.settle(300);
        List<String> lines = Workbench.texts(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list));
        // Each line shows its position, its name, the ordered count and the delivered count; the
        // first line was ordered 3 and delivered 2.
        assertEquals(java.util.Arrays.asList("1", "当归片", "采购：", "3", "发货：", "2", "2", "黄芪片", "采购：", "5", "发货：", "5"), lines);
    }

    @Test
    public void anOrderPaidFromTheBalanceShowsWhoSoldItToWhomWhenAndThePaidMoney() {
        HomeActivity home = stockHome("13941020201");
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        tap(withText(home.findViewById(R.id.rv_function), "供应商管理"));
        SupplierManagementActivity suppliers = opened(home, SupplierManagementActivity.class);
        tap(suppliers.findViewById(R.id.confirm));
        AddSupplierActivity add = opened(suppliers, AddSupplierActivity.class);
        PurchaseRequestManagementAcitivityTest.fill(add, "13900002222"); // 康宁医药, its contact 王经理
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        // The supplier's supplierOrgId is read back from the stored supplier row and links the
        // commodity, the sale settings and the balance account.
        Object supplier = TestServers.clinic().matching("supplier", Collections.singletonMap("orgName", "康宁医药")).get(0).get("supplierOrgId");
        Map<String, Object> medicine = put("commodity", "orgId", supplier, "fullName", "当归片", "sellPrice", 20.0, "typeName", "中药颗粒袋装", "stock", 100);
        medicine.put("medicineId", String.valueOf(medicine.get("id")));
        // purchasePayType "3" is the only pay type the supplier accepts here, and the balance
        // radio button is chosen at checkout to match it.
        put("sale_set", "orgId", String.valueOf(supplier), "purchasePayType", "3");
        put("receive_address", "orgId", clinic, "receiveName", "王收", "mobile", "13941020201", "receiverFullAddress", "河南省郑州市一号路", "defaultFlag", 1);
        // The 100.0 balance covers the one pack at 20.0 added below.
        put("account_balance", "type", supplier, "orgId", clinic, "accountMoney", 100.0);

        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        tap(Workbench.inRow(withText(purchase.findViewById(R.id.recyclerView), "当归片"), R.id.add));
        tap(purchase.findViewById(R.id.tv_check));
        OrderInfoActivity checkout = opened(purchase, OrderInfoActivity.class);
        ((RadioButton) checkout.findViewById(R.id.rb_pay_balance)).setChecked(true);
        tap(checkout.findViewById(R.id.tv_check));
        TestServers.settle(300);
        ((ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(1);
        TestServers.settle(300);
        // get(0) is this clinic's only purchase order, created by the checkout above.
        Object id = TestServers.clinic().matching("purchase_order", Collections.singletonMap("purchaseOrgId", clinic)).get(0).get("id");
        android.view.View row = withText(tab(purchase, 1).findViewById(R.id.rv_live), String.valueOf(id));
        assertEquals("待审核", ((TextView) Workbench.inRow(row, R.id.tv_order_state)).getText().toString());
        tap(Workbench.inRow(row, R.id.ll_root));
        PurchaseRequstDetilAcitivity detail = opened(purchase, PurchaseRequstDetilAcitivity.class);
        TestServers.settle(300);

        assertEquals("待审核", detail.tv_state.getText().toString());
        // The unit price shows as "20", the sellPrice of 20.0 without decimals.
        assertEquals("20", ((TextView) Workbench.inRow(withText(detail.rv_medicine, "当归片"), R.id.tv_med_price)).getText().toString());
        assertEquals(Arrays.asList("康宁医药", "13941020201", "王经理", "13900002222", "河南省郑州市一号路"),
                Arrays.asList(text(detail, R.id.tv_func), text(detail, R.id.caigouren), text(detail, R.id.tv_yifu), text(detail, R.id.tv_caozuoren), text(detail, R.id.tv_shouhuodizhi)));
        // The field is only required to start with today's date in yyyy-MM-dd form, so the time
        // part is not checked.
        assertTrue(text(detail, R.id.tv_yingfujine), text(detail, R.id.tv_yingfujine).startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // The paid amount shows with two decimals: 20.0 becomes "¥20.00".
        assertEquals("¥20.00", text(detail, R.id.tv_real_pay_money));
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is missing.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
