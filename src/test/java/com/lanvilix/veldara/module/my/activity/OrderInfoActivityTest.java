/*
 * Drives the supply-purchase checkout end to end in Robolectric against the TestServers clinic
 * store. Each test seeds rows through put, keyed on the logged-in user's orgId, then walks from
 * the home screen's function grid into purchasing and on to checkout, calling TestServers.settle
 * after every step that loads data. Assertions read both the on-screen text and the records the
 * checkout writes back into the same store. The click helper is the only way the tests tap, so
 * APPUtil's debounce is cleared before every tap.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A supply purchase from the workbench's purchasing, checked out and posted to the supplier. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {
    static {
        // Runs TestServers.clinic() once when the class loads, before any test body seeds or reads
        // the store.
        TestServers.clinic();
    }

    @Test
    public void cartChecksOutWithTheDefaultAddressPostageAndBalanceGateAndThePurchaseIsPosted() {
        // Role 1 is given the owner menu plus enters_sells_saves before approvedHome logs in, so
        // the home screen built afterwards carries the 采购管理 tile clicked below.
        Map<String, Object> role = new HashMap<>();
        role.put("id", 1);
        role.put("permissions", Workbench.OWNER_MENU + ",enters_sells_saves");
        TestServers.clinic().put("role", role);
        HomeActivity home = Workbench.approvedHome("13810510911");
        // The clinic's orgId is read after login because the supplier link, balance and addresses
        // must carry it for the checkout to find them.
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // The supplier link and the commodity both use org 7001, which ties the medicine to that
        // supplier's catalogue.
        Map<String, Object> supplier = put("supplier", "clinicOrgId", clinic, "supplierOrgId", 7001, "supplierOrgName", "药供一号", "priceSystemId", "p1");
        Map<String, Object> medicine = put("commodity", "orgId", 7001, "fullName", "当归片", "sellPrice", 40.0, "typeName", "中药颗粒袋装", "manufacturer", "甲厂", "stock", 100);
        // put returns the stored map, which by now holds the id the store assigned; that id is
        // copied as a string into medicineId.
        medicine.put("medicineId", String.valueOf(medicine.get("id")));
        // The supplier's sale settings are keyed by orgId as a string, unlike the numeric orgIds
        // of the other rows.
        put("sale_set", "orgId", "7001", "purchasePayType", "1,2,3");
        // The supplier's postage of 8 is added to the goods: 2 × 40 + 8 = 88.
        put("freight", "orgId", 7001, "expressType", 1, "postage", 8, "pastName", "快递");
        // A balance of 50 is below the 88 total, so the balance option must come up disabled with
        // the shortfall message.
        put("account_balance", "type", 7001, "orgId", clinic, "accountMoney", 50.0);
        // Two addresses are stored, and only the second is flagged default; the checkout must pick
        // it even though it was stored last.
        put("receive_address", "orgId", clinic, "receiveName", "王收", "mobile", "13810510911", "addr", "一号路", "addrType", 1, "defaultFlag", 0);
        put("receive_address", "orgId", clinic, "receiveName", "李默认", "mobile", "13810510912", "addr", "二号路", "addrType", 1, "defaultFlag", 1);

        click(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchasing = opened(home, PurchaseRequestManagementAcitivity.class);
        // Waits for the purchasing list to load before its rows are looked up.
        TestServers.settle(600);
        RecyclerView medicines = purchasing.findViewById(R.id.recyclerView);
        // Two taps on the row's add button put a quantity of 2 in the cart, which gives the 2 × 40
        // in the total.
        click(Workbench.inRow(withText(medicines, "当归片"), R.id.add));
        click(Workbench.inRow(withText(medicines, "当归片"), R.id.add));
        click(purchasing.findViewById(R.id.tv_check));
        OrderInfoActivity checkout = opened(purchasing, OrderInfoActivity.class);
        TestServers.settle(600);
        List<String> shown = texts(checkout.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("李默认   13810510912")); // the default-flagged address
        assertEquals("¥88.00", text(checkout, R.id.tv_real_pay_money)); // 2 x 40 + postage 8
        assertEquals("余额不足，当前余额50元", text(checkout, R.id.tv_available_balance));
        assertFalse(checkout.findViewById(R.id.rb_pay_balance).isEnabled());

        // The first check-out has no payment method chosen, so it is refused with a toast.
        click(checkout.findViewById(R.id.tv_check));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioButton) checkout.findViewById(R.id.rb_pay_wx)).setChecked(true); // the balance is short: WeChat
        // Once WeChat is checked, the same button posts the order, and after settling the checkout
        // screen is finishing.
        click(checkout.findViewById(R.id.tv_check));
        TestServers.settle(600);
        assertTrue(checkout.isFinishing());
        // The order is found by its suppilerOrgId matched as the string "7001", the key the stored
        // order carries.
        Map<String, Object> order = TestServers.clinic().matching("purchase_order", java.util.Collections.singletonMap("suppilerOrgId", "7001")).get(0);
        assertEquals("李默认", order.get("receiver"));
        // Choosing the WeChat radio arrives in the order as payment 1, stored as a long.
        assertEquals(1L, order.get("payment"));
        assertEquals(88.0, order.get("totalMoney"));
        // Both sides are compared as strings because the supplier row holds an Integer and the
        // order may hold another type.
        assertEquals(String.valueOf(supplier.get("supplierOrgId")), String.valueOf(order.get("suppilerOrgId")));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressAddedFromTheCheckoutBecomesTheDefaultAndAnotherIsDeleted() {
        // Logs in through DrugStoreManagementAcitivityTest's stockHome, whose home screen also has
        // the 采购管理 tile.
        HomeActivity home = com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome("13810510912");
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        put("supplier", "clinicOrgId", clinic, "supplierOrgId", 7002, "supplierOrgName", "药供二号", "priceSystemId", "p1");
        Map<String, Object> medicine = put("commodity", "orgId", 7002, "fullName", "黄芪片", "sellPrice", 10.0, "typeName", "中药颗粒袋装", "stock", 100);
        medicine.put("medicineId", String.valueOf(medicine.get("id")));
        // The old address starts as the org's only default, so saving a new default must displace
        // it.
        Map<String, Object> old = put("receive_address", "orgId", clinic, "receiveName", "王旧", "mobile", "13810510913", "addr", "旧路", "defaultFlag", 1);
        click(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchasing = opened(home, PurchaseRequestManagementAcitivity.class);
        TestServers.settle(600);
        click(Workbench.inRow(withText(purchasing.findViewById(R.id.recyclerView), "黄芪片"), R.id.add));
        click(purchasing.findViewById(R.id.tv_check));
        OrderInfoActivity checkout = opened(purchasing, OrderInfoActivity.class);

        // 更换 → the org's addresses → 添加: a new default address saved
        click(checkout.findViewById(R.id.tv_change));
        // 更换 opens the address list, and its fl_add button opens the add form.
        OrderInfoAddressSetActivity list = opened(checkout, OrderInfoAddressSetActivity.class);
        click(list.findViewById(R.id.fl_add));
        OrderInfoAddressAddActivity add = opened(list, OrderInfoAddressAddActivity.class);
        ((TextView) add.findViewById(R.id.et_user_name)).setText("李新");
        ((TextView) add.findViewById(R.id.et_user_phone)).setText("13810510914");
        ((TextView) add.findViewById(R.id.tv_user_address)).setText("广东省 广州市 天河区"); // picked on the area wheel
        ((TextView) add.findViewById(R.id.et_user_address_detail)).setText("天河路1号");
        ((android.widget.CompoundButton) add.findViewById(R.id.s_address)).setChecked(true);
        // After saving and settling, the add form finishes and control returns to the list and the
        // checkout.
        click(add.findViewById(R.id.tv_save));
        TestServers.settle(300);
        assertTrue(add.isFinishing());

        // the list again: the new one the default, the old one deleted
        click(checkout.findViewById(R.id.tv_change));
        // The list is reopened from the checkout so it reloads the addresses saved so far.
        list = opened(checkout, OrderInfoAddressSetActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // The row joins the area and the detail with no separators, so "广东省 广州市 天河区" plus "天河路1号"
        // shows as one run of text.
        assertTrue(texts(rows).toString(), texts(rows).contains("广东省广州市天河区天河路1号"));
        click(Workbench.inRow(withText(rows, "王旧  13810510913"), R.id.tv_delete));
        // The delete confirmation is a MaterialDialogs dialog, and its confirm button is found by
        // its DialogAction.POSITIVE tag.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        TestServers.settle(300);
        // After the delete only the new address is left for the org, and it carries defaultFlag 1;
        // the flag is read through Number because its stored type may vary.
        List<Map<String, Object>> left = TestServers.clinic().matching("receive_address", java.util.Collections.singletonMap("orgId", clinic));
        assertEquals(1, left.size());
        assertEquals("李新", left.get(0).get("receiveName"));
        assertEquals(1L, ((Number) left.get(0).get("defaultFlag")).longValue());
        // The rows view itself no longer shows the deleted address either.
        assertFalse(texts(rows).contains("王旧  13810510913"));
    }

    /**
     * Builds a row from alternating key and value arguments and stores it in the named collection.
     * Keys must be Strings; an odd count fails on kv[i + 1]. It returns whatever the store's put
     * returns, which the tests use to read the assigned id.
     */
    private static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return TestServers.clinic().put(collection, m);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clears APPUtil's lastClickTime so its debounce cannot swallow taps made in quick succession.
     * It then climbs from the view to the nearest ancestor with a click listener, stopping below a
     * RecyclerView so the list itself is never clicked, or stopping at the root.
     */
    private static void click(View v) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }
}
