/*
 * Robolectric tests that drive the prescription container from its diagnosis fragment to the
 * prescription fragment and back, and through a full issue for a patient picked from the org. The
 * results are checked against the rows kept by TestServers.clinic(). shown finds whichever page is
 * visible in the container, prescribe walks the workbench up to the prescription page, and issue
 * carries on through the cart and the confirm screen. The helpers and tests share the
 * OpenPerscriptionBean singleton and the clinic store, so a later step sees everything an earlier
 * one left there. tap idles the main looper before every click so that posted work has run first.
 */
package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivityTest;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.widget.DiseaseNewFragment;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prescription container: the diagnosis page, then the prescription page, and back; 看病开方 issues. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionMainActivityTest {
    static {
        // Calling TestServers.clinic() in a static block runs it once, when the class loads,
        // before the runner builds any activity.
        TestServers.clinic();
    }

    /**
     * Pages are swapped by hiding and showing fragments, so several can be attached to
     * R.id.fl_container at once; this returns the first one that is not hidden in fragment-manager
     * order, or null when none is visible.
     */
    private static Fragment shown(PrescriptionMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void diagnosisLeadsToThePrescriptionPageAndBack() {
        HomeActivity home = TestServers.loginHome("13806011101");
        // open only records a started intent on home; the test rebuilds the activity from that
        // intent itself, because Robolectric does not launch started activities.
        PrescriptionMainActivity.open(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PrescriptionMainActivity rx = Robolectric.buildActivity(PrescriptionMainActivity.class, intent).setup().get();
        // Fragment transactions are posted, so the looper must idle before shown is called;
        // otherwise shown can return null and getView fails.
        shadowOf(Looper.getMainLooper()).idle();
        DiseaseNewFragment disease = (DiseaseNewFragment) shown(rx);
        TextView kaiyao = disease.getView().findViewById(R.id.tv_kaiyao);
        // 开药 reads as the button it is (white on the app's colour, as in the type popup)
        assertEquals(rx.getColor(R.color.main_color), ((android.graphics.drawable.ColorDrawable) kaiyao.getBackground()).getColor());
        assertEquals(android.graphics.Color.WHITE, kaiyao.getCurrentTextColor());

        kaiyao.performClick(); // a new patient (none chosen): the phone first
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) disease.getView().findViewById(R.id.et_phone)).setText("13806011102");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the click debounce
        kaiyao.performClick();
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) disease.getView().findViewById(R.id.et_name)).setText("王五");
        ((EditText) disease.getView().findViewById(R.id.zhenduanmessage)).setText("感冒");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the click debounce
        kaiyao.performClick();
        // The checks run in a fixed order, phone first, then name, then prescription type, and
        // each click stops at the first check that fails.
        assertEquals("请先选择处方类型", ShadowToast.getTextOfLatestToast());

        RecyclerView kinds = disease.getView().findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out; without the
        // 1000 by 200 layout, getChildAt(0) would return null.
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 200);
        ((CheckBox) kinds.getChildAt(0)).setChecked(true); // 成药
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        kaiyao.performClick();
        TestServers.settle(500); // the kinds reach the prescription page 300 ms later
        assertTrue(shown(rx) instanceof FragmentPrescription);
        assertEquals("处方开药", ((TextView) rx.findViewById(R.id.tv_title)).getText().toString());
        // Checking the first kind is expected to have written R.string.string77 as the medicine
        // type on the shared bean.
        assertEquals(rx.getString(R.string.string77), OpenPerscriptionBean.getInstance().getMedicineType());
        assertEquals("王五", OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserName());
        assertEquals("13806011102", OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientPhone());

        rx.onBackPressed(); // back to the diagnosis page, 开药 usable again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(rx) instanceof DiseaseNewFragment);
        assertEquals("看病开方", ((TextView) rx.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(kaiyao.isEnabled());
        // On the diagnosis page a single back only shows the toast; the next back finishes the
        // activity, so the two presses must follow each other.
        rx.onBackPressed();
        assertFalse(rx.isFinishing());
        assertEquals("再按一次退出处方开药！", ShadowToast.getTextOfLatestToast());
        rx.onBackPressed();
        assertTrue(rx.isFinishing());
    }

    @Test
    public void aPatientPickedFromTheOrgIsPrescribedAndIssued() {
        HomeActivity home = Workbench.approvedHome("13806011103");
        PatientsInfo patient = OpenPerscriptionAcitivityTest.addPatient(home, "孙八");
        // The issue uses a price of 12.5 and a count of 2; the returned record is the newest one
        // for the user's org.
        Map<String, Object> record = issue(home, "孙八", "感冒灵", 12.5, 2);
        assertEquals(String.valueOf(patient.getId()), String.valueOf(record.get("patientUserId")));
        assertEquals("风寒感冒", record.get("illnessResult"));
        // The order total is 12.5 × 2 = 25.0, read from the prescription_order row whose id
        // matches the record and compared within 0.001.
        assertEquals(25.0, ((Number) TestServers.clinic().matching("prescription_order", Collections.singletonMap("id", record.get("id"))).get(0).get("totalPrice")).doubleValue(), 0.001); // the cashier's, unpaid

        tap(Workbench.withText(home.findViewById(R.id.rv_function), "历史处方"));
        HistoricalPrescriptionActivity history = Workbench.opened(home, HistoricalPrescriptionActivity.class);
        // The history row shows the same total, formatted as "￥25", next to the patient name and
        // the medicine type.
        assertTrue(Workbench.texts(history.findViewById(R.id.rv_live)).containsAll(java.util.Arrays.asList("孙八", "中西成药,", "￥25")));

        // 看病开方 again → 历史处方 → the record's 载入处方: its medicine lands in the 成药 cart
        PrescriptionMainActivity rx = prescribe(home, "孙八");
        tap(rx.findViewById(R.id.confirm));
        // The confirm button opens a popup menu; performIdentifierAction selects the lishichuf
        // entry without the menu being drawn.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.lishichuf, 0);
        // The for-result intent is kept so its request code can be replayed into rx at
        // receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(rx).getNextStartedActivityForResult();
        HistoricalPrescriptionActivity records = Workbench.opened(rx, HistoricalPrescriptionActivity.class);
        tap(Workbench.inRow(Workbench.withText(records.findViewById(R.id.rv_live), "孙八"), R.id.tv_function));
        // Robolectric does not pass results between activities, so the history screen's result
        // code and intent are delivered to rx by hand.
        shadowOf(rx).receiveResult(pick.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        TestServers.settle(600);
        // The bottom badge counts distinct medicines in the cart: one, the c1 loaded from the
        // record.
        assertEquals("1", ((TextView) shown(rx).getView().findViewById(R.id.fl_bottom).findViewById(R.id.tv_num)).getText().toString());
        // The count of 2.0 comes from the num of 2 that issue recorded, and it must match exactly.
        assertEquals(2.0, OpenPerscriptionBean.getInstance().getOpenMedicineNum("中西成药", "c1"), 0);
    }

    /** A tap past the app's and ButterKnife's double-click guards. */
    public static void tap(View v) {
        // Idling first lets pending posts, such as a page swap, finish before the click lands on
        // the view.
        shadowOf(Looper.getMainLooper()).idle();
        PrescriptionActivityTest.tap(v);
    }

    /**
     * 看病开方 from the workbench: 选择患者 (the org's patients), diagnosis 风寒感冒, 成药 with one medicine, its cart's 完成,
     * then the confirm screen's 完成: issued, 看病开方 closed with RESULT_OK. Answers the record.
     */
    public static Map<String, Object> issue(HomeActivity home, String patient, String medicine, double price, double num) {
        // The two rows share the id c1: medicinalId in the medicine row, id in medicine_clinic.
        // Name and price come from the arguments; stock is 50 and unitNo is 6.
        TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", "c1", "fullName", medicine, "stock", 50, "unitNo", 6, "status", 1));
        TestServers.clinic().put("medicine_clinic", OpenPerscriptionAcitivityTest.item("id", "c1", "fullName", medicine, "stock", 50, "status", 1, "retailPrice", price, "packRetailPrice", price,
                "unitNo", 6, "unit", "粒", "packUnit", "盒"));
        PrescriptionMainActivity rx = prescribe(home, patient);
        FragmentPrescription page = (FragmentPrescription) shown(rx);
        // The medicine is written straight into the shared bean rather than picked from the page's
        // list.
        OpenPerscriptionAcitivityTest.medicine("中西成药", "c1", medicine, price, num); // picked on the page
        // The event with code 510 is posted only after the bean is filled, so anything that
        // handles it already sees the medicine.
        APPUtil.post(new EventCenter(510));
        // The page's tv_check opens the cart popup; the popup's own tv_check is the cart's 完成.
        tap(page.getView().findViewById(R.id.tv_check));
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(cart.getContentView().findViewById(R.id.tv_check));
        TestServers.settle(800);
        assertFalse(rx.isFinishing());
        ShadowActivity.IntentForResult next = shadowOf(rx).getNextStartedActivityForResult();
        // The confirm screen must be started for result with request code 16444; that same intent
        // is handed back at receiveResult below.
        assertEquals(16444, next.requestCode);
        ComfirmPerscriptionInfoAcitivity confirm = Robolectric.buildActivity(ComfirmPerscriptionInfoAcitivity.class, next.intent).setup().get();
        TestServers.settle(600);
        // Resetting APPUtil.lastClickTime to 0 through reflection keeps the click guard from
        // dropping the next click, which would otherwise land within the guard's window.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        confirm.findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(1000);
        confirm.findViewById(R.id.btn_cancel).performClick(); // 完成开方
        // Only the result code is passed back; the data intent is null.
        shadowOf(rx).receiveResult(next.intent, shadowOf(confirm).getResultCode(), null);
        assertTrue(rx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rx).getResultCode());
        // The records are filtered by the logged-in user's org and the last one is taken as this
        // issue, so earlier issues in the same store do not matter. An empty list would throw
        // IndexOutOfBoundsException.
        List<Map<String, Object>> records = TestServers.clinic().matching("record", Collections.singletonMap("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId()));
        return records.get(records.size() - 1);
    }

    /** 看病开方 from the workbench: 选择患者 (the org's patients), diagnosis 风寒感冒, 成药, 开药: left on the prescription page. */
    static PrescriptionMainActivity prescribe(HomeActivity home, String patient) {
        tap(Workbench.withText(home.findViewById(R.id.rv_function), "看病开方"));
        PrescriptionMainActivity rx = Workbench.opened(home, PrescriptionMainActivity.class);
        View disease = shown(rx).getView();
        // Choosing a patient starts PatientListActivity for result, which is picked up just below.
        tap(disease.findViewById(R.id.tvSelectPatient));
        ShadowActivity.IntentForResult pick = shadowOf(rx).getNextStartedActivityForResult();
        PatientListActivity list = Workbench.opened(rx, PatientListActivity.class);
        // The row is found by the patient's displayed name, so two patients with the same name
        // would make the choice ambiguous.
        tap(Workbench.withText(list.findViewById(R.id.recView), patient));
        tap(list.findViewById(R.id.confirm));
        shadowOf(rx).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertFalse(rx.isFinishing());
        // A patient chosen from the list fills et_name and hides the select button, which
        // separates this path from the new-patient path in the first test.
        assertEquals(patient, ((TextView) disease.findViewById(R.id.et_name)).getText().toString());
        assertEquals(View.GONE, disease.findViewById(R.id.tvSelectPatient).getVisibility());

        ((EditText) disease.findViewById(R.id.zhenduanmessage)).setText("风寒感冒");
        ((CheckBox) ((RecyclerView) Workbench.laidOut(disease.findViewById(R.id.recyclerView)).findViewById(R.id.recyclerView)).getChildAt(0)).setChecked(true); // 成药
        tap(disease.findViewById(R.id.tv_kaiyao));
        // The 600 ms settle covers the 300 ms delay before the kinds reach the prescription page.
        TestServers.settle(600);
        return rx;
    }
}
