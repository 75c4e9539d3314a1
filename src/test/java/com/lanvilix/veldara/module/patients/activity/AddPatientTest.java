/*
 * Drives AddPatient, reached from the NewTag picker, against the clinic server. One test fills in
 * a padded name, a sex and an age of 30 years and follows the save into the online detail screen;
 * the other walks through the save checks one failure at a time and then saves with an age in
 * months. Dates are compared against both the date before saving and the date after, so a run
 * across midnight or a month's end still passes. click() idles the main looper before each click
 * so every click is taken.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.visitsonline.PatientsOnlineDetailActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient added from the workbench's 处方建档 picker. */
@RunWith(RobolectricTestRunner.class)
public class AddPatientTest {
    static {
        TestServers.clinic();
    }

    /** Workbench 处方建档 → patient picker → 新增: the screen NewTag's add row opens. */
    private static AddPatient open(int function) {
        // Each function value logs in its own phone number, 1380801 followed by 1000 + function +
        // 1 (function 1 appends 1002, function 4 appends 1005), so the two tests don't share a
        // user.
        HomeActivity home = TestServers.loginHome("1380801" + (1000 + function + 1));
        NewTag picker = Robolectric.buildActivity(NewTag.class, new Intent(home, NewTag.class).putExtra("function", function)).setup().get();
        picker.findViewById(R.id.ll_add).performClick();
        // The intent the add row starts is replayed into a real AddPatient.
        return Robolectric.buildActivity(AddPatient.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }


    /** A birth date from an age in years: 1 January of the year saved in (this one, or the next were the save past midnight) less the age. */
    static void assertBornYearsBefore(int year, int age, String birthday) {
        // Either year is accepted: saved in year Y at age 30 gives (Y - 30)-01-01 00:00:00, and if
        // the save passed midnight into a new year, that year less 30.
        assertTrue(birthday, Arrays.asList((year - age) + "-01-01 00:00:00", (LocalDate.now().getYear() - age) + "-01-01 00:00:00").contains(birthday));
    }

    /** ButterKnife takes one click per main-looper turn. */
    static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    @Test
    public void savedPatientOpensTheDetailWithItsBirthDate() {
        AddPatient screen = open(1);
        ((EditText) screen.findViewById(R.id.name)).setText(" 张三 ");
        ((RadioGroup) screen.findViewById(R.id.sexgroup)).check(R.id.radioButton3);
        click(screen, R.id.birthday);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_num)).setText("30");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("30-岁", ((TextView) screen.findViewById(R.id.birthday)).getText().toString());
        // The year is read before saving and is the first of the two years assertBornYearsBefore
        // accepts.
        int year = LocalDate.now().getYear();
        click(screen, R.id.save);
        TestServers.settle(600);

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PatientsOnlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        PatientsInfo pi = detail.getParcelableExtra("patientinfo");
        assertEquals("张三", pi.getUserName());
        assertEquals("女", pi.getSex());
        assertBornYearsBefore(year, 30, pi.getBirthday());
        // The function the picker was opened with is passed on to the detail.
        assertEquals(1, detail.getIntExtra("function", -1));
        List<Map<String, Object>> saved = TestServers.clinic().matching("patient", java.util.Collections.singletonMap("userName", "张三"));
        // A single stored row shows the save was sent once.
        assertEquals(1, saved.size());
    }

    /** Checks run name → sex → age → ID card → phone (required for 4); months become the first of that month. */
    @Test
    public void checksRunInOrderAndMonthsCountBack() {
        // Function 4 is the case where the phone is required.
        AddPatient screen = open(4);
        click(screen, R.id.save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.name)).setText("李四");
        click(screen, R.id.save);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) screen.findViewById(R.id.sexgroup)).check(R.id.radioButton4);
        click(screen, R.id.save);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        LocalDate day = LocalDate.now();
        // The current month number plus one, capped at 12, always reaches back past January: in
        // March, 3 + 1 = 4 months back lands in November of last year.
        int months = Math.min(12, day.getMonthValue() + 1); // reaches back into last year (at most 12, as the age dialog takes)
        // ConfirmClick gets the age dialog's text form directly, without opening the dialog.
        screen.ConfirmClick(months + "-月");
        ((EditText) screen.findViewById(R.id.et_id_card)).setText("110101199003071234");
        click(screen, R.id.save);
        assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_id_card)).setText("");
        ((EditText) screen.findViewById(R.id.phone)).setText("12345");
        click(screen, R.id.save);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServers.clinic().matching("patient", java.util.Collections.singletonMap("userName", "李四")).size());

        ((EditText) screen.findViewById(R.id.phone)).setText("13808019999");
        click(screen, R.id.save);
        TestServers.settle(600);
        Map<String, Object> saved = TestServers.clinic().matching("patient", java.util.Collections.singletonMap("userName", "李四")).get(0);
        // the month when saved: this one, or the next if the run passed a month's end
        List<String> born = Arrays.asList(day.minusMonths(months).withDayOfMonth(1) + " 00:00:00", LocalDate.now().minusMonths(months).withDayOfMonth(1) + " 00:00:00");
        assertTrue(born + " " + saved.get("birthday"), born.contains(saved.get("birthday")));
        // isOnline is stored as the long 1.
        assertEquals(1L, saved.get("isOnline"));
        // With function 4, saving opens no detail screen; the screen just finishes.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(true, screen.isFinishing());
    }
}
