/*
 * Tests the prescription-history list, opened from the workbench or by opan, against records
 * seeded into the clinic server by record(). The first test covers searching, the filter popup,
 * detail, editing a direct sale, printing and deleting, and one record is tied to a sale order.
 * The second checks which medicine types can be loaded back and what result the screen returns.
 * The third issues a prescription, edits it through oneMore's full prescription flow and checks
 * that it was saved over the same record and order. click and tap get past the app's double-click
 * guard.
 */
package com.lanvilix.veldara.module.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivityTest;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivityTest;
import com.lanvilix.veldara.module.patients.activity.MedicalRecordDetail2Activity;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.xmwdkk.boothprint.base.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prescription history from the workbench (search, print, edit, detail, delete) and loading one into a prescription. */
@RunWith(RobolectricTestRunner.class)
public class HistoricalPrescriptionActivityTest {
    static {
        // Set up once at class load, so the clinic server exists before any test logs in.
        TestServers.clinic();
    }

    @Test
    public void historySearchesPrintsEditsOpensAndDeletes() {
        HomeActivity home = approvedHome("13810510901");
        Map<String, Object> sale = new LinkedHashMap<>();
        sale.put("orderType", "2");
        sale.put("medicineType", "西药,");
        // clinic().put is relied on to fill in the order's id, which is read back next as the
        // record's order id.
        TestServers.clinic().put("prescription_order", sale);
        // This record points at the sale order with orderType "2", which later sends 修改 to the
        // sale screen.
        Map<String, Object> zhang = record("张三", "西药,", String.valueOf(sale.get("id")));
        // With no order id given, record() uses the record's own id as its order id.
        record("李四", "中药,", null);

        click(withText(home.findViewById(R.id.rv_function), "历史处方"));
        HistoricalPrescriptionActivity history = opened(home, HistoricalPrescriptionActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_live);
        assertTrue(texts(rows).containsAll(Arrays.asList("李四", "张三", "打印处方")));

        CommonSearchView search = history.findViewById(R.id.csv_search);
        search.getEditText().setText("张三");
        search.findViewById(R.id.tv_search_common).performClick();
        TestServers.settle(400);
        // After searching, the first two texts are the remaining row's patient name and medicine
        // type.
        assertEquals(Arrays.asList("张三", "西药,"), texts(rows).subList(0, 2));
        // shown counts the adapter's data, so the search must have left exactly one record.
        assertEquals(1, shown(rows));

        click(history.findViewById(R.id.tv_shaixuan)); // 筛选 once crashed on its date and button views
        // The filter opens as a PopupWindow, fetched as the latest one shown by the application.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("开始时间", ((android.widget.TextView) filter.getContentView().findViewById(R.id.tv_start_date)).getText().toString());
        filter.getContentView().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // Confirming must close the popup and mark the filter button selected.
        assertTrue(!filter.isShowing() && history.findViewById(R.id.tv_shaixuan).isSelected());

        click(withText(rows, "详情"));
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(MedicalRecordDetail2Activity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the record as a RecordInfo parcelable whose id matches the
        // seeded one.
        assertEquals(zhang.get("id"), ((RecordInfo) detail.getParcelableExtra("recordinfo")).getId());

        click(withText(rows, "修改")); // a direct sale is edited on the sale screen
        TestServers.settle(400);
        assertEquals(SellDrugsAcitivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // print: with a printer chosen and the permissions held, the record's three parts load and the receipt goes to the printer
        AppInfo.btAddress = "00:11:22:33:44:55";
        // With a Bluetooth address set and these permissions granted, printing can run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        click(withText(rows, "打印处方"));
        TestServers.settle(500);
        // Exactly one receipt must reach the print queue for this screen.
        assertEquals(1, com.xmwdkk.boothprint.print.PrintQueue.getQueue(history).sent().size());

        click(withText(rows, "删除"));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Deletion asks for confirmation in a popup; its confirm button sends the delete.
        confirm.getContentView().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        assertEquals(0, shown(rows));
        // The server no longer holds a record with that id, not just the list.
        assertTrue(TestServers.clinic().matching("record", java.util.Collections.singletonMap("id", zhang.get("id"))).isEmpty());
    }

    @Test
    public void loadingHandsTheRecordBackButNotAPatchOrTherapyOnly() {
        approvedHome("13810510902");
        Map<String, Object> mixed = record("王五", "中药,敷贴,", null);
        record("赵六", "敷贴,", null);
        record("孙七", "理疗,", null);
        // A bare Activity serves as the opener, so the history screen's result can be read without
        // a home screen involved.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HistoricalPrescriptionActivity.opan(opener, 0, "");
        HistoricalPrescriptionActivity history = opened(opener, HistoricalPrescriptionActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_live);
        laidOut(rows);
        // Patch-only and therapy-only records are each refused with a toast and leave no result
        // intent.
        for (String refused : new String[]{"赵六", "孙七"}) {
            click(Workbench.inRow(withText(rows, refused), R.id.tv_function));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂不支持载入"));
            assertNull(shadowOf(history).getResultIntent());
        }
        // A mixed record still toasts about its patch part but is handed back with RESULT_OK and
        // closes the screen.
        click(Workbench.inRow(withText(rows, "王五"), R.id.tv_function));
        assertEquals("暂不支持载入敷贴处方", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        assertEquals(mixed.get("id"), ((RecordInfo) shadowOf(history).getResultIntent().getParcelableExtra("recordinfo")).getId());
        assertTrue(history.isFinishing());
    }

    /** 修改: the issued prescription loads with the clinic's price and stock, one more in its cart (12.5 × 3), saved over it with its 主诉; the list shows it. */
    @Test
    public void anIssuedPrescriptionIsEditedAndSaved() {
        HomeActivity home = approvedHome("13810510903");
        OpenPerscriptionAcitivityTest.addPatient(home, "周九");
        Map<String, Object> issued = PrescriptionMainActivityTest.issue(home, "周九", "感冒灵", 12.5, 2);
        // The illness reason is put on the returned map after issuing, and must survive the edit
        // below.
        issued.put("illnessReason", "咳嗽三天"); // as the chat path issues it: 看病开方 has no 主诉 field
        tap(withText(home.findViewById(R.id.rv_function), "历史处方"));
        HistoricalPrescriptionActivity history = opened(home, HistoricalPrescriptionActivity.class);
        tap(withText(history.findViewById(R.id.rv_live), "修改"));
        TestServers.settle(400);
        ShadowActivity.IntentForResult edit = shadowOf(history).getNextStartedActivityForResult();
        // oneMore runs the whole edit and returns the prescription screen's result code, fed back
        // as the result of 修改.
        shadowOf(history).receiveResult(edit.intent, oneMore(opened(history, PrescriptionMainActivity.class)), null);
        TestServers.settle(500);

        Map<String, Object> key = java.util.Collections.singletonMap("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        // The org's records equal only the issued one, so the edit saved over it instead of adding
        // a new record.
        assertEquals(java.util.Collections.singletonList(issued), TestServers.clinic().matching("record", key)); // saved over it
        List<Map<String, Object>> order = TestServers.clinic().matching("prescription_order", java.util.Collections.singletonMap("id", issued.get("id")));
        assertEquals(1, order.size());
        // The total is 12.5 × 3 = 37.5: the two issued plus the one added in the cart.
        assertEquals(37.5, ((Number) order.get(0).get("totalPrice")).doubleValue(), 0.001);
        assertEquals("咳嗽三天", issued.get("illnessReason"));
        // The history list must show the edited row with its new total.
        assertTrue(texts(history.findViewById(R.id.rv_live)).containsAll(Arrays.asList("周九", "￥37.5")));
    }

    /**
     * The edit of an issued prescription (its one medicine) in 看病开方: the diagnosis page shows its patient's sex, phone and birth
     * date (as OpenPerscriptionAcitivityTest.addPatient saved them), 开药, the cart shows the clinic's price and stock, one more,
     * 完成, then the confirm screen's 完成. Answers 看病开方's result code.
     */
    public static int oneMore(PrescriptionMainActivity rx) {
        // Waits for the prescription screen to load the record before reading its diagnosis page.
        TestServers.settle(400);
        View disease = PrescriptionActivityTest.shown(rx).getView();
        assertEquals(Arrays.asList("男", "13808017777", "1990-01-01 00:00:00"), Arrays.asList(((TextView) disease.findViewById(R.id.tv_sex)).getText().toString(),
                ((TextView) disease.findViewById(R.id.et_phone)).getText().toString(), ((TextView) disease.findViewById(R.id.birthday)).getText().toString()));
        tap(PrescriptionActivityTest.shown(rx).getView().findViewById(R.id.tv_kaiyao));
        TestServers.settle(600);
        tap(PrescriptionActivityTest.shown(rx).getView().findViewById(R.id.tv_check));
        View cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The stock text follows from 50 pills at 6 a box: 8 × 6 = 48, leaving 2.
        assertTrue(texts(cart).toString(), texts(cart).containsAll(Arrays.asList("¥12.5/盒", "库存8盒2粒"))); // 50 粒, 6 a box
        // The cart list is laid out first so its add button exists; that adds one to the single
        // medicine.
        tap(laidOut(cart.findViewById(R.id.rv_medicine)).findViewById(R.id.add));
        tap(cart.findViewById(R.id.tv_check));
        TestServers.settle(800);
        ShadowActivity.IntentForResult next = shadowOf(rx).getNextStartedActivityForResult();
        // The confirm screen is built from the intent the cart's check started for a result.
        ComfirmPerscriptionInfoAcitivity confirm = Robolectric.buildActivity(ComfirmPerscriptionInfoAcitivity.class, next.intent).setup().get();
        TestServers.settle(600);
        // Clears the double-click guard before the completion button.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(1000);
        confirm.findViewById(R.id.btn_cancel).performClick();
        // The confirm screen's result code is passed back to the prescription screen, which then
        // sets its own.
        shadowOf(rx).receiveResult(next.intent, shadowOf(confirm).getResultCode(), null);
        return shadowOf(rx).getResultCode();
    }

    /** A record of the user's clinic as an issued prescription leaves it (newest listed first). */
    private static Map<String, Object> record(String patient, String type, String orderId) {
        // A LinkedHashMap keeps the fields in insertion order.
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        r.put("patientUserName", patient);
        r.put("medicineType", type);
        r.put("status", 1);
        r.put("identification", 1);
        r.put("createTime", "2026-12-01 10:00:00");
        TestServers.clinic().put("record", r);
        // The id filled in by put is stored back as a String.
        r.put("id", String.valueOf(r.get("id")));
        // A record without a linked order uses its own id as its order id.
        r.put("orderId", orderId == null ? r.get("id") : orderId);
        return r;
    }

    private static int shown(RecyclerView rows) {
        // Counts records in the adapter's data, not rows laid out on screen.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
    }

    /** Clicks as a user would, past the app's double-click guard. */
    private static void click(View v) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }
}
