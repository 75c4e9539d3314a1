/*
 * End-to-end Robolectric tests run against the TestServers.clinic() store. Prescriptions are
 * issued through HttpUtils, record rows are then edited directly in that store, and the UI is
 * driven down to deleting a record. The first test goes from OpenPerscriptionAcitivity's second
 * tab through the filter popup into MedicalRecordDetail. The second goes from the workbench's 历史处方
 * entry into MedicalRecordDetail2Activity. After each network step, TestServers.settle waits so
 * that responses arrive before anything is asserted. departments() is static and guarded, so other
 * tests can call it without adding the options twice.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.veldara.module.patients.activity.MedicalRecordDetail2Activity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.utils.APPUtil;
import org.robolectric.RuntimeEnvironment;
import java.util.Map;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.addPatient;
import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A patient's history records in the workspace: list, filter, view, delete. */
@RunWith(RobolectricTestRunner.class)
public class MedicalHistoryFragmentTest {
    static {
        // Touches the clinic store once when the class loads, before any test or helper uses it.
        TestServers.clinic();
    }

    /**
     * Static, so it lasts for the whole class load and is shared with every caller of
     * departments().
     */
    private static boolean departments;

    /** The clinic's departments, put in once: the app keeps the first dictionary it loads. */
    public static void departments() {
        // A repeated call returns at once instead of putting 内科 and 儿科 in a second time.
        if (departments) return;
        departments = true;
        TestServers.clinic().put("dict_option", item("typeCode", "prescription_keshi", "optionName", "内科"));
        TestServers.clinic().put("dict_option", item("typeCode", "prescription_keshi", "optionName", "儿科"));
    }

    /** A prescription issued through the app's own call. */
    static void issue(HomeActivity home, PatientsInfo pi, String keshi, String diagnosis) {
        // The patient part of the body is copied field by field from PatientsInfo, plus the
        // department and diagnosis that the filter and detail screens later show.
        PrescriptionInfo.TinstitutionPatientBean patient = new PrescriptionInfo.TinstitutionPatientBean();
        patient.setPatientUserId(pi.getId());
        patient.setPatientUserName(pi.getUserName());
        patient.setPatientSex(pi.getSex());
        patient.setKeshi(keshi);
        patient.setIllnessResult(diagnosis);
        PrescriptionInfo body = new PrescriptionInfo();
        body.setTinstitutionPatient(patient);
        body.setTinstitutionPrescriptionList(new ArrayList<>());
        // Medicines are left empty and there is one extra cost of 10 (挂号费). The list is a mutable
        // ArrayList rather than the fixed singleton list.
        body.setTadditionalCostList(new ArrayList<>(Collections.singletonList(new PrescriptionInfo.TadditionalCostListBean(10, "挂号费"))));
        // The success handler does nothing: callers read the new record back from the clinic
        // store, not from this callback.
        HttpUtils.getInstance().kaiChuFangOnline(body, new BaseObserver<OpenPerscriptionResultBean>(home) {
            @Override
            protected void onHandleSuccess(OpenPerscriptionResultBean r) {
            }
        });
        // Waits for the issue call to land, so the record can be found right after this method
        // returns.
        TestServers.settle(300);
    }

    @Test
    public void listFilterViewAndDelete() {
        HomeActivity home = TestServers.loginHome("13808014001");
        departments();
        PatientsInfo pi = addPatient(home, "赵六");
        issue(home, pi, "内科", "胃炎");
        issue(home, pi, "儿科", "风寒感冒");
        // the cold was given a patent medicine and a course
        Map<String, Object> cold = TestServers.clinic().matching("record", Collections.singletonMap("illnessResult", "风寒感冒")).get(0);
        cold.put("status", 1);
        TestServers.clinic().put("record_medicine", item("institutionId", cold.get("id"), "medicineType", "中西成药", "detailList", new ArrayList<>(Collections.singletonList(item("medicinalName", "感冒灵")))));
        TestServers.clinic().put("record_medicine", item("institutionId", cold.get("id"), "medicineType", "疗程", "detailList", new ArrayList<>(Collections.singletonList(item("courseName", "针灸")))));
        OpenPerscriptionAcitivity.open(home, pi);
        // Builds the activity from the intent that open() started on home.
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewPager) screen.findViewById(R.id.liveViewpager)).setCurrentItem(1);
        // Switching to tab 1 brings up MedicalHistoryFragment, and the wait lets its first record
        // list load.
        TestServers.settle(800);
        MedicalHistoryFragment history = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof MedicalHistoryFragment) history = (MedicalHistoryFragment) f;
        BaseQuickAdapter records = (BaseQuickAdapter) ((RecyclerView) history.getView().findViewById(R.id.record)).getAdapter();
        // Both issued records are shown before filtering.
        assertEquals(2, records.getData().size());

        // filter by department through the filter popup
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the filter button shows the popup, which is kept in the fragment's private
        // menuPopup field and read here by reflection.
        history.getView().findViewById(R.id.shaixuan).performClick();
        ShaixuanMenuPopupRecord filter = ReflectionHelpers.getField(history, "menuPopup");
        // Index 1 means 儿科 because departments() put 内科 first and 儿科 second.
        filter.keshiAdapter.setIndex(1);
        filter.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(600);
        // Only the 风寒感冒 record matches 儿科.
        assertEquals(1, records.getData().size());

        // a tap opens the record; deleting it there drops it from the server and the list
        records.getOnItemChildClickListener().onItemChildClick(records, null, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicalRecordDetail.class.getName(), open.getComponent().getClassName());
        MedicalRecordDetail detail = Robolectric.buildActivity(MedicalRecordDetail.class, open).setup().visible().get();
        TestServers.settle(300);
        assertEquals("风寒感冒", ((TextView) detail.findViewById(R.id.zhenduan)).getText().toString());
        assertEquals("感冒灵", ((TextView) ((ViewGroup) detail.findViewById(R.id.rv_zxcy)).getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("疗程", ((TextView) ((ViewGroup) detail.findViewById(R.id.ll_med_record)).getChildAt(0).findViewById(R.id.medicinetype)).getText().toString());
        // Runs pending main-thread work so the detail screen is settled before delete is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_delete).performClick();
        // The delete confirmation is a dialog here; its button is found by its text, 确定.
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestServers.settle(600);
        assertEquals(true, detail.isFinishing());
        // Only the 胃炎 record is left on the server for this patient.
        assertEquals(1, TestServers.clinic().matching("record", Collections.singletonMap("patientUserId", pi.getId())).size());
        // The list is empty, not 1, because the 儿科 filter stays in force after the reload.
        assertEquals(0, records.getData().size());
    }

    /** From the workbench: 历史处方 → 详情 shows the record (MedicalRecordDetail2Activity); deleting it there drops the row. */
    @Test
    public void workbenchHistoryDetailViewsAndDeletes() {
        HomeActivity home = Workbench.approvedHome("13820018201");
        PatientsInfo pi = addPatient(home, "周九");
        issue(home, pi, "内科", "咽炎");
        Map<String, Object> record = TestServers.clinic().matching("record", Collections.singletonMap("patientUserId", pi.getId())).get(0);
        record.put("status", 1); // paid: a clinic owner opens it
        record.put("totalPrice", 10);
        // APPUtil keeps a static last-click time. Zeroing it before each tap, here and at 210,
        // keeps an earlier tap from affecting this one.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        ((View) Workbench.withText(home.findViewById(R.id.rv_function), "历史处方").getParent()).performClick();
        HistoricalPrescriptionActivity history = Workbench.opened(home, HistoricalPrescriptionActivity.class);
        RecyclerView rows = (RecyclerView) Workbench.laidOut(history.findViewById(R.id.rv_live));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        // Finds the row showing 周九, then taps that row's tv_detil button.
        Workbench.inRow(Workbench.withText(rows, "周九"), R.id.tv_detil).performClick();
        MedicalRecordDetail2Activity detail = Workbench.opened(history, MedicalRecordDetail2Activity.class);
        assertEquals("咽炎", ((TextView) detail.findViewById(R.id.zhenduan)).getText().toString());
        assertEquals("￥10.0", ((TextView) detail.findViewById(R.id.tv_zongji)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_delete).performClick();
        // This screen confirms through a popup window, not a dialog, so the confirm button is
        // taken from the latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(600);
        assertEquals(true, detail.isFinishing());
        // Zero, because this patient had only the one record.
        assertEquals(0, TestServers.clinic().matching("record", Collections.singletonMap("patientUserId", pi.getId())).size());
        // The history list drops the deleted row.
        assertEquals(0, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
    }

    /**
     * Depth-first search of v and its children for the first TextView whose text equals text
     * exactly; returns null when none matches.
     */
    public static View textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
