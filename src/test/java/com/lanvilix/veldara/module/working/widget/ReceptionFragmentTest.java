/*
 * Runs the outpatient cashier (门诊收费) against the TestServers.clinic() backend. It checks an online
 * doctor's order list and the pay popup's default-address choice, and it checks the edit button of
 * an order that has no medicine type. Orders are seeded with put and the cashier is opened from
 * its tile. The tab fragment whose function argument is 0 supplies the list in which rows are
 * found by patient name.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.ReceptionAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 门诊收费 of an online doctor lists the orders they made; 收货信息 → 患者默认地址 takes the patient's. */
@RunWith(RobolectricTestRunner.class)
public class ReceptionFragmentTest {
    static {
        // Runs once at class load, before any test, so the backend that put writes into exists.
        TestServers.clinic();
    }

    @Test
    public void anOnlineDoctorsCashierListsTheirOrdersAndFillsThePatientsAddress() {
        HomeActivity home = Workbench.approvedHome("13937010601");
        UserDataUtils.getInstance().getUserTokenBean().setIs_online_doctor(1); // the clinic's owner is also an online doctor (the login flag)
        // Orders are attributed by createUserName, so the logged-in user's name ties the first two
        // orders to this doctor.
        String me = UserDataUtils.getInstance().getUserInfo().getUserName();
        // The patient's phone and address are what the default-address choice must copy into the
        // form.
        Object patient = put("patient", "userName", "李四", "phone", "13900003701", "address", "文三路1号").get("id");
        // Only this order carries the seeded patient's id as userId, which links it to the patient
        // record.
        put("prescription_order", "createUserName", me, "userName", "李四", "userId", patient, "sharedOrgId", 9370061, "orderType", "1", "isPay", 0, "totalMoney", 30.0);
        put("prescription_order", "createUserName", me, "userName", "赵六", "orderType", "1", "isPay", 0, "totalMoney", 12.0);
        // This order was made by another user, so it must not be listed.
        put("prescription_order", "createUserName", "13900003702", "userName", "钱七", "orderType", "1", "isPay", 0, "totalMoney", 9.0);
        Workbench.tile(home, "门诊收费");
        ReceptionAcitivity cashier = opened(home, ReceptionAcitivity.class);
        View rows = null;
        // The cashier holds several ReceptionFragment tabs, and function 0 is the one checked
        // here.
        for (Fragment tab : cashier.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ReceptionFragment && tab.getArguments().getInt("function") == 0) rows = tab.getView().findViewById(R.id.rv_live);
        }
        List<String> shown = Workbench.texts(rows);
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("赵六") && !shown.contains("钱七"));

        // tv_function on 李四's row opens the pay popup.
        tap(Workbench.inRow(withText(rows, "李四"), R.id.tv_function));
        TestServers.settle(300);
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Opens a second popup that lists the receiver sources.
        tap(pay.findViewById(R.id.tv_receive_name_select));
        // The clickable row is the parent of the label naming the patient's default address.
        tap((View) withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "患者默认地址：李四").getParent());
        TestServers.settle(300);
        // Phone and address must come from the seeded patient record.
        assertEquals("13900003701", ((EditText) pay.findViewById(R.id.et_receive_phone)).getText().toString());
        assertEquals("文三路1号", ((EditText) pay.findViewById(R.id.et_address)).getText().toString());
    }

    @Test
    public void editOpensAnOrderWithNoMedicineType() {
        HomeActivity home = Workbench.approvedHome("13937010602");
        // This order is tied to the clinic by orgId and, unlike the orders above, has no
        // medicineType at all.
        put("prescription_order", "orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "userName", "周九", "orderType", "1", "isPay", 0, "totalMoney", 8.0);
        Workbench.tile(home, "门诊收费");
        ReceptionAcitivity cashier = opened(home, ReceptionAcitivity.class);
        View rows = null;
        for (Fragment tab : cashier.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ReceptionFragment && tab.getArguments().getInt("function") == 0) rows = tab.getView().findViewById(R.id.rv_live);
        }
        tap(Workbench.inRow(withText(rows, "周九"), R.id.tv_tuikuan)); // 编辑
        // The edit tap must start the prescription screen.
        assertEquals(PrescriptionMainActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    private static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return TestServers.clinic().put(collection, m);
    }
}
