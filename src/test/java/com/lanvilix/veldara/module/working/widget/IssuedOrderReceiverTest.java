/*
 * Checks the receiver autofill for an order made by issuing a prescription from a shared pharmacy.
 * The test marks the logged-in clinic as prescribing from a medicine centre's shared pharmacy and
 * reloads the org info. It adds a patient through HttpUtils and seeds two medicines. It then
 * reuses helpers from the prescription tests to diagnose, prescribe and complete. Finally it opens
 * 门诊收费, finds the first tab's row for the patient, and checks that picking 患者默认地址 fills the pay
 * popup's phone and address with the patient's.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivity;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivityTest;
import com.lanvilix.veldara.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.ReceptionAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.utils.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An order made by issuing a prescription from the shared pharmacy: 收货信息 → 患者默认地址 takes its patient's. */
@RunWith(RobolectricTestRunner.class)
public class IssuedOrderReceiverTest {
    static {
        // Touches the clinic store once when the class loads, before the test logs in.
        TestServers.clinic();
    }

    @Test
    public void theIssuedOrdersPatientAddressFillsTheReceiver() {
        HomeActivity home = Workbench.approvedHome("13937014101");
        // The clinic's own record is the first entry of the collection named "org_" plus the
        // user's id; the test changes that map directly.
        Map<String, Object> clinic = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        clinic.put("medicineCenterRoomClinic", OpenPerscriptionAcitivityTest.item("id", 9410001, "orgName", "共享药房乙", "phone", "13900004100"));
        clinic.put("pharmacy", 1); // the clinic prescribes from its medicine centre's shared pharmacy (put by the run)
        // Reloads org info after the two puts above, so the app picks up the shared-pharmacy
        // settings before prescribing.
        AdminUserutilKt.getOrgInfo(home);
        TestServers.settle(500);
        // A one-slot array lets the anonymous observer hand back the created patient; it is filled
        // only once the settle below has let the call complete.
        PatientsInfo[] added = new PatientsInfo[1];
        HttpUtils.getInstance().addPatient(new BodyParameterAddPatient("周九", "男", "1990-01-01 00:00:00", "13900004101", "文三路9号", ""), new BaseObserver<PatientsInfo>(home) {
            @Override
            protected void onHandleSuccess(PatientsInfo info) {
                added[0] = info;
            }
        });
        TestServers.settle(400);
        // Each medicine is seeded into both medicine and medicine_clinic with the same id, name,
        // stock 500 and status 1.
        for (String[] m : new String[][]{{"r1", "感冒灵"}, {"r2", "甘草"}}) {
            TestServers.clinic().put("medicine", OpenPerscriptionAcitivityTest.item("medicinalId", m[0], "fullName", m[1], "stock", 500, "status", 1));
            TestServers.clinic().put("medicine_clinic", OpenPerscriptionAcitivityTest.item("id", m[0], "fullName", m[1], "stock", 500, "status", 1));
        }
        PrescriptionActivity rx = PrescriptionActivityTest.diagnose(home, added[0]); // opened as 新增患者's 开方 opens it; 成药 and 饮片
        OpenPerscriptionAcitivityTest.medicine("中西成药", "r1", "感冒灵", 12.5, 2);
        OpenPerscriptionAcitivityTest.medicine("中药饮片", "r2", "甘草", 0.3, 10);
        // The confirm screen is reached from the prescription fragment currently shown in rx.
        ComfirmPerscriptionInfoAcitivity confirm = PrescriptionActivityTest.confirm(rx, (FragmentPrescription) PrescriptionActivityTest.shown(rx));
        PrescriptionActivityTest.tap(confirm.findViewById(R.id.btn_Compelete));
        TestServers.settle(800);

        Workbench.tile(home, "门诊收费");
        ReceptionAcitivity cashier = opened(home, ReceptionAcitivity.class);
        View rows = null;
        for (Fragment tab : cashier.getSupportFragmentManager().getFragments()) {
            // Picks the tab whose "function" argument is 0; if none matches, rows stays null and
            // the lookup below fails.
            if (tab instanceof ReceptionFragment && tab.getArguments().getInt("function") == 0) rows = tab.getView().findViewById(R.id.rv_live);
        }
        tap(Workbench.inRow(withText(rows, "周九"), R.id.tv_function));
        TestServers.settle(300);
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pay.findViewById(R.id.tv_receive_name_select));
        // The address choice is in a second popup, and the tap goes to the entry's parent, which
        // holds the click.
        tap((View) withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "患者默认地址：周九").getParent());
        TestServers.settle(300);
        // Phone and address match the values given to addPatient, 13900004101 and 文三路9号.
        assertEquals("13900004101", ((EditText) pay.findViewById(R.id.et_receive_phone)).getText().toString());
        assertEquals("文三路9号", ((EditText) pay.findViewById(R.id.et_address)).getText().toString());
    }
}
