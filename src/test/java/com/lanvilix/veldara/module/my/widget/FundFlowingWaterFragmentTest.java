/*
 * Checks the wallet's purchase-account ledger against rows put into the clinic server: a supplier
 * and its medicine, pay type, freight, an address, and a 100 balance with its recharge, plus a
 * second account with a recharge of its own. The test then buys two units through 采购管理, pays from
 * the balance, opens the wallet from the My tab, and reads the balance and both 明细 lists. Each
 * step that waits on the server is followed by TestServers.settle, so replies land before views
 * are read.
 */
package com.lanvilix.veldara.module.my.widget;

import android.widget.RadioButton;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.activity.MyWalletActivity;
import com.lanvilix.veldara.module.my.activity.OrderInfoActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.inRow;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;

/** 我的零钱 → 明细: a purchase paid from the balance with a supplier is a row of that account's ledger, after its recharge. */
@RunWith(RobolectricTestRunner.class)
public class FundFlowingWaterFragmentTest {
    @Test
    public void aPurchasePaidFromTheBalanceIsListedUnderItsAccount() {
        // The permissions add the purchasing entries to the owner menu, which is what puts 采购管理 on
        // the workbench; the role is stored before the approved home is built.
        put("role", "id", 1, "permissions", Workbench.OWNER_MENU + ",enters_sells_saves,purchasing_application");
        HomeActivity home = Workbench.approvedHome("13960370001");
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // The supplier is tied to the logged-in clinic's org id, read after login, and org 7101
        // links the supplier, commodity, sale settings, freight, balance and stream rows.
        put("supplier", "clinicOrgId", clinic, "supplierOrgId", 7101, "supplierOrgName", "药供七一", "priceSystemId", "p1");
        Map<String, Object> medicine = put("commodity", "orgId", 7101, "fullName", "当归片", "sellPrice", 20.0, "typeName", "中药颗粒袋装", "stock", 100);
        // medicineId repeats, as a string, the id the server gave the commodity when it was put.
        medicine.put("medicineId", String.valueOf(medicine.get("id")));
        put("sale_set", "orgId", "7101", "purchasePayType", "3");
        put("freight", "orgId", 7101, "expressType", 1, "postage", 8, "pastName", "快递");
        put("receive_address", "orgId", clinic, "receiveName", "王收", "mobile", "13960370001", "addr", "一号路", "defaultFlag", 1);
        // A balance of 100 and one recharge stream from 0 to 100 make the ledger's first row.
        put("account_balance", "type", 7101, "orgId", clinic, "accountMoney", 100.0);
        put("balance_stream", "orgId", 7101, "subOrgId", clinic, "streamType", 1, "beforeMoney", 0, "streamMoney", 100, "accountMoney", 100, "createTime", "2020-01-01 09:00:00");
        put("org", "id", 7102, "orgName", "共享七二"); // a share account's recharge: not a purchase account's row
        // The 7102 balance and its recharge carry the same time but must stay out of the purchase
        // ledger; the size check below proves they do.
        put("account_balance", "type", 7102, "orgId", clinic, "accountMoney", 30.0);
        put("balance_stream", "orgId", 7102, "subOrgId", clinic, "streamType", 1, "beforeMoney", 0, "streamMoney", 30, "accountMoney", 30, "createTime", "2020-01-01 09:00:00");

        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchasing = opened(home, PurchaseRequestManagementAcitivity.class);
        TestServers.settle(600);
        // Two taps add two units at 20.0 each.
        tap(inRow(withText(purchasing.findViewById(R.id.recyclerView), "当归片"), R.id.add));
        tap(inRow(withText(purchasing.findViewById(R.id.recyclerView), "当归片"), R.id.add));
        tap(purchasing.findViewById(R.id.tv_check));
        OrderInfoActivity checkout = opened(purchasing, OrderInfoActivity.class);
        TestServers.settle(600);
        ((RadioButton) checkout.findViewById(R.id.rb_pay_balance)).setChecked(true);
        tap(checkout.findViewById(R.id.tv_check));
        TestServers.settle(600);

        home.checkMyTab();
        TestServers.settle(600);
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) ; // what the workbench opened before
        tap(home.findViewById(R.id.ll_my_wallet));
        TestServers.settle(600);
        MyWalletActivity wallet = opened(home, MyWalletActivity.class);
        TestServers.settle(600);
        // The remaining balance is 100 - 48 = 52, where 48 is two units at 20 plus postage 8 (2 ×
        // 20 + 8).
        assertEquals("52", ((android.widget.TextView) wallet.findViewById(R.id.tv_money_balance_purchase)).getText().toString());
        tap(wallet.findViewById(R.id.tv_detail_purchase)); // 明细 of the purchase accounts
        List<String> all = rows(opened(wallet, ContainerActivity.class));
        // The rows run newest first, the purchase (- 48) above the recharge (+ 100); index 0 is
        // the title, and rows() has already dropped the times.
        assertEquals(all.toString(), Arrays.asList("药供七一", "- 48", "药供七一", "+ 100"), all.subList(1, 5));
        assertEquals(all.toString(), 5, all.size()); // the title, then two rows
        // One account's 明细, opened from its row in the purchase list, shows the same two rows as
        // the list of all purchase accounts.
        tap(inRow(withText(wallet.findViewById(R.id.rv_content_purchase), "药供七一"), R.id.tv_function)); // that account's
        assertEquals(all.subList(1, 5), rows(opened(wallet, ContainerActivity.class)).subList(1, 5));
    }

    /** The title and each row's holder and amount. */
    private static List<String> rows(ContainerActivity detail) {
        // Settles the page's request, then collects every text in the window and drops those
        // starting with four digits and a dash, the times, leaving the title followed by holder
        // and amount pairs.
        TestServers.settle(600);
        List<String> out = texts(detail.getWindow().getDecorView());
        out.removeIf(t -> t.matches("\\d{4}-.*"));
        return out;
    }

    /**
     * Builds a map from alternating key and value arguments and stores it in the named collection;
     * kv needs an even length with String keys, or the cast or kv[i + 1] throws. The return value
     * is what the server gives back, which callers use as the stored row with its id.
     */
    private static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return TestServers.clinic().put(collection, m);
    }
}
