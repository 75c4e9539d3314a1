package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.widget.DiseaseNewFragment;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 11: the prescription container: the diagnosis page, then the prescription page, and back. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionMainActivityTest {
    static {
        TestServers.clinic();
    }

    private static Fragment shown(PrescriptionMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void diagnosisLeadsToThePrescriptionPageAndBack() {
        HomeActivity home = TestServers.loginHome("13806011101");
        PrescriptionMainActivity.open(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PrescriptionMainActivity rx = Robolectric.buildActivity(PrescriptionMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DiseaseNewFragment disease = (DiseaseNewFragment) shown(rx);
        TextView kaiyao = disease.getView().findViewById(R.id.tv_kaiyao);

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
        assertEquals("请先选择处方类型", ShadowToast.getTextOfLatestToast());

        RecyclerView kinds = disease.getView().findViewById(R.id.recyclerView);
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 200);
        ((CheckBox) kinds.getChildAt(0)).setChecked(true); // 成药
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        kaiyao.performClick();
        TestServers.settle(500); // the kinds reach the prescription page 300 ms later
        assertTrue(shown(rx) instanceof FragmentPrescription);
        assertEquals("处方开药", ((TextView) rx.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(rx.getString(R.string.string77), OpenPerscriptionBean.getInstance().getMedicineType());
        assertEquals("王五", OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserName());
        assertEquals("13806011102", OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientPhone());

        rx.onBackPressed(); // back to the diagnosis page, 开药 usable again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(rx) instanceof DiseaseNewFragment);
        assertEquals("看病开方", ((TextView) rx.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(kaiyao.isEnabled());
        rx.onBackPressed();
        assertFalse(rx.isFinishing());
        assertEquals("再按一次退出处方开药！", ShadowToast.getTextOfLatestToast());
        rx.onBackPressed();
        assertTrue(rx.isFinishing());
    }
}
