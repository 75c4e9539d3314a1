/*
 * Drives the purchasing screens end to end under Robolectric, against the in-memory clinic server
 * from TestServers, covering supplier creation, receiving a delivery into stock, placing and
 * partly returning a purchase order, loading a draft into the cart, batch entry without expiry,
 * and phone validation. Each test seeds server collections through put or line, walks the UI with
 * tap, opened and withText, waits with TestServers.settle so queued work finishes, then reads the
 * stored maps back. Records must be stored before the screens that list them are opened, and a
 * record's "id" must exist before other rows can point at it.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.toastAfter;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Suppliers (供应商管理) and purchasing (采购管理) — a supplier added, a delivery received into stock. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestManagementAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void aSupplierIsAddedAndADeliveryIsReceivedIntoStock() {
        // stockHome logs in with a fresh phone number per test, so each test's clinic org and
        // stored rows stay apart from the others'.
        HomeActivity home = stockHome("13815010301");
        tap(withText(home.findViewById(R.id.rv_function), "供应商管理"));
        SupplierManagementActivity suppliers = opened(home, SupplierManagementActivity.class);
        tap(suppliers.findViewById(R.id.confirm));
        AddSupplierActivity add = opened(suppliers, AddSupplierActivity.class);
        fill(add, "13900001111");
        tap(add.findViewById(R.id.save));
        // Saving goes through the server asynchronously, so isFinishing and the stored supplier
        // are checked only after settling.
        TestServers.settle(300);
        assertTrue(add.isFinishing());
        // get(0) throws if no supplier with that orgName was saved, which makes a failed save show
        // up here.
        Map<String, Object> supplier = TestServers.clinic().matching("supplier", Collections.singletonMap("orgName", "康宁医药")).get(0);
        assertEquals((long) UserDataUtils.getInstance().getUserInfo().getOrgId(), ((Number) supplier.get("clinicOrgId")).longValue());

        // the supplier's delivery: received on its detail screen, its two lines stocked into the catalogue
        Map<String, Object> delivery = new HashMap<>();
        // The delivery belongs to the logged-in clinic's org, so it appears under that clinic's
        // 收货管理 tab.
        delivery.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        delivery.put("orderId", "PO-301");
        delivery.put("deliveryOrgId", supplier.get("supplierOrgId"));
        delivery.put("deliveryOrgName", "康宁医药");
        delivery.put("totalMoney", 60.0);
        delivery.put("orderStatus", 4); // 待收货
        // The delivery must be stored before line() runs, because line reads its assigned "id" to
        // link each detail row; the totalMoney of 60.0 matches 10 × 4.0 plus 5 × 4.0.
        TestServers.clinic().put("deliver_goods", delivery);
        line(delivery, "sn-301", "板蓝根颗粒", 10, 4.0);
        line(delivery, "sn-302", "连花清瘟胶囊", 5, 4.0);
        PurchaseDetilAcitivity detail = received(home, "PO-301");
        tap(detail.findViewById(R.id.tv_check));
        // The confirm dialog's positive button is found by the DialogAction.POSITIVE tag that the
        // material dialogs library puts on it, then clicked directly.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // A longer settle than elsewhere, so that the status change and the stocking of both lines
        // have finished before the checks.
        TestServers.settle(2000);
        assertTrue(detail.isFinishing());
        // This reads the same map that was put earlier, so the test expects the server to update
        // that map in place, from 4 to 5.
        assertEquals(5, delivery.get("orderStatus"));
        Map<String, Object> stocked = TestServers.clinic().matching("medicine_clinic", Collections.singletonMap("medicineId", "sn-301")).get(0);
        // The stocked quantity equals the line's saleTotal of 10.
        assertEquals(10L, ((Number) stocked.get("stock")).longValue());
        assertEquals((long) UserDataUtils.getInstance().getUserInfo().getOrgId(), ((Number) stocked.get("orgId")).longValue());
    }

    @Test
    public void aRequestIsPlacedListedAndPartlyReturned() {
        HomeActivity home = stockHome("13823010301");
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // The supplier's org is stored first; its generated "id" is reused below as the
        // supplierOrgId, the commodity owner and the sale settings owner.
        Map<String, Object> supplier = put("org", "orgName", "康宁医药", "regionName", "中国,广东省,广州市", "orgAddress", "天河路1号", "userName", "王经理", "phone", "13900001111");
        put("supplier", "clinicOrgId", clinic, "supplierOrgId", 990301, "orgName", "首选医药", "priceSystemId", "p0");
        put("supplier", "clinicOrgId", clinic, "supplierOrgId", supplier.get("id"), "orgName", "康宁医药", "priceSystemId", "p1");
        Map<String, Object> commodity = put("commodity", "orgId", supplier.get("id"), "fullName", "当归片", "sellPrice", 40.0, "typeName", "中药饮片", "manufacturer", "甲厂");
        // medicineId is set to the commodity's own id, as a string, once put has assigned that id.
        commodity.put("medicineId", String.valueOf(commodity.get("id")));
        put("sale_set", "orgId", String.valueOf(supplier.get("id")), "purchasePayType", "1,2,3");
        put("freight", "orgId", supplier.get("id"), "expressType", 1, "postage", 8, "pastName", "快递");
        put("receive_address", "orgId", clinic, "receiveName", "李默认", "mobile", "13823010301", "addr", "二号路", "addrType", 1, "defaultFlag", 1);

        // 采购申请: three packs of the supplier's medicine picked and checked out (WeChat pay)
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        TestServers.settle(600);
        // the second supplier picked (分类筛选条件), then its 饮片 on the left
        tap(purchase.findViewById(R.id.ll_type_select));
        // The supplier picker opens a PopupWindow; the latest one's content view is searched for
        // the supplier's name and tapped.
        tap(withText(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "康宁医药"));
        assertEquals("供应商：康宁医药", ((android.widget.TextView) purchase.findViewById(R.id.tv_supplier)).getText().toString());
        tap(Workbench.inRow(withText(purchase.findViewById(R.id.rv_left_type), "中药饮片"), R.id.ll_item_root));
        TestServers.settle(600);
        // The row is the parent of the matched name text, so the add button tapped below is the
        // one for that medicine only.
        View row = (View) withText(purchase.findViewById(R.id.recyclerView), "当归片").getParent();
        // Three taps give three packs at 40.0, which makes the 120.0 set as payMoney below.
        for (int i = 0; i < 3; i++) tap(row.findViewById(R.id.add));
        tap(purchase.findViewById(R.id.tv_check));
        com.lanvilix.veldara.module.my.activity.OrderInfoActivity checkout = opened(purchase, com.lanvilix.veldara.module.my.activity.OrderInfoActivity.class);
        TestServers.settle(600);
        ((android.widget.RadioButton) checkout.findViewById(R.id.rb_pay_wx)).setChecked(true);
        tap(checkout.findViewById(R.id.tv_check));
        TestServers.settle(600);
        // The order is found by suppilerOrgId, stored as the supplier id in string form.
        Map<String, Object> order = TestServers.clinic().matching("purchase_order", Collections.singletonMap("suppilerOrgId", String.valueOf(supplier.get("id")))).get(0);
        // the supplier approves, is paid and delivers (its side)
        order.put("approveStatus", "1");
        order.put("orderStatus", 5);
        order.put("orderStatusStr", "已完成");
        order.put("payMoney", 120.0);

        // 采购历史 lists it; its detail's 退货 returns one pack with a reason
        ((androidx.viewpager.widget.ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(1);
        TestServers.settle(300);
        // tab(purchase, 1) exists only once the ViewPager has created that page, which is why
        // setCurrentItem and settle come first.
        tap(Workbench.inRow(withText(tab(purchase, 1).findViewById(R.id.rv_live), String.valueOf(order.get("id"))), R.id.ll_root));
        PurchaseRequstDetilAcitivity detail = opened(purchase, PurchaseRequstDetilAcitivity.class);
        tap(detail.findViewById(R.id.tv_tuikuan));
        ReturnedPurchaseActivity returned = opened(detail, ReturnedPurchaseActivity.class);
        TestServers.settle(300);
        // The shown address drops the first part of regionName, then joins the remaining "广东省,广州市"
        // and orgAddress with a space.
        assertEquals("广东省,广州市 天河路1号", ((android.widget.TextView) returned.findViewById(R.id.tv_refund_address)).getText().toString());
        assertEquals("请输入要退货的商品数量！", toastAfter(returned.findViewById(R.id.tv_return_comfir)));
        EditText count = Workbench.inRow(withText(returned.findViewById(R.id.rv_drugs), "当归片"), R.id.et_med_return);
        count.setText("5");
        // Typing 5 is clamped to 3, the number of packs bought.
        assertEquals("3", count.getText().toString()); // no more than bought
        count.setText("1");
        // The order of the two toasts shows that the count is checked before the reason.
        assertEquals("请输入要退货的原因！", toastAfter(returned.findViewById(R.id.tv_return_comfir)));
        ((EditText) returned.findViewById(R.id.et_refund_reason)).setText("包装破损");
        tap(returned.findViewById(R.id.tv_return_comfir));
        TestServers.settle(300);
        android.app.Dialog tips = ShadowDialog.getLatestDialog();
        // One returned pack at 40.0 gives the ￥40.0 refund shown.
        assertEquals("￥40.0", ((android.widget.TextView) tips.findViewById(R.id.tv_refund_money)).getText().toString());
        tap(tips.findViewById(R.id.tv_dialog_ok));
        TestServers.settle(300);
        assertTrue(returned.isFinishing());
        Map<String, Object> refund = TestServers.clinic().collection("supplier_refund_order").get(0);
        assertEquals("包装破损", refund.get("reason"));
        assertEquals(40.0, refund.get("totalPrice"));

        // 退货管理 shows the return awaiting review
        ((androidx.viewpager.widget.ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(3);
        TestServers.settle(300);
        List<String> shown = com.lanvilix.veldara.module.working.Workbench.texts(tab(purchase, 3));
        // The list of texts is the failure message, so a failing run prints what the tab actually
        // showed.
        assertTrue(shown.toString(), shown.contains("待审核") && shown.contains("￥40(未退款)"));
        tap(Workbench.inRow(withText(tab(purchase, 3).findViewById(R.id.rv_live), String.valueOf(order.get("id"))), R.id.ll_root));
        ReturnedPurchaseDetailsActivity returnDetail = opened(purchase, ReturnedPurchaseDetailsActivity.class);
        View returnedLine = (View) withText(returnDetail.findViewById(R.id.rv_live), "当归片").getParent();
        assertEquals("1", ((android.widget.TextView) returnedLine.findViewById(R.id.tv_med_return)).getText().toString());
    }

    @Test
    public void aDraftPickedFromTheMenuFillsTheCart() {
        HomeActivity home = stockHome("13823010302");
        // The draft's generated id links it to its detail line through orderId, stored as a
        // string.
        Map<String, Object> draft = put("purchase_draft", "orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "supplierOrgId", 0);
        put("purchase_order_detail", "orderId", String.valueOf(draft.get("id")), "commodityId", "c-1", "commodityName", "黄芪片", "medicinalType", "中药颗粒袋装", "price", 2.5, "commodityCount", 4);
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        tap(purchase.findViewById(R.id.tv_title_left));
        // The popup menu's lishichuf item is triggered directly instead of tapping it, which opens
        // SelectDraftActivity.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.lishichuf, 0);
        com.lanvilix.veldara.module.my.widget.SelectDraftActivity drafts = opened(purchase, com.lanvilix.veldara.module.my.widget.SelectDraftActivity.class);
        // Confirming with no draft selected is refused with a toast.
        assertEquals("请选择需要添加的草稿", toastAfter(drafts.findViewById(R.id.tv_check)));
        tap(Workbench.inRow(withText(drafts.findViewById(R.id.recyclerView), String.valueOf(draft.get("id"))), R.id.ll_item_root));
        tap(drafts.findViewById(R.id.tv_check));
        TestServers.settle(300);
        assertTrue(drafts.isFinishing());
        // The cart count shows 4, the commodityCount of the draft's only line.
        assertEquals("4", ((android.widget.TextView) purchase.findViewById(R.id.tv_num)).getText().toString());
        // FragmentMedicine.buyerCar is a static cart keyed by commodityId, so the draft's line
        // appears under "c-1".
        assertEquals("黄芪片", com.lanvilix.veldara.module.my.widget.FragmentMedicine.buyerCar.getBuyMedicineList().get("c-1").getFullName());
    }

    /** 采购管理 → 收货管理 → that order's delivery detail. */
    private static PurchaseDetilAcitivity received(HomeActivity home, String orderId) {
        // Opens 采购管理 from the home grid and selects page 2 of the ViewPager before searching its
        // list for the order id.
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((androidx.viewpager.widget.ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(2); // 收货管理
        TestServers.settle(300);
        tap(Workbench.inRow(withText(receiving(purchase).findViewById(R.id.rv_live), orderId), R.id.ll_root));
        return opened(purchase, PurchaseDetilAcitivity.class);
    }

    @Test
    public void aBatchEditedWithNoExpiryIsStockedWithNone() {
        HomeActivity home = stockHome("13815010303");
        // Batch management is switched on before the detail screen opens, so each line offers the
        // batch popup tapped below.
        UserDataUtils.getInstance().getOrgInfo().setBatchManage(1);
        Map<String, Object> delivery = put("deliver_goods", "orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "orderId", "PO-303",
                "deliveryOrgName", "康宁医药", "totalMoney", 40.0, "orderStatus", 4);
        line(delivery, "sn-303", "金银花颗粒", 10, 4.0);
        PurchaseDetilAcitivity detail = received(home, "PO-303");
        TestServers.settle(300);
        tap(Workbench.inRow(withText(detail.findViewById(R.id.rv_medicine), "金银花颗粒"), R.id.ll_youxiaoqi));
        View batch = SellDrugsAcitivityTest.popup();
        ((EditText) batch.findViewById(R.id.et_scph)).setText("B303"); // a batch number, no expiry picked
        tap(batch.findViewById(R.id.btn_Compelete));
        tap(detail.findViewById(R.id.tv_check));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        TestServers.settle(2000);
        Map<String, Object> stocked = TestServers.clinic().matching("stock_detail", Collections.singletonMap("medicineId", "sn-303")).get(0);
        // With no expiry picked, the stock row stores the batch number together with an empty
        // effectiveTime.
        assertEquals(java.util.Arrays.asList("B303", ""), java.util.Arrays.asList(stocked.get("batchNo"), stocked.get("effectiveTime")));
    }

    @Test
    public void aSupplierNeedsAMobileNumber() {
        stockHome("13815010302");
        // The add screen is built directly rather than through the supplier list; stockHome is
        // still needed so that a user is logged in.
        AddSupplierActivity add = org.robolectric.Robolectric.buildActivity(AddSupplierActivity.class).setup().get();
        fill(add, "12345");
        assertEquals("请输入正确手机号码!", toastAfter(add.findViewById(R.id.save)));
        // A malformed phone and an empty phone get different messages, and neither one saves a
        // supplier.
        fill(add, "");
        assertEquals("请输入联系人手机号码!", toastAfter(add.findViewById(R.id.save)));
        assertTrue(TestServers.clinic().collection("supplier").isEmpty());
    }

    static void fill(AddSupplierActivity add, String phone) {
        ((EditText) add.findViewById(R.id.et_gys_name)).setText("康宁医药");
        ((EditText) add.findViewById(R.id.et_lxr_name)).setText("王经理");
        ((EditText) add.findViewById(R.id.et_lxr_phone)).setText(phone);
        // onSubmit is called with an area name and its codes, so the test does not have to work
        // the picker wheel.
        add.onSubmit("广东省广州市天河区", 44, 4401, 440106); // the area picked on the wheel
        ((EditText) add.findViewById(R.id.et_xiangxidizhi)).setText("天河路1号");
    }

    static void line(Map<String, Object> delivery, String serialNo, String name, int count, double price) {
        Map<String, Object> l = new HashMap<>();
        // gid links the line to the delivery through the delivery's id in string form, so the
        // delivery must already be stored; retailPrice is set to twice the price, for example 4.0
        // gives 8.0.
        l.put("gid", String.valueOf(delivery.get("id")));
        l.put("medicineSerialNo", serialNo);
        l.put("commodityName", name);
        l.put("saleTotal", count);
        l.put("price", price);
        l.put("retailPrice", price * 2);
        TestServers.clinic().put("deliver_goods_detail", l);
    }

    static View tab(PurchaseRequestManagementAcitivity purchase, int function) {
        for (Fragment f : purchase.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their "function" argument: 1 is 采购历史, 2 收货管理 and 3 退货管理 as the
            // tests use them; only pages already created appear in the fragment list.
            if (f instanceof PurchaseRequestHistoryFragment && f.getArguments().getInt("function") == function) return f.getView();
        }
        throw new AssertionError("no tab " + function);
    }

    static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Keys and values alternate, so an odd-length argument list throws at kv[i + 1] and a
        // non-String key throws on the cast; the stored map is returned, and callers read its "id"
        // from it.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return TestServers.clinic().put(collection, m);
    }

    static View receiving(PurchaseRequestManagementAcitivity purchase) {
        // Same lookup as tab with function fixed at 2, the receiving page.
        for (Fragment f : purchase.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseRequestHistoryFragment && f.getArguments().getInt("function") == 2) return f.getView();
        }
        throw new AssertionError("no 收货管理 tab");
    }
}
