/*
 * Walks from the workbench to the patient tags screen, creating a patient through the add form on
 * the way, then checks each tag action against the fake server's patient and tag rows. addTag goes
 * through the add-tag popup, and patient reads the stored patient back, so the assertions check
 * what the server saved and not only what the screen shows. A patient's tags are stored as one
 * string in which every name is followed by a comma.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.visitsonline.PatientsOnlineDetailActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PatientListActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.patients.widget.MedicalHistoryFragmentTest.textView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Org tags added, deleted and renamed; a patient's tags set from the patient's edit screen. */
@RunWith(RobolectricTestRunner.class)
public class PatientAddTagActivityTest {
    static {
        // Runs when the class loads, so the fake clinic server is up before the workbench logs in.
        TestServers.clinic();
    }

    /**
     * Idles first so the screen's loads are done, then takes the application's newest popup
     * window, which has to be the one tv_add_tag just opened. Names come back trimmed: " 高血压 " is
     * stored as "高血压".
     */
    static void addTag(PatientAddTagActivity screen, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_add_tag).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_tag)).setText(name);
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
    }

    @Test
    public void tagsAddedDeletedSetAndRenamed() {
        // from the workbench: 看病开方 → 选择患者 → 新增, saved, then the patient's detail → its tags row → the tags screen
        HomeActivity home = Workbench.approvedHome("13820018301");
        // The click time is reset so this first workbench click is not swallowed as a double
        // click.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        ((View) Workbench.withText(home.findViewById(R.id.rv_function), "看病开方").getParent()).performClick();
        PrescriptionMainActivity rx = Workbench.opened(home, PrescriptionMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        rx.findViewById(R.id.tvSelectPatient).performClick();
        PatientListActivity list = Workbench.opened(rx, PatientListActivity.class);
        list.findViewById(R.id.ll_add).performClick();
        AddPatient add = Workbench.opened(list, AddPatient.class);
        ((EditText) add.findViewById(R.id.name)).setText("钱七");
        ((RadioGroup) add.findViewById(R.id.sexgroup)).check(R.id.radioButton3);
        // The age is entered rather than a birth date; saving turns it into a birthday, as checked
        // below.
        add.ConfirmClick("30-岁");
        // The current year is read right before saving, so the birth year is checked against the
        // year the age counts from.
        int year = java.time.LocalDate.now().getYear();
        AddPatientTest.click(add, R.id.save);
        TestServers.settle(600);
        PatientsOnlineDetailActivity detail = Workbench.opened(add, PatientsOnlineDetailActivity.class);
        PatientsInfo pi = detail.getIntent().getParcelableExtra("patientinfo");
        AddPatientTest.assertBornYearsBefore(year, 30, pi.getBirthday()); // the age became a birth date
        AddPatientTest.click(detail, R.id.ll_tags);
        EditPatientActivity editScreen = Workbench.opened(detail, EditPatientActivity.class);
        AddPatientTest.click(editScreen, R.id.tv_tags);
        PatientAddTagActivity screen = Workbench.opened(editScreen, PatientAddTagActivity.class);

        addTag(screen, " 高血压 ");
        addTag(screen, "糖尿病");
        BaseQuickAdapter orgTags = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.taglist)).getAdapter();
        BaseQuickAdapter mine = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.my_taglist)).getAdapter();
        // Both new tags now belong to the org, and the patient's own list holds them too.
        assertEquals(2, orgTags.getData().size());
        assertEquals(Arrays.asList("高血压", "糖尿病"), mine.getData());
        // Worked: two tags are stored as "高血压,糖尿病,", with each name followed by a comma, the last
        // one included.
        assertEquals("高血压,糖尿病,", patient(pi).get("tags"));

        // deleting an org tag takes it off the org and its patients
        View delete = new View(screen);
        // A View with the id iv_delete makes the click count as the delete icon; position 1 is the
        // second tag.
        delete.setId(R.id.iv_delete);
        orgTags.getOnItemChildClickListener().onItemChildClick(orgTags, delete, 1);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestServers.settle(400);
        assertEquals(1, orgTags.getData().size());
        assertEquals(Collections.singletonList("高血压"), mine.getData());
        // The deleted tag also leaves the patient's stored string.
        assertEquals("高血压,", patient(pi).get("tags"));

        // untick and tick again, then save the patient's tags
        mine.getOnItemChildClickListener().onItemChildClick(mine, null, 0);
        assertEquals(0, mine.getData().size());
        // A view without an id is taken as a plain row click, which ticks org tag 0 again.
        orgTags.getOnItemChildClickListener().onItemChildClick(orgTags, new View(screen), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // newtag saves the ticked tags to the patient and closes the screen.
        screen.findViewById(R.id.newtag).performClick();
        TestServers.settle(300);
        assertEquals(true, screen.isFinishing());
        assertEquals("高血压,", patient(pi).get("tags"));

        // the org tag list's edit screen renames the tag on the patients too
        TagEdit rename = Robolectric.buildActivity(TagEdit.class, new Intent(home, TagEdit.class).putExtra("nameTag", "高血压")).setup().get();
        TestServers.settle(300);
        ((EditText) rename.findViewById(R.id.input_tag)).setText("高血压病");
        shadowOf(Looper.getMainLooper()).idle();
        rename.findViewById(R.id.savetag).performClick();
        TestServers.settle(500);
        assertEquals("高血压病,", patient(pi).get("tags"));
        // Renaming changes the existing tag row to the new name and adds no new row.
        assertEquals(1, TestServers.clinic().matching("tag", Collections.singletonMap("tagName", "高血压病")).size());
    }

    /**
     * Reads the server's stored patient row by id; throws IndexOutOfBoundsException if that id was
     * never stored.
     */
    static Map<String, Object> patient(PatientsInfo pi) {
        return TestServers.clinic().matching("patient", Collections.singletonMap("id", pi.getId())).get(0);
    }
}
