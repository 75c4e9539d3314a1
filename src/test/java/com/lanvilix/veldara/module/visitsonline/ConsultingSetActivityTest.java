/*
 * Tests of the consultation settings screen, opened from VisitsOnlineActivity after an
 * OnlineDoctor is set up. open and answer wrap Robolectric's for-result flow: open peeks at the
 * pending request and builds the target screen, and answer consumes that request and returns the
 * target's result code and intent. The org map and doctor list put on the clinic server are read
 * again after saving, and the checks expect the saves to have written into these same objects.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.activity.CommentEditActivity;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.valtetia.im.imcore.manager.IMLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation settings (fee, doctors, template, quick replies). */
@RunWith(RobolectricTestRunner.class)
public class ConsultingSetActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // Runs after every test, so an OnlineDoctor set up by one test does not carry into the
        // next.
        OnlineDoctor.closeAll();
    }

    private static Map<String, Object> doctor(int userId, String name, int status, double price) {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", userId);
        // The IM id is the user id plus 500, for example 7 gives 507.
        m.put("imUserId", userId + 500);
        m.put("userName", name);
        m.put("status", status);
        m.put("imageTextPrice", price);
        return m;
    }

    /** Runs the screen an intent opens, lets the user act on it, and hands its result back. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // peek leaves the request queued, so answer can later consume that same request and return
        // the result for it.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void answer(Activity from, Activity to) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // Delivers whatever result code and intent the target set before the caller tapped save or
        // confirm; the wait lets the settings screen refresh.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        TestServers.settle(1000);
    }

    private static void editReply(ConsultingSetActivity set, String text) {
        CommentEditActivity edit = open(set, CommentEditActivity.class);
        ((EditText) edit.findViewById(R.id.etLoginPassword1)).setText(text);
        edit.findViewById(R.id.save).performClick();
        answer(set, edit);
    }

    @Test
    public void fee_doctors_template_and_quick_replies_are_saved() {
        OnlineDoctor doc = new OnlineDoctor("13812010006", 1);
        Map<String, Object> org = new HashMap<>();
        org.put("orgId", UserDataUtils.getInstance().getOrgInfo().getId());
        org.put("templateVersion", 0);
        org.put("inquiryCost", 10.0);
        // The second doctor's id is offset by 9000 and it starts with status 0 and a price of 20,
        // so the final save must change both.
        List<Map<String, Object>> doctors = new ArrayList<>(Arrays.asList(doctor(doc.userId, "王医生", 1, 10), doctor(doc.userId + 9000, "李医生", 0, 20)));
        org.put("tonlineUserList", doctors);
        TestServers.clinic().put("online_org", org);
        Map<String, Object> reply = new HashMap<>();
        reply.put("userId", doc.userId);
        reply.put("autoReply", "请按时服药");
        TestServers.clinic().put("online_auto_reply", reply);

        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_accepts_settings).performClick();
        ConsultingSetActivity set = Robolectric.buildActivity(ConsultingSetActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        assertEquals("10.0", ((EditText) set.findViewById(R.id.et_price)).getText().toString());
        // Only the doctor with status 1 is listed as chosen, and templateVersion 0 leaves the old
        // template selected.
        assertEquals("已选择：王医生,", ((TextView) set.findViewById(R.id.tv_doctors)).getText().toString());
        assertTrue(((RadioButton) set.findViewById(R.id.rb_old)).isChecked());
        RecyclerView replies = set.findViewById(R.id.rv_content);
        assertEquals(1, replies.getAdapter().getItemCount());

        // a second doctor is picked
        set.findViewById(R.id.ll_doctors).performClick();
        DoctorSelectActivity select = open(set, DoctorSelectActivity.class);
        // The confirm label counts the chosen doctors, going from 1 to 2 after row 1 is tapped.
        assertEquals("确定(1)", ((TextView) select.findViewById(R.id.tv_right)).getText().toString());
        OnlineDoctor.row(select.findViewById(R.id.rv_content1), 1).performClick();
        assertEquals("确定(2)", ((TextView) select.findViewById(R.id.tv_right)).getText().toString());
        select.findViewById(R.id.tv_right).performClick();
        answer(set, select);
        assertEquals("已选择：王医生,李医生,", ((TextView) set.findViewById(R.id.tv_doctors)).getText().toString());

        // quick replies: add, edit the first, delete the added one
        set.findViewById(R.id.tv_add).performClick();
        editReply(set, "  明天复诊  ");
        assertEquals(2, replies.getAdapter().getItemCount());
        // With no reply selected, tv_change shows a toast and starts no edit screen.
        set.findViewById(R.id.tv_change).performClick(); // nothing chosen: refused
        assertEquals("请选择要修改的快捷回复！", ShadowToast.getTextOfLatestToast());
        OnlineDoctor.row(replies, 0).performClick();
        set.findViewById(R.id.tv_change).performClick();
        editReply(set, "请饭后服药");
        // Row 1 is the reply added above, so after deleting it the server keeps a single record
        // holding the edited first reply.
        OnlineDoctor.row(replies, 1).performClick();
        set.findViewById(R.id.tv_delete).performClick();
        TestServers.settle(1000);
        List<Map<String, Object>> saved = TestServers.clinic().matching("online_auto_reply", Collections.singletonMap("userId", doc.userId));
        assertEquals(1, saved.size());
        assertEquals("请饭后服药", saved.get(0).get("autoReply"));
        assertEquals(1, replies.getAdapter().getItemCount());

        // fee and the new template
        ((RadioButton) set.findViewById(R.id.rb_new)).setChecked(true);
        ((EditText) set.findViewById(R.id.et_price)).setText("15");
        set.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(1000);
        // Confirming saves template version 1, a fee of 15 and isAssignUser 1, and sets every
        // listed doctor to status 1 at the same fee, including the one that had status 0 and a
        // price of 20.
        assertEquals(1, ((Number) org.get("templateVersion")).intValue());
        assertEquals(15.0, ((Number) org.get("inquiryCost")).doubleValue(), 0);
        assertEquals(1, ((Number) org.get("isAssignUser")).intValue());
        for (Map<String, Object> d : doctors) {
            assertEquals(1, d.get("status"));
            assertEquals(15.0, ((Number) d.get("imageTextPrice")).doubleValue(), 0);
        }
        // The new-template choice is also kept locally under templateVersion, and the screen
        // closes once the save succeeds.
        assertTrue(SPUtils.getInstance(set).getBoolean("templateVersion", false));
        assertTrue(set.isFinishing());
    }

    @Test
    public void a_fee_that_is_not_a_number_is_refused() {
        OnlineDoctor doc = new OnlineDoctor("13812010004", 1);
        Map<String, Object> org = new HashMap<>();
        org.put("orgId", UserDataUtils.getInstance().getOrgInfo().getId());
        org.put("templateVersion", 0);
        org.put("inquiryCost", 10.0);
        org.put("tonlineUserList", new ArrayList<>(Collections.singletonList(doctor(doc.userId, "王医生", 1, 10))));
        TestServers.clinic().put("online_org", org);

        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_accepts_settings).performClick();
        ConsultingSetActivity set = Robolectric.buildActivity(ConsultingSetActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        ((EditText) set.findViewById(R.id.et_price)).setText(".");
        set.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(1000);
        assertEquals("请输入线上咨询费用！", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, ((Number) org.get("inquiryCost")).doubleValue(), 0);
        assertFalse(set.isFinishing());
    }
}
