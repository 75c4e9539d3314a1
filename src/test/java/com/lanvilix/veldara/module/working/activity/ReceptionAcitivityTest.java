/*
 * Tests the outpatient cashier: an unpaid sale created through 直接售药 is listed, refused when stock
 * is short, then collected in cash with a discount; QR payment is decided by order-state polling;
 * and editing an issued prescription reloads the unpaid list. sale() turns on case management so
 * sales are sent unpaid, sold() builds the 44.00 sale and leaves the cashier opening, and
 * unpaidRows finds the list of the unpaid tab, function 0. The fixed phone screen qualifiers let
 * ScreenAudit measure the collect popup.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivityTest;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.working.adapter.ReceptionAdapter;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.widget.ReceptionFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivityTest;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.medicine;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.pick;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The outpatient cashier — an unpaid sale listed, the stock check, collecting in cash with a discount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReceptionAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void unpaidSaleIsCollectedAfterTheStockCheckWithADiscount() {
        HomeActivity home = sale("13807010003");
        Map<String, Object> capsule = medicine("头孢胶囊", "中西成药", 10.0);
        SellDrugsAcitivity sell = sold(home, capsule);
        // Dropping stock to 1 after the sale makes the 2 capsules asked for exceed stock when
        // collecting.
        capsule.put("stock", 1); // sold meanwhile
        ReceptionAcitivity cashier = opened(sell, ReceptionAcitivity.class);
        View rows = unpaidRows(cashier);
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("王五", "￥44")));
        // 2 capsules asked, 1 in stock, stock management off: collecting is refused
        tap(laidOut(rows).findViewById(R.id.tv_function));
        TestServers.settle(300);
        Dialog refused = ShadowDialog.getLatestDialog();
        // All dialog texts are joined, so the message is found whichever views it is split across.
        assertTrue(String.join("", texts(refused.getWindow().getDecorView())).contains("头孢胶囊,库存不足，不可收银！"));
        refused.dismiss();

        // Restoring stock to 10 lets the second collect attempt pass the stock check.
        capsule.put("stock", 10);
        tap(laidOut(rows).findViewById(R.id.tv_function));
        TestServers.settle(500);
        View pay = popup();
        // on a phone's screen the collect popup shows and sizes every control, the amount due takes focus for typing
        assertEquals(Collections.emptyList(), ScreenAudit.problems(pay));
        // requestFocus returns true only if the amount field can take focus.
        assertTrue(pay.findViewById(R.id.tv_yingshoujine).requestFocus());
        tap(withText(laidOut(pay.findViewById(R.id.rv_live)), "现金"));
        for (int i = 0; i < 4; i++) tap(pay.findViewById(R.id.tv_sub)); // 2.00 off in 0.5 steps
        // Four steps of 0.5 take 2.0 off 44, leaving 42.0.
        assertEquals("42.0", ((EditText) pay.findViewById(R.id.tv_shishoujine)).getText().toString());
        // 42 / 44 × 10 = 9.54545…, shown to four places as 9.5455.
        assertEquals("9.5455", ((EditText) pay.findViewById(R.id.et_age_dis)).getText().toString()); // the rate it makes, out of 10
        tap(pay.findViewById(R.id.btn_Compelete));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(800);

        List<Map<String, Object>> orders = TestServers.clinic().collection("prescription_order");
        // The last order in the collection is the sale just sent.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(1, order.get("isPay"));
        assertEquals("4", order.get("payment"));
        assertEquals(42.0, ((Number) order.get("payMoney")).doubleValue(), 0.001);
        // derateMoney records the 2.0 discount, and payMoney plus derateMoney equals the 44 total.
        assertEquals(2.0, ((Number) order.get("derateMoney")).doubleValue(), 0.001);
        assertTrue(ShadowToast.showedToast("收款成功！"));
    }

    /** QR pay: the customer's code scanned, payment starts, and the order-state polling tells unpaid (cancelled) from paid. */
    @Test
    public void qrPayIsPaidOnlyWhenTheCustomerConfirms() {
        HomeActivity home = sale("13807010005");
        SellDrugsAcitivity sell = sold(home, medicine("头孢胶囊", "中西成药", 10.0));
        List<Map<String, Object>> orders = TestServers.clinic().collection("prescription_order");
        Map<String, Object> order = orders.get(orders.size() - 1); // the sale just sent
        order.put("identification", 0); // as an online consultation's order: paid with the customer's WeChat code
        ReceptionAcitivity cashier = opened(sell, ReceptionAcitivity.class);
        View rows = unpaidRows(cashier);
        shadowOf(cashier.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        // No qr_paid entry holds this code, so polling reports the payment as cancelled and the
        // order stays unpaid.
        scanAndPay(cashier, rows, "280000000000000001");
        assertTrue(ShadowToast.showedToast("用户取消支付！"));
        assertEquals(0, order.get("isPay"));

        Map<String, Object> confirmed = new java.util.HashMap<>();
        confirmed.put("authCode", "280000000000000002");
        // Storing the auth code in qr_paid makes the next poll for that code report paid.
        TestServers.clinic().put("qr_paid", confirmed);
        scanAndPay(cashier, rows, "280000000000000002");
        assertTrue(ShadowToast.showedToast("支付成功！"));
        assertEquals(1, order.get("isPay"));
        // QR payment takes the full 44.0 with no discount.
        assertEquals(44.0, ((Number) order.get("payMoney")).doubleValue(), 0.001);
    }

    /** 门诊收费 → 编辑: an issued prescription is edited in 看病开方 (one more) and the unpaid list reloads with it. */
    @Test
    public void anIssuedPrescriptionIsEditedFromTheUnpaidList() {
        HomeActivity home = approvedHome("13807010006");
        OpenPerscriptionAcitivityTest.addPatient(home, "吴十");
        PrescriptionMainActivityTest.issue(home, "吴十", "感冒灵", 12.5, 2);
        tap(withText(home.findViewById(R.id.rv_function), "门诊收费"));
        ReceptionAcitivity cashier = opened(home, ReceptionAcitivity.class);
        RecyclerView rows = (RecyclerView) unpaidRows(cashier);
        tap(withText(rows, "编辑"));
        ShadowActivity.IntentForResult edit = shadowOf(cashier).getNextStartedActivityForResult();
        // oneMore adds one more dose in the prescription screen and returns the result code handed
        // back to the cashier, which then reloads its list.
        shadowOf(cashier).receiveResult(edit.intent, HistoricalPrescriptionActivityTest.oneMore(opened(cashier, PrescriptionMainActivity.class)), null);
        TestServers.settle(500);
        ReceptionRootBean.ListBean order = ((ReceptionAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("吴十", order.getUserName());
        // 12.5 × 2 doses = 25 before the edit; one more dose gives 12.5 × 3 = 37.5.
        assertEquals(37.5, order.getTotalPrice(), 0.001);
    }

    private static void scanAndPay(ReceptionAcitivity cashier, View rows, String code) {
        tap(laidOut(rows).findViewById(R.id.tv_function));
        TestServers.settle(500);
        View pay = popup();
        tap(withText(laidOut(pay.findViewById(R.id.rv_live)), "微信"));
        tap(pay.findViewById(R.id.btn_Compelete));
        tap(popup().findViewById(R.id.tv_confirm));
        Intent scan = shadowOf(cashier).getNextStartedActivityForResult().intent;
        // The scanner's result carries the customer's code under "codedContent".
        shadowOf(cashier).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        TestServers.settle(4000); // the first poll comes 3 s after payment starts
    }

    /** An owner with case management on: sales are sent unpaid for a chosen patient and collected at the cashier. */
    private static HomeActivity sale(String phone) {
        HomeActivity home = approvedHome(phone);
        // The org record is kept in a collection named after the user id; its first entry gets
        // caseManage 1, and getOrgInfo reloads it so the app sees the flag.
        TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0).put("caseManage", 1);
        AdminUserutilKt.getOrgInfo(home);
        TestServers.settle(300);
        return home;
    }

    /** Sells 2 capsules and 4 g of 当归 x 3 doses (44.00) to 王五; the sale screen then opens the cashier. */
    private static SellDrugsAcitivity sold(HomeActivity home, Map<String, Object> capsule) {
        Map<String, Object> slices = SellDrugsAcitivityTest.medicine("当归", "中药饮片", 2.0);
        tap(withText(home.findViewById(R.id.rv_function), "直接售药"));
        SellDrugsAcitivity sell = opened(home, SellDrugsAcitivity.class);
        tap(sell.findViewById(R.id.tv_patient_name));
        Intent choose = shadowOf(sell).getNextStartedActivityForResult().intent;
        PatientsInfo patient = new PatientsInfo();
        patient.setId(7);
        patient.setUserName("王五");
        ArrayList<PatientsInfo> chosen = new ArrayList<>();
        chosen.add(patient);
        // The chosen patient comes back as the "listSelectedPatient" list, as a picker screen
        // would return it.
        shadowOf(sell).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("listSelectedPatient", chosen));
        pick(sell, "成药", capsule, 2, 1);
        // 2 capsules × 10.0 = 20, plus 4 g × 3 doses × 2.0 = 24, makes the 44 total.
        pick(sell, "饮片", slices, 4, 3);
        APPUtil.post(728);
        TestServers.settle(500);
        return sell;
    }

    private static View unpaidRows(ReceptionAcitivity cashier) {
        for (Fragment tab : cashier.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose "function" argument is 0 holds the unpaid list; its rv_live
            // is returned.
            if (tab instanceof ReceptionFragment && tab.getArguments().getInt("function") == 0) return tab.getView().findViewById(R.id.rv_live);
        }
        throw new AssertionError("no unpaid tab");
    }
}
