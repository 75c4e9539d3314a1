/*
 * Deletes a patient through the app's own screens and checks, against the fake clinic server, that
 * only that patient leaves the list. Two patients are created through the app's add call. The
 * patient list is opened from the online-visits screen, and one row leads on to its detail and
 * edit screens, where the delete is confirmed in a dialog. Each screen is started by hand from the
 * intent its predecessor recorded, and TestServers.settle gives the server calls time to answer
 * between steps.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.widget.MedicalHistoryFragmentTest;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.module.visitsonline.PatientsOnlineDetailActivity;
import com.lanvilix.veldara.module.visitsonline.VisitsOnlineActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的患者 → a patient → 编辑 → 删除: the patient is gone from the list, the others stay. */
@RunWith(RobolectricTestRunner.class)
public class EditPatientActivityTest {
    static {
        // Runs when the class loads, so the fake clinic server exists before the first test builds
        // any activity.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // Closes every screen and session OnlineDoctor opened, so none carries over into the next
        // test.
        OnlineDoctor.closeAll();
    }

    @Test
    public void a_deleted_patient_is_gone_from_my_patients() {
        OnlineDoctor doc = new OnlineDoctor("13937011001", 1);
        OpenPerscriptionAcitivityTest.addPatient(doc.home, "孙八");
        OpenPerscriptionAcitivityTest.addPatient(doc.home, "周九");
        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_my_patients).performClick();
        // The list screen is built from the intent the visits screen recorded; Robolectric does
        // not start the next activity by itself.
        ContainerActivity list = OnlineDoctor.start(ContainerActivity.class, shadowOf(visits).getNextStartedActivity());
        TestServers.settle(800);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        PrescriptionActivityTest.tap(Workbench.withText(Workbench.laidOut(rows), "孙八"));
        PatientsOnlineDetailActivity detail = OnlineDoctor.start(PatientsOnlineDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestServers.settle(800);
        PrescriptionActivityTest.tap(detail.findViewById(R.id.ll_edit));
        // The edit screen is launched for a result, so its intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        EditPatientActivity edit = OnlineDoctor.start(EditPatientActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        edit.findViewById(R.id.tv_delete).performClick();
        // Idling the main looper lets the confirm dialog show before getLatestDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        MedicalHistoryFragmentTest.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestServers.settle(800);
        assertTrue(edit.isFinishing());

        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoRefresh(); // back on the list, pulled down
        TestServers.settle(800);
        java.util.List<String> left = Workbench.texts(Workbench.laidOut(rows));
        assertTrue(left.toString(), left.contains("周九") && !left.contains("孙八"));
    }
}
