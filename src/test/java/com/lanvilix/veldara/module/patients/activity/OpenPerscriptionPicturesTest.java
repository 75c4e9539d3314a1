package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.widget.OpenPerscriptionFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.addPatient;
import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.medicine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, job 2: the workspace's condition picture goes to OSS and its URL with the issued prescription. */
@RunWith(RobolectricTestRunner.class)
public class OpenPerscriptionPicturesTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void pictureUploadedWithThePrescription() throws Exception {
        HomeActivity home = TestServers.loginHome("13818510817");
        AliYunOssUploadOrDownFileConfig.getInstance(RuntimeEnvironment.getApplication()).initOss(); // as the start does once the terms are agreed
        com.lanvilix.veldara.module.patients.widget.MedicalHistoryFragmentTest.departments();
        PatientsInfo pi = addPatient(home, "吴十");
        OpenPerscriptionAcitivity.open(home, pi);
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        OpenPerscriptionFragment workspace = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OpenPerscriptionFragment) workspace = (OpenPerscriptionFragment) f;

        ((TextView) workspace.getView().findViewById(R.id.tv_clinic_type)).setText("初诊"); // as picked in the type popup
        ((EditText) workspace.getView().findViewById(R.id.et_diagnosis)).setText("咽炎");
        com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean.getInstance().setMedicineType("中西成药"); // the kind picked
        medicine("中西成药", "p1", "咽炎片", 8.0, 1);
        com.lanvilix.veldara.utils.APPUtil.post(new com.lanvilix.veldara.module.study.bean.EventCenter(644));
        // the condition picture the picker answers
        File image = File.createTempFile("throat", ".jpg");
        Files.write(image.toPath(), "throat photo".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setMimeType("image/jpeg");
        workspace.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        shadowOf(Looper.getMainLooper()).idle();
        workspace.getView().findViewById(R.id.btn_Compelete).performClick();
        TestServers.settle(2000);

        java.util.List<Map<String, Object>> records = TestServers.clinic().matching("record", Collections.singletonMap("patientUserName", "吴十"));
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), 1, records.size());
        Map<String, Object> record = records.get(0);
        String url = String.valueOf(record.get("conditionPic")).split(",")[0];
        assertTrue(url, url.startsWith("http://zl-circle.oss-cn-beijing.aliyuncs.com/zl-circle/"));
        assertEquals("throat photo", new String(TestServers.OSS.object("zl-circle", url.substring(url.indexOf(".com/") + 5))));
    }
}
