/*
 * Walks one patient record end to end. The clinic stub gets an approved owner-role doctor, a
 * patient and an issued prescription. The test then drives visits → patient list → patient detail
 * → record, building each next activity from the intent its predecessor queued and settling after
 * each start so network results land. The assertions read the first medicine row and the section's
 * subtotal.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivityTest;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivityTest;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的患者 → a patient → a record issued by the app: 医案详情 shows each medicine's count and the section's subtotal. */
@RunWith(RobolectricTestRunner.class)
public class PersonalConsiliaDetailActivityTest {
    static {
        // Touching the clinic stub in the static block makes sure it exists before Robolectric
        // builds any activity in this class.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    @Test
    public void an_issued_record_shows_its_medicines_counts_and_subtotal() {
        Workbench.ownerRole();
        OnlineDoctor doc = new OnlineDoctor("13937011003", 1);
        // Approval is applied to the doctor's home, and the returned home is the one the patient
        // and prescription are added through.
        HomeActivity home = Workbench.approve(doc.home);
        OpenPerscriptionAcitivityTest.addPatient(home, "孙八");
        // A price of 12.5 per box and a count of 2 boxes give the 25 that the subtotal assertion
        // expects.
        PrescriptionMainActivityTest.issue(home, "孙八", "感冒灵", 12.5, 2); // 2 boxes
        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_my_patients).performClick();
        ContainerActivity list = OnlineDoctor.start(ContainerActivity.class, shadowOf(visits).getNextStartedActivity());
        TestServers.settle(800);
        PrescriptionActivityTest.tap(Workbench.withText(list.findViewById(R.id.recyclerView), "孙八"));
        PatientsOnlineDetailActivity detail = OnlineDoctor.start(PatientsOnlineDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestServers.settle(800);
        // Opens the first row of the detail's record list, where the record issued above is
        // expected to be.
        PrescriptionActivityTest.tap(OnlineDoctor.row(detail.findViewById(R.id.rv_live), 0).findViewById(R.id.item_content));
        PersonalConsiliaDetailActivity record = OnlineDoctor.start(PersonalConsiliaDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        TestServers.settle(800);
        // The medicine rows are read from the record's list, first row only, since one medicine
        // was issued.
        View row = OnlineDoctor.row(record.findViewById(R.id.rv_zxcy), 0);
        assertEquals("感冒灵", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2盒", ((TextView) row.findViewById(R.id.tv_open_member)).getText().toString());
        // The subtotal 12.5 × 2 = 25 is expected after the currency sign with no trailing
        // decimals.
        assertEquals("￥25", ((TextView) record.findViewById(R.id.tv_zxcy_price)).getText().toString());
    }
}
