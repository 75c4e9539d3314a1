/*
 * Exercises the medicine catalogue (药品信息) and its add and edit forms through the UI under
 * Robolectric. Medicines are seeded with SellDrugsAcitivityTest.medicine and results are read back
 * from the clinic server's collections. stockHome stores role 1 with the stock permissions if it
 * is not yet there, then logs in through approvedHome; as its comment says, it must run before the
 * JVM's first login. pharmacy finds the 成药房 page among the activity's fragments by its
 * homeTabIndex argument, and added returns the single medicine_clinic record with a given name.
 * After each tap that reaches the server, the tests call TestServers.settle before asserting.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.user.taxi.activity.TaxiDriverCalls;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medicine catalogue (药品信息) — search, shelf off, a row's price, a new medicine and its edit. */
@RunWith(RobolectricTestRunner.class)
public class DrugStoreManagementAcitivityTest {
    static {
        // Touched when the class loads, before any test logs in.
        TestServers.clinic();
    }

    /** The owner's menu with the stock tiles (role 1, put before the first login of the JVM). */
    public static HomeActivity stockHome(String phone) {
        // The role record is keyed by id 1, and its permissions string is the workbench owner's
        // menu followed by the stock tiles.
        Map<String, Object> role = new HashMap<>();
        role.put("id", 1);
        role.put("permissions", com.lanvilix.veldara.module.working.Workbench.OWNER_MENU + ",enters_sells_saves,drug_warehouse,drug_inventory,supplier_maintenance,sharing_drug_orders,library_history,purchase_history,receiving_management,purchasing_application");
        // The role is put only if no record with id 1 exists, so calling stockHome again in the
        // same JVM does not add a duplicate role.
        if (TestServers.clinic().matching("role", Collections.singletonMap("id", 1)).isEmpty()) TestServers.clinic().put("role", role);
        return approvedHome(phone);
    }

    @Test
    public void catalogueSearchesShelvesRepricesAddsAndEdits() {
        HomeActivity home = stockHome("13815010101");
        // medicine returns the stored map, so its price and status can be read after the app's
        // calls change them.
        Map<String, Object> amoxil = SellDrugsAcitivityTest.medicine("阿莫西林胶囊", "中西成药", 1.5);
        SellDrugsAcitivityTest.medicine("布洛芬缓释胶囊", "中西成药", 2.0);
        tap(withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = opened(home, DrugStoreManagementAcitivity.class);
        // Choosing 成药房 makes the page with homeTabIndex 1 the one on screen, which is the page
        // pharmacy() returns.
        tap(withText(store.findViewById(R.id.live_sliding_tab), "成药房"));
        TestServers.settle(300);
        View page = pharmacy(store).getView();

        ((EditText) page.findViewById(R.id.et_input_common)).setText("阿莫");
        tap(page.findViewById(R.id.tv_search_common));
        TestServers.settle(300);
        RecyclerView rows = laidOut(page.findViewById(R.id.rv_live)).findViewById(R.id.rv_live);
        // The search for '阿莫' keeps only the first of the two seeded medicines.
        assertEquals(1, rows.getAdapter().getItemCount());

        // the row's retail price: typed in the dialog, saved on the server, shown in the row
        tap(rows.getChildAt(0).findViewById(R.id.ll_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_num)).setText("18.8");
        tap(price.findViewById(R.id.tv_dialog_ok));
        TestServers.settle(300);
        // The value typed in the price dialog is saved as retailPrice, so 1.5 becomes 18.8.
        assertEquals(18.8, ((Number) amoxil.get("retailPrice")).doubleValue(), 0.001);

        // the checked rows' prices by a scale (批量调价)
        ((android.widget.CheckBox) page.findViewById(R.id.recordcode)).setChecked(true);
        // With the page's box checked, the scale multiplies the saved price: 18.8 × 1.5 = 28.2.
        scaleChecked(page, "1.5");
        TestServers.settle(300);
        assertEquals(28.2, ((Number) amoxil.get("retailPrice")).doubleValue(), 0.001);

        // off the shelf after the confirmation
        tap(laidOut(rows).findViewById(R.id.tv_sold_out));
        // Shelving off waits for a confirmation popup. Once confirmed, status is '0';
        // String.valueOf lets the assertion hold whether the server stored a number or a string.
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertEquals("0", String.valueOf(amoxil.get("status")));

        // a new medicine from the title's menu: 3 boxes and 4 loose of "10 片/盒" make 34
        tap(store.findViewById(R.id.tv_title_left));
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.to_add_med));
        AddMedicineActivity add = opened(store, AddMedicineActivity.class);
        // The pack spec '10 片/盒' puts count, unit and pack unit in one field, which the save
        // splits.
        fill(add, "头孢克肟片", "10 片/盒", "12个月", "25", "20");
        ((EditText) add.findViewById(R.id.et_stock)).setText("3");
        ((EditText) add.findViewById(R.id.et_stock_small)).setText("4");
        // Stock is entered as 3 boxes plus 4 loose units, and the save converts it to the smallest
        // unit.
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        Map<String, Object> added = added("头孢克肟片");
        // The spec parts are saved as unitNo 10, unit 片 and packUnit 盒. Stock becomes 3 × 10 + 4 =
        // 34, and the validity '12个月' is saved as the number 12.
        assertEquals(10L, added.get("unitNo"));
        assertEquals("片", added.get("unit"));
        assertEquals("盒", added.get("packUnit"));
        assertEquals(34L, added.get("stock"));
        assertEquals(12L, added.get("periodValidityMonth"));
        // The new medicine is filed under the logged-in user's organisation.
        assertEquals((long) UserDataUtils.getInstance().getUserInfo().getOrgId(), ((Number) added.get("orgId")).longValue());
        // A successful save closes the form.
        assertTrue(add.isFinishing());

        // its edit from the list keeps the id
        ((EditText) page.findViewById(R.id.et_input_common)).setText("头孢");
        tap(page.findViewById(R.id.tv_search_common));
        TestServers.settle(300);
        // The edit button opens the same form filled from the record.
        tap(laidOut(rows).findViewById(R.id.tv_edit));
        AddMedicineActivity edit = opened(store, AddMedicineActivity.class);
        // The form shows the 34 stored units as 3 boxes again, since the loose 4 are in their own
        // field.
        assertEquals("3", ((EditText) edit.findViewById(R.id.et_stock)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_linshoujiage)).setText("30");
        tap(edit.findViewById(R.id.save));
        TestServers.settle(300);
        // Retail price 30 is saved as packRetailPrice, and the id stays the same. The edit
        // therefore updated the record instead of adding one; a second record would also make
        // added fail.
        assertEquals(30.0, ((Number) added("头孢克肟片").get("packRetailPrice")).doubleValue(), 0.001);
        assertEquals(added.get("id"), added("头孢克肟片").get("id"));
    }

    /** 批量调价 on 成药房 scales its checked rows only, not the rows left checked on 中药房. */
    @Test
    public void aScaleRepricesTheCheckedRowsOfThePageOnScreenOnly() {
        HomeActivity home = stockHome("13815010105");
        Map<String, Object> granules = SellDrugsAcitivityTest.medicine("黄芪颗粒", "中药颗粒袋装", 4.0);
        Map<String, Object> amoxil = SellDrugsAcitivityTest.medicine("阿莫西林胶囊", "中西成药", 2.0);
        tap(withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = opened(home, DrugStoreManagementAcitivity.class);
        TestServers.settle(300);
        // The 中药房 page, found by homeTabIndex 0, gets its box checked before switching tabs, so
        // checked rows exist off screen.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("homeTabIndex") == 0) ((android.widget.CheckBox) f.getView().findViewById(R.id.recordcode)).setChecked(true);
        }
        tap(withText(store.findViewById(R.id.live_sliding_tab), "成药房"));
        TestServers.settle(300);
        View page = pharmacy(store).getView();
        ((android.widget.CheckBox) page.findViewById(R.id.recordcode)).setChecked(true);
        // Only the 成药房 page's box is checked on screen before the scale is applied.
        scaleChecked(page, "1.5");
        TestServers.settle(300);
        // The medicine on screen goes from 2.0 × 1.5 to 3.0, while the granules on the other page
        // keep 4.0.
        assertEquals(3.0, ((Number) amoxil.get("retailPrice")).doubleValue(), 0.001);
        assertEquals(4.0, ((Number) granules.get("retailPrice")).doubleValue(), 0.001);
    }

    /** 批量调价 of the page's checked rows by the scale given. */
    private static void scaleChecked(View page, String scale) {
        // The scale dialog's input has no id of its own here, so it is reached as the first child
        // of fl_dialog_content.
        tap(page.findViewById(R.id.tv_change_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.fl_dialog_content)).getChildAt(0)).setText(scale);
        tap(dialog.findViewById(R.id.tv_dialog_ok));
    }

    /** A row's price dialog confirmed with its box cleared keeps the medicine's price instead of saving 0. */
    @Test
    public void aRowsPriceConfirmedWithTheBoxClearedIsKept() {
        HomeActivity home = stockHome("13815010106");
        Map<String, Object> amoxil = SellDrugsAcitivityTest.medicine("阿莫西林胶囊", "中西成药", 1.5);
        tap(withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = opened(home, DrugStoreManagementAcitivity.class);
        tap(withText(store.findViewById(R.id.live_sliding_tab), "成药房"));
        TestServers.settle(300);
        RecyclerView rows = laidOut(pharmacy(store).getView().findViewById(R.id.rv_live)).findViewById(R.id.rv_live);
        tap(rows.getChildAt(0).findViewById(R.id.ll_price));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_num)).setText("");
        // The box is emptied to "" before confirming.
        tap(price.findViewById(R.id.tv_dialog_ok));
        TestServers.settle(300);
        // The seeded 1.5 stays; an empty entry is not saved as 0.
        assertEquals(1.5, ((Number) amoxil.get("retailPrice")).doubleValue(), 0.001);
    }

    @Test
    public void theFormStopsAtTheFirstMissingFieldAndAtABadPackUnitAndWarnsOnALowPrice() {
        stockHome("13815010102");
        // The form is built directly, without the catalogue, once stockHome has logged in.
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        // The count taken before is compared at the end, so the test fails if any record was
        // added.
        int before = TestServers.clinic().collection("medicine_clinic").size();
        // fill leaves the pack spec empty and sets retail 5 against purchase 4.
        fill(add, "维生素C片", "", "12个月", "5", "4");
        ((EditText) add.findViewById(R.id.et_manufacturer)).setText("");
        // The checks run in order and stop at the first failure. Manufacturer is checked before
        // the pack spec, so with both missing only the manufacturer toast shows.
        assertEquals("请输入生产厂家", toastAfter(add.findViewById(R.id.save)));
        ((EditText) add.findViewById(R.id.et_manufacturer)).setText("某药厂");
        assertEquals("请选择包装规格", toastAfter(add.findViewById(R.id.save)));
        ((TextView) add.findViewById(R.id.tv_pack_unit)).setText("10片/盒"); // no space between count and unit
        // A spec with no space between the count and the unit is refused, so the save needs the
        // form 'count unit/pack'.
        assertEquals("包装规格异常，请重新选择包装规格！", toastAfter(add.findViewById(R.id.save)));
        ((TextView) add.findViewById(R.id.tv_pack_unit)).setText("100 片/瓶");
        ((EditText) add.findViewById(R.id.et_caigoujiage)).setText("5");
        // Purchase is now 5, equal to retail 5, so the save asks for confirmation instead of
        // sending.
        tap(add.findViewById(R.id.save));
        TestServers.settle(200);
        assertEquals(before, TestServers.clinic().collection("medicine_clinic").size()); // retail 5 <= purchase 5: asks first
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity starts, because the save is still waiting on that dialog.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** A save refused with a plain-text message (here the session ended meanwhile) sends the user to log in instead of crashing. */
    @Test
    public void aChineseMedicineSaveRefusedWithPlainTextAsksForLogin() {
        stockHome("13815010104");
        // The Chinese-medicine form gets its name from the fullName extra, and the test fills only
        // the spec and the two prices.
        AddMedicineChineseActivity add = Robolectric.buildActivity(AddMedicineChineseActivity.class,
                new Intent().putExtra("function", 2).putExtra("fullName", "黄芪")).setup().get();
        ((TextView) add.findViewById(R.id.tv_pack_unit)).setText("500 g/袋");
        ((EditText) add.findViewById(R.id.et_caigoujiage)).setText("20");
        ((TextView) add.findViewById(R.id.et_linshoujiage)).setText("30");
        // The token is read from HttpUtils' private mToken field. Logging it out on the server
        // leaves the app holding a token the server no longer accepts.
        String token = ReflectionHelpers.getField(HttpUtils.getInstance(), "mToken");
        TaxiDriverCalls.post(null, "api/base/app_login_api/f/logout", "token", token); // the session ends meanwhile
        int before = TestServers.clinic().collection("medicine_clinic").size();
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        // Nothing is saved, and the next activity started is the password login screen.
        assertEquals(before, TestServers.clinic().collection("medicine_clinic").size());
        assertEquals(ZLPWDLoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dosage unit picked for a Chinese medicine is saved with it. */
    @Test
    public void aChineseMedicineKeepsItsDosageUnit() {
        stockHome("13815010107");
        AddMedicineChineseActivity add = Robolectric.buildActivity(AddMedicineChineseActivity.class,
                new Intent().putExtra("function", 2).putExtra("fullName", "当归")).setup().get();
        ((TextView) add.findViewById(R.id.tv_pack_unit)).setText("500 g/袋");
        ((EditText) add.findViewById(R.id.et_caigoujiage)).setText("20");
        ((TextView) add.findViewById(R.id.et_linshoujiage)).setText("30");
        ((TextView) add.findViewById(R.id.tv_jiliang)).setText("10/g");
        // The dosage field holds '10/g', count and unit separated by a slash.
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        // Only the unit after the slash, 'g', is stored as dosageFormUnit.
        assertEquals("g", added("当归").get("dosageFormUnit"));
    }

    /** The toast a tap shows. */
    static String toastAfter(View v) {
        // Cleared first so that a toast from an earlier tap cannot be returned.
        ShadowToast.reset();
        tap(v);
        // Idling the main looper runs anything the tap posted, so a toast shown from a posted task
        // is also caught.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Returns null if the tap showed no toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the form's text fields and both radio groups. Stock is left to the caller, and callers
     * clear fields themselves to test the checks.
     */
    static void fill(AddMedicineActivity add, String name, String packUnit, String validity, String retail, String purchase) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_manufacturer)).setText("某药厂");
        ((TextView) add.findViewById(R.id.et_linshoujiage)).setText(retail);
        ((EditText) add.findViewById(R.id.et_caigoujiage)).setText(purchase);
        ((TextView) add.findViewById(R.id.tv_pack_unit)).setText(packUnit);
        ((TextView) add.findViewById(R.id.tv_data)).setText(validity);
        ((RadioGroup) add.findViewById(R.id.rg_otc)).check(R.id.chufangyao);
        ((RadioGroup) add.findViewById(R.id.rg_split)).check(R.id.rb_split_false);
    }

    @Test
    public void theStandardLibraryListsThePlatformsMedicinesOfTheKindAndImportsTheTicked() {
        HomeActivity home = stockHome("13815010103");
        // Three platform medicines are seeded: two of kind 中西成药 and one of 中药饮片, all with the spec
        // '10片/盒'.
        for (String[] p : new String[][]{{"中西成药", "阿奇霉素片", "甲厂"}, {"中西成药", "氯雷他定片", "乙厂"}, {"中药饮片", "黄连", "丙厂"}}) {
            Map<String, Object> m = new HashMap<>();
            m.put("typeName", p[0]);
            m.put("fullName", p[1]);
            m.put("manufacturer", p[2]);
            m.put("spec", "10片/盒");
            TestServers.clinic().put("platform_medicine", m);
        }
        tap(withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = opened(home, DrugStoreManagementAcitivity.class);
        tap(withText(store.findViewById(R.id.live_sliding_tab), "成药房"));
        tap(store.findViewById(R.id.tv_title_left));
        // The same title menu as for a new medicine, this time with the library item.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.to_med_libs));
        MedicineStandLibActivity lib = opened(store, MedicineStandLibActivity.class);
        List<String> listed = com.lanvilix.veldara.module.working.Workbench.texts(lib.findViewById(R.id.recyclerView));
        // The library lists only the kind of the page it was opened from: both 中西成药 names, without
        // the 中药饮片 one. The list is the assertion message.
        assertTrue(listed.toString(), listed.containsAll(java.util.Arrays.asList("阿奇霉素片", "氯雷他定片")) && !listed.contains("黄连"));
        // Tapping a row's root ticks it, and only ticked rows are imported.
        tap(com.lanvilix.veldara.module.working.Workbench.inRow(withText(lib.findViewById(R.id.recyclerView), "氯雷他定片"), R.id.ll_item_root));
        tap(lib.findViewById(R.id.tv_imported_drugs));
        TestServers.settle(300);
        // The import copies the kind and files the copy under the user's orgId.
        assertEquals("中西成药", added("氯雷他定片").get("typeName"));
        assertEquals((long) UserDataUtils.getInstance().getUserInfo().getOrgId(), ((Number) added("氯雷他定片").get("orgId")).longValue());
    }

    static Map<String, Object> added(String name) {
        List<Map<String, Object>> found = TestServers.clinic().matching("medicine_clinic", Collections.singletonMap("fullName", name));
        // Exactly one record per name is required, so no match or a duplicate fails the test here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    static com.lanvilix.veldara.module.working.widget.DrugStoreFragment pharmacy(DrugStoreManagementAcitivity store) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their homeTabIndex argument: 1 is 成药房, and 0 is the page the
            // scale test checks off screen. Fragments without arguments are skipped.
            if (f.getArguments() != null && f.getArguments().getInt("homeTabIndex") == 1) return (com.lanvilix.veldara.module.working.widget.DrugStoreFragment) f;
        }
        // Thrown when no fragment has index 1, for instance if the tabs are not yet created.
        throw new AssertionError("no 成药房 page");
    }
}
