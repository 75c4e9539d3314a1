/*
 * Covers the meeting flow reached from the study hub's 会议 page. A meeting row opens its detail
 * screen, which shows the registered count as actual/max. From there the sign-up screen checks
 * each field in order, refuses more attendees than the free seats and records the seats taken.
 * Helpers chain the screens by building each activity from the Intent its predecessor recorded,
 * via next. Meetings are put straight into the shared stub server, and the returned record maps
 * let a test read what the server changed.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.FragmentStudy;
import com.lanvilix.veldara.module.study.widget.LiveTwoFragment;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A meeting from the hub's 会议 page: its detail, then sign-up with its checks, seat limit and pay. */
@RunWith(RobolectricTestRunner.class)
public class SignUpMeetingActivityTest {
    static {
        // Touching the stub server in a static block starts it before any test in the class runs.
        TestServers.clinic();
    }

    /**
     * Skips recorded Intents without a component and returns the first explicit one, or null when
     * none is left.
     */
    static Intent next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    /** The hub's meeting row of that title → its detail (checked) → the sign-up screen. */
    public static SignUpMeetingActivity signUp(String phone, String title, String count) {
        StudyAcitivity study = hub(phone);
        LiveDetailActivityTest.tapRow(meetingPage(study), title);
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, next(study)).setup().get();
        TestServers.settle(500);
        assertEquals(count, ((TextView) detail.findViewById(R.id.tv_registration_count)).getText().toString());
        assertEquals(Collections.emptyList(), ScreenAudit.problems(detail.findViewById(R.id.tv_join)));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        detail.findViewById(R.id.tv_join).performClick();
        return Robolectric.buildActivity(SignUpMeetingActivity.class, next(detail)).setup().get();
    }

    /** The study hub opened on its 会议 page. */
    static StudyAcitivity hub(String phone) {
        // The tab extra 1 selects the 会议 page, and the long pause lets the hub's requests finish.
        StudyAcitivity study = Robolectric.buildActivity(StudyAcitivity.class,
                new Intent(TestServers.loginHome(phone), StudyAcitivity.class).putExtra("tab", 1)).setup().get();
        TestServers.settle(1500);
        return study;
    }

    /** The meeting list of the hub's 会议 page. */
    static RecyclerView meetingPage(StudyAcitivity study) {
        // The meeting list sits inside LiveTwoFragment, which is a child of FragmentStudy, so both
        // fragment managers are searched.
        for (Fragment hub : study.getSupportFragmentManager().getFragments()) {
            if (hub instanceof FragmentStudy) for (Fragment f : hub.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveTwoFragment) return f.getView().findViewById(R.id.rv_type_one);
            }
        }
        throw new AssertionError("no meeting page");
    }

    @Test
    public void allMeetingsListOpensTheDetail() {
        // The server's put returns the stored record, and its generated id is kept to check the
        // Intent below.
        int id = ((Number) TestServers.clinic().put("meeting", map("title", "全部学术会", "signCost", 30, "introduce", "三天议程",
                "actualNumber", 4, "maxNumber", 50)).get("id")).intValue();
        StudyAcitivity study = hub("13828011602");
        RecyclerView rows = meetingPage(study);
        ((android.view.View) ReflectionHelpers.getField(rows.getAdapter(), "mHeaderLayout")).findViewById(R.id.tv_all).performClick(); // 全部
        MeetingAllActivity all = Robolectric.buildActivity(MeetingAllActivity.class, next(study)).setup().get();
        TestServers.settle(800);
        assertEquals("最近学术会", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = all.findViewById(R.id.rv_live);
        android.view.View row = LiveDetailActivityTest.row(list, "全部学术会");
        assertEquals("三天议程", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // signCost 30 is expected to be shown as ￥30.0.
        assertEquals("￥30.0", ((TextView) row.findViewById(R.id.tv_meeting_price)).getText().toString());
        LiveDetailActivityTest.tapRow(list, "全部学术会");
        Intent open = next(all);
        // The detail receives the meeting as an int extra named id.
        assertEquals(id, open.getIntExtra("id", 0));
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, open).setup().get();
        TestServers.settle(500);
        assertEquals("全部学术会", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("4/50", ((TextView) detail.findViewById(R.id.tv_registration_count)).getText().toString());
    }

    /**
     * Returns the text of the most recent toast, which is the reply to this tap when the screen
     * shows one.
     */
    static String submit(SignUpMeetingActivity a) {
        a.findViewById(R.id.tv_sign_up).performClick();
        TestServers.settle(800);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Goes through TextView, so it fills EditTexts and the tv_sex TextView alike.
     */
    static void type(SignUpMeetingActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void eachFieldIsCheckedThenSeatsAreTaken() {
        ClinicServer s = TestServers.clinic();
        // m is the server's stored record for the meeting, and it is read again after sign-up to
        // see the server's update.
        Map<String, Object> m = s.put("meeting", map("title", "基层医师大会", "signCost", 0, "actualNumber", 8, "maxNumber", 10, "isCanFillNum", 1));
        SignUpMeetingActivity a = signUp("13811011201", "基层医师大会", "8/10");
        assertEquals(Collections.emptyList(), ScreenAudit.problems(a.getWindow().getDecorView()));
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores any flags.
        assertEquals("the count takes digits only", InputType.TYPE_CLASS_NUMBER,
                ((TextView) a.findViewById(R.id.et_meeting_num)).getInputType() & InputType.TYPE_MASK_CLASS);
        // Each submit is refused with the message for the first empty field, in the order name,
        // sex, phone, code and count.
        assertEquals("请输入姓名", submit(a));
        type(a, R.id.et_name, "李医生");
        assertEquals("请选择性别!", submit(a));
        type(a, R.id.tv_sex, "男");
        assertEquals("请输入手机号!", submit(a));
        type(a, R.id.et_phone, "13811011201");
        assertEquals("请输入验证码!", submit(a));
        a.findViewById(R.id.tv_send_phone_code).performClick();
        TestServers.settle(500);
        // The verification code is read from the meeting_code record the server stored for this
        // phone.
        type(a, R.id.et_phone_code, String.valueOf(s.matching("meeting_code", map("phone", "13811011201")).get(0).get("code")));
        type(a, R.id.et_meeting_num, "");
        assertEquals("请输入参加人数!", submit(a));
        type(a, R.id.et_meeting_num, "3");
        // 10 seats minus 8 taken leaves 2, so a count of 3 is refused with "还可以报2人" and a count of
        // 2 is accepted.
        assertEquals("还可以报2人", submit(a));
        type(a, R.id.et_meeting_num, "2");
        assertEquals("报名成功！", submit(a));
        assertTrue(a.isFinishing());
        // After two more people sign up, the server's actualNumber reaches 10, the maximum.
        assertEquals(10L, ((Number) m.get("actualNumber")).longValue());
    }

    @Test
    public void paidSignUpWaitsForWeChatPay() {
        ClinicServer s = TestServers.clinic();
        // A nonzero signCost makes this sign-up a paid one.
        s.put("meeting", map("title", "心血管年会", "signCost", 50, "actualNumber", 0, "maxNumber", 100, "isCanFillNum", 1));
        SignUpMeetingActivity a = signUp("13811011202", "心血管年会", "0/100");
        type(a, R.id.et_name, "赵医生");
        type(a, R.id.tv_sex, "女");
        type(a, R.id.et_phone, "13811011202");
        a.findViewById(R.id.tv_send_phone_code).performClick();
        TestServers.settle(500);
        type(a, R.id.et_phone_code, String.valueOf(s.matching("meeting_code", map("phone", "13811011202")).get(0).get("code")));
        type(a, R.id.et_meeting_num, "1");
        submit(a);
        assertFalse("unpaid: the sign-up screen stays", a.isFinishing());
        // The sign-up record exists but keeps isPay 0 while no payment has come back.
        assertEquals(0, s.matching("meeting_sign", map("phone", "13811011202")).get(0).get("isPay"));
    }
}
