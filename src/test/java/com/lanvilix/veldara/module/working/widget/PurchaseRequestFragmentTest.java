/*
 * Drives the purchase screen end to end against the TestServers.clinic() backend. It seeds a
 * supplier, its commodities and two agreed prescriptions, then picks the supplier and the 中药饮片
 * category. It then loads each prescription through the title menu and the result hand-back in
 * load. A prescription whose medicines the supplier does not sell only raises a toast. One whose
 * medicines it sells fills FragmentMedicine.buyerCar with the supplier's commodities at the
 * prescribed amounts.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 采购申请 → 协定处方: a manufacturer's prescription loaded fills the cart with the supplier's commodities of its medicines. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestFragmentTest {
    static {
        // Runs once when the class loads, before any test method, so the backend every helper
        // writes into already exists.
        TestServers.clinic();
    }

    @Test
    public void aPrescriptionLoadsTheSuppliersCommoditiesOfItsMedicines() {
        HomeActivity home = stockHome("13937010301");
        // The org's generated id becomes the supplier id that the supplier link and two of the
        // commodities point at.
        Object supplier = put("org", "orgName", "康宁医药").get("id");
        put("supplier", "clinicOrgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "supplierOrgId", supplier, "orgName", "康宁医药", "priceSystemId", "p1");
        // Two commodities belong to the supplier. The third shares medicinalId m-1 with 当归片 but
        // belongs to another org, so it must stay out of the cart.
        for (Object[] c : new Object[][]{{supplier, "当归片", "m-1"}, {supplier, "黄芪片", "m-2"}, {990371, "别家当归", "m-1"}}) {
            Map<String, Object> commodity = put("commodity", "orgId", c[0], "fullName", c[1], "medicinalId", c[2], "sellPrice", 4.0, "typeName", "中药饮片");
            // medicineId copies the id that put just assigned, so it can only be set after the
            // put; the returned map is written to directly.
            commodity.put("medicineId", String.valueOf(commodity.get("id")));
        }
        // The amounts 10 and 6 are the useOnce values expected back as cart counts.
        recipe("当归补血汤", line("m-1", 10), line("m-2", 6));
        // m-9 matches no seeded commodity, so loading this prescription has nothing to add.
        recipe("甘草汤", line("m-9", 5));
        Workbench.tile(home, "采购管理");
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        tap(purchase.findViewById(R.id.ll_type_select));
        // The supplier picker is a popup window, and the newest one is the list just opened.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "康宁医药"));
        tap(Workbench.inRow(withText(purchase.findViewById(R.id.rv_left_type), "中药饮片"), R.id.ll_item_root));
        // Lets the supplier's commodity list load before any prescription is applied.
        TestServers.settle(300);

        load(purchase, "甘草汤");
        assertEquals("该供应商没有该处方里面的药品或者该处方药品没有设定价格", ShadowToast.getTextOfLatestToast());
        load(purchase, "当归补血汤");
        Map<String, Integer> cart = new TreeMap<>();
        // Keying by full name in a TreeMap gives a sorted, stable string whatever order buyerCar
        // keeps; 别家当归 would appear here if the supplier filter failed.
        FragmentMedicine.buyerCar.getBuyNumList().forEach((id, n) -> cart.put(FragmentMedicine.buyerCar.getBuyMedicineList().get(id).getFullName(), n));
        assertEquals("{当归片=10, 黄芪片=6}", cart.toString());
    }

    /** 协定处方 from the title's menu, the prescription's 载入. */
    private static void load(PurchaseRequestManagementAcitivity purchase, String name) {
        tap(purchase.findViewById(R.id.tv_title_left));
        // Fires the 协定处方 item straight from the popup menu instead of tapping its row.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.xiedingchuf, 0);
        CipherPrescriptionActivity list = opened(purchase, CipherPrescriptionActivity.class);
        // The text view holding the name sits directly inside its row, so its parent is the row.
        View row = (View) withText(list.findViewById(R.id.rv_live), name).getParent();
        tap(row.findViewById(R.id.tv_detil));
        // Robolectric does not pass results between activities, so the list's result intent is
        // handed back to the purchase screen by hand as RESULT_OK.
        shadowOf(purchase).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TestServers.settle(300);
    }

    /**
     * Builds one recipeDetailList entry: the medicinalId it refers to, and its amount under
     * useOnce.
     */
    private static Map<String, Object> line(String medicineId, int amount) {
        Map<String, Object> l = new HashMap<>();
        l.put("medicineId", medicineId);
        l.put("useOnce", amount);
        return l;
    }

    @SafeVarargs
    private static void recipe(String name, Map<String, Object>... lines) {
        put("medicinal_recipe", "pname", name, "keshi", "内科", "medicineType", "中药饮片", "manufacturerOrgId", 77, "recipeDetailList", Arrays.asList(lines));
    }

    private static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Reads kv as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, and a
        // non-String key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return TestServers.clinic().put(collection, m);
    }
}
