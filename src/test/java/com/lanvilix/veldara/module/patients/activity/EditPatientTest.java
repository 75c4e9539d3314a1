package com.lanvilix.veldara.module.patients.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Editing a patient's record (EditPatientActivity) against the loopback clinic server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPatientTest {
    static ClinicServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ClinicServer().start(0);
        // save_or_update_patient answers the stored record with the fields sent merged in.
        server.route("api/base/user_api/save_or_update_patient", (v, b, u) -> {
            Map<String, Object> p = server.collection("patients").get(0);
            p.put("userName", b.get("userName").getAsString());
            p.put("phone", b.get("phone").getAsString());
            return p;
        });
        System.setProperty("veldara.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static PatientsInfo patient() {
        server.collection("patients").clear();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", 7);
        p.put("userName", "张三");
        server.put("patients", p);
        PatientsInfo pi = new PatientsInfo();
        pi.setId(7);
        pi.setUserName("张三");
        pi.setSex("男");
        return pi;
    }

    @Test
    public void savedChangesComeBackAsThePatient() throws Exception {
        UserDataUtils.getInstance().setUserInfo(new UserInfo());
        Intent intent = new Intent().putExtra("patientinfo", patient()).putExtra("function", 3);
        EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("张三丰");
        ((EditText) edit.findViewById(R.id.phone)).setText("13800000007");
        edit.findViewById(R.id.save).performClick();
        for (int i = 0; i < 250 && !edit.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        PatientsInfo saved = shadowOf(edit).getResultIntent().getParcelableExtra("patientinfo");
        assertEquals("张三丰", saved.getUserName());
        assertEquals("13800000007", server.collection("patients").get(0).get("phone"));
    }

    @Test
    public void theTagsFunctionGoesStraightToTheTagEditor() {
        Intent intent = new Intent().putExtra("patientinfo", patient()).putExtra("function", 0);
        EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class, intent).setup().get();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(PatientAddTagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((PatientsInfo) next.getParcelableExtra("patientinfo")).getId());
    }
}
