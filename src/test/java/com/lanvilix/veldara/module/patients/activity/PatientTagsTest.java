package com.lanvilix.veldara.module.patients.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.PatientsUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Patient tags (J5): picking patients in NewTag, naming a new tag in TagSave, against the loopback
 * clinic server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTagsTest {
    static ClinicServer server;
    static final List<Map<String, Object>> savedTags = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ClinicServer().start(0);
        server.crud("patients", null, "api/base/user_api/get_patient_list", null, null, null);
        server.route("api/base/t_tags_api/set_user_list_by_tags", (v, b, u) -> {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tagName", v.get("tagName"));
            tag.put("userIds", b.get("userIds").toString());
            savedTags.add(tag);
            return "true";
        });
        System.setProperty("veldara.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void patients() {
        server.collection("patients").clear();
        PatientsUtils.getPatientsList().clear();
        savedTags.clear();
        server.put("patients", patient(1, "张三"));
        server.put("patients", patient(2, "李四"));
    }

    private static Map<String, Object> patient(int id, String name) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("userName", name);
        p.put("phone", "1380000000" + id);
        return p;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private NewTag picker(Integer function) throws InterruptedException {
        Intent intent = new Intent();
        if (function != null) {
            intent.putExtra("function", function);
        }
        NewTag picker = Robolectric.buildActivity(NewTag.class, intent).setup().get();
        await(() -> picker.mList.size() == 2);
        return picker;
    }

    @Test
    public void thePickerReturnsTheChosenPatientAndItsFunction() throws Exception {
        NewTag picker = picker(2);
        picker.selectPatient(picker.mList.get(1));
        picker.findViewById(R.id.confirm).performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<?> chosen = (List<?>) result.getSerializableExtra("listSelectedPatient");
        assertEquals(1, chosen.size());
        assertEquals("李四", ((PatientsInfo) chosen.get(0)).getUserName());
        assertEquals(2, result.getIntExtra("function", -1));
    }

    @Test
    public void aCallerGetsOnePatientWhileANewTagGetsEveryPick() throws Exception {
        NewTag single = picker(2);
        single.selectPatient(single.mList.get(0));
        single.selectPatient(single.mList.get(1));
        assertEquals(1, single.getSelectedPatients().size());
        single.selectPatient(single.mList.get(1));
        assertEquals(0, single.getSelectedPatients().size());

        NewTag forTag = picker(null);
        forTag.selectPatient(forTag.mList.get(0));
        forTag.selectPatient(forTag.mList.get(1));
        forTag.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(forTag).getNextStartedActivity();
        assertEquals(TagSave.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((List<?>) next.getSerializableExtra("listSelectedPatient")).size());
    }

    @Test
    public void aNewTagIsSavedForItsPatientsOnlyWithAName() throws Exception {
        ArrayList<PatientsInfo> members = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            PatientsInfo p = new PatientsInfo();
            p.setId(id);
            members.add(p);
        }
        Intent intent = new Intent().putExtra("listSelectedPatient", members);
        TagSave save = Robolectric.buildActivity(TagSave.class, intent).setup().get();

        save.findViewById(R.id.savetag).performClick();
        assertEquals(0, savedTags.size());

        save.input_tag.setText(" 高血压 ");
        save.findViewById(R.id.savetag).performClick();
        await(() -> !savedTags.isEmpty());
        assertEquals("高血压", savedTags.get(0).get("tagName"));
        assertEquals("[1,2]", savedTags.get(0).get("userIds"));
        assertEquals(TagList.ADDTAG, shadowOf(save).getResultCode());
        assertNull(shadowOf(save).getResultIntent());
    }
}
