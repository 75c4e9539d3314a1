/*
 * Checks the stock-count dialog and the medicine ledger. countInStore grants the owner role the
 * drug_warehouse permission, logs in, stores medicine m with a stock of 20 in 中西成药, opens 药品信息 on
 * its 成药房 tab, and taps the first row's 盘存. The tests then drive the dialog and read the effects
 * back from m itself, which the store keeps, and from the ledger opened from the row. page finds
 * the tab's fragment by its homeTabIndex argument.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.medstore.fragment.MedStoreCartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Workbench → 药品信息: a medicine's stock count dialog (盘存), and its ledger (台账). */
@RunWith(RobolectricTestRunner.class)
public class StandingBookActivityTest {
    static {
        TestServers.clinic();
    }

    /** A medicine counted in its row's 盘存 dialog (steps from the typed count, count and price saved) shows in the ledger its row opens. */
    @Test
    public void stockCountShowsInTheLedger() {
        // The map must be mutable because countInStore adds fields to it before storing it.
        Map<String, Object> m = new java.util.HashMap<>(Map.of("fullName", "板蓝根颗粒", "retailPrice", 12.0));
        DrugStoreManagementAcitivity store = countInStore("13822010306", m);
        View page = page(store);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.tv_num);
        assertEquals("板蓝根颗粒", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        // The dialog starts at the stocked count of 20.
        assertEquals("20", num.getText().toString());
        num.setText("25");
        // The plus step counts from the typed 25 rather than from 20, giving 26.
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("26", num.getText().toString());
        num.setText("x"); // unreadable: a toast, the last count kept
        tap(dialog.findViewById(R.id.iv_jianshao));
        assertEquals("请输入要统一修改的数量！", ShadowToast.getTextOfLatestToast());
        // The field shows 25 after the refused step, not the 26 the plus step displayed.
        assertEquals("25", num.getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_price)).setText("13.5");
        // Confirming saves both the count and the price into the stored medicine, seen through m
        // after settling.
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        TestServers.settle(300);
        assertEquals(25L, ((Number) m.get("stock")).longValue());
        assertEquals(13.5, ((Number) m.get("retailPrice")).doubleValue(), 0.001);

        // Tapping the row's name opens the ledger for that medicine.
        tapHolder(Workbench.laidOut(page.findViewById(R.id.rv_live)).findViewById(R.id.tv_name)); // the row
        StandingBookActivity book = Workbench.opened(store, StandingBookActivity.class);
        View line = Workbench.laidOut(book.findViewById(R.id.rv_live)).findViewById(R.id.tv_type);
        assertEquals("台账", ((TextView) book.findViewById(R.id.tv_title)).getText().toString());
        // The count raised the stock from 20 to 25, so the ledger shows a 盘盈 entry of +5 with a
        // balance of 25.
        assertEquals("盘盈", ((TextView) line).getText().toString());
        // The other fields are siblings of the type label, so they are found from its parent row.
        line = (View) line.getParent();
        assertEquals("+5", ((TextView) line.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("结存25", ((TextView) line.findViewById(R.id.tv_sum)).getText().toString());
    }

    /** An emptied count in the 盘存 dialog is refused: nothing is saved and the dialog stays open. */
    @Test
    public void anEmptiedCountIsNotSaved() {
        Map<String, Object> m = new java.util.HashMap<>(Map.of("fullName", "连花清瘟胶囊", "retailPrice", 15.0));
        countInStore("13822010309", m);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("");
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        TestServers.settle(300);
        assertEquals(20L, ((Number) m.get("stock")).longValue()); // not the dialog's starting 10
        assertTrue(dialog.isShowing());
        assertEquals("请输入要统一修改的数量！", ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the view holding this one that takes the click (a tile's or row's root). */
    private static void tapHolder(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Climbs to the first ancestor with a click listener, so some ancestor must have one; taps
        // go through MedStoreCartTest's tap.
        tap(v);
    }

    /** Signs in with the owner's 药品信息 tile, stocks 20 of medicine m in 成药房 and opens its row's 盘存 dialog. */
    private static DrugStoreManagementAcitivity countInStore(String phone, Map<String, Object> m) {
        // Every role with id 1 is extended, whichever test stored it.
        for (Map<String, Object> role : TestServers.clinic().matching("role", Collections.singletonMap("id", 1))) {
            role.put("permissions", role.get("permissions") + ",drug_warehouse"); // the owner's 药品信息 tile, whichever test put the role
        }
        HomeActivity home = DrugStoreManagementAcitivityTest.stockHome(phone);
        // orgId is read only after stockHome has logged in, so the medicine belongs to that user's
        // clinic.
        m.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        m.put("typeName", "中西成药");
        m.put("stock", 20);
        m.put("status", 1);
        TestServers.clinic().put("medicine_clinic", m);
        tapHolder(Workbench.withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = Workbench.opened(home, DrugStoreManagementAcitivity.class);
        tapHolder(Workbench.withText(store.findViewById(R.id.live_sliding_tab), "成药房"));
        // The list is laid out first; findViewById then returns the first tv_pancun in the tree,
        // which is the only stocked medicine.
        tap(Workbench.laidOut(page(store).findViewById(R.id.rv_live)).findViewById(R.id.tv_pancun));
        return store;
    }

    /**
     * Picks the fragment whose arguments carry homeTabIndex 1; get() throws if there is none.
     */
    private static View page(DrugStoreManagementAcitivity store) {
        return store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("homeTabIndex") == 1).findFirst().get().getView();
    }
}
