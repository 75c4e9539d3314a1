/*
 * Reaches the inquiry-form picker from a chat opened through the visits inbox, with three forms
 * seeded: two for the doctor's org and one for another org. The test checks that only the org's
 * forms are listed. It then checks that tapping a form's name expands its questions, numbered in
 * order. Tapping the form's send button must close the picker and deliver a message to the
 * patient's ImPeer.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivityTest;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.lanvilix.veldara.module.visitsonline.OnlineNewPrescriptionActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's 问诊单 lists the org's inquiry forms with their numbered questions; 发送 tells the patient. */
@RunWith(RobolectricTestRunner.class)
public class InquiryBillsSelectActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    @Test
    public void the_orgs_inquiry_forms_are_listed_and_one_is_sent() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13937011002", 1);
        int p = 83700 + doc.userId;
        // Seeds an inquiry from patient p on tab 0, so the visits inbox has a row leading to the
        // chat.
        doc.inquiry(0, p, "赵六");
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        // The first form has a choice question (type 1, two options) and an open one (type 3, no
        // options); listed in order they read 1、发热吗 and 2、咳嗽几天.
        TestServers.clinic().put("online_issue", item("orgId", orgId, "issueId", 1, "issueName", "感冒问诊单", "tonlineQuestions",
                Arrays.asList(item("name", "发热吗", "type", 1, "tonlineOptions", Arrays.asList(item("content", "是"), item("content", "否"))),
                item("name", "咳嗽几天", "type", 3, "tonlineOptions", Arrays.asList()))));
        TestServers.clinic().put("online_issue", item("orgId", orgId, "issueId", 2, "issueName", "失眠问诊单", "tonlineQuestions", Arrays.asList(item("name", "几点入睡", "type", 3, "tonlineOptions", Arrays.asList()))));
        // orgId + 1 puts this form under another org, so it must not appear in the list below.
        TestServers.clinic().put("online_issue", item("orgId", orgId + 1, "issueId", 3, "issueName", "别家问诊单", "tonlineQuestions", Arrays.asList()));
        try (ImPeer patient = new ImPeer(p)) {
            VisitsOnlineActivity visits = doc.openVisits().get();
            // Tapping the row's item_content opens the chat, and settle then lets the chat load.
            OnlineDoctor.row(doc.tab(visits, 0), 0).findViewById(R.id.item_content).performClick();
            OnlineMessageActivity chat = OnlineDoctor.start(OnlineMessageActivity.class, shadowOf(visits).getNextStartedActivity());
            TestServers.settle(800);
            chat.findViewById(R.id.tv_inquiry_bills).performClick();
            InquiryBillsSelectActivity forms = OnlineDoctor.start(InquiryBillsSelectActivity.class, shadowOf(chat).getNextStartedActivity());
            TestServers.settle(800);
            assertEquals("问诊单", ((TextView) forms.findViewById(R.id.tv_title)).getText().toString());
            View list = forms.findViewById(R.id.rv_content);
            // Collapsed, each form row shows only its name and its 发送 button, and only this org's
            // two forms appear.
            assertEquals(Arrays.asList("感冒问诊单", "发送", "失眠问诊单", "发送"), Workbench.texts(Workbench.laidOut(list)));
            PrescriptionActivityTest.tap(Workbench.withText(list, "感冒问诊单"));
            List<String> open = Workbench.texts(Workbench.laidOut(list));
            assertTrue(open.toString(), open.containsAll(Arrays.asList("1、发热吗", "2、咳嗽几天")));

            // tv_function in the row of 感冒问诊单 is its send button; it closes the picker, and the
            // patient receives the notice message.
            PrescriptionActivityTest.tap(Workbench.inRow(Workbench.withText(list, "感冒问诊单"), R.id.tv_function));
            assertTrue(forms.isFinishing());
            assertTrue(patient.next("msg").toString().contains("医生给您发送了问诊单"));
        }
    }
}
