/*
 * Covers the 问专家 flow end to end. An article seeded as a waiting help request is found in an
 * expert's list, answered through MyselExpertMedicalCaseActivity, and then rated through
 * FeedbackDialog, and each step is checked against the clinic store. The test reads id, isGuidance
 * and isFeedback back from the same map it stored, so the store must keep that map and update it
 * in place. The feedback steps are spaced by settles of more than a second, because each commit
 * click has to get past the double-click guard.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.NewsHomeFragment;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.dialog.FeedbackDialog;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment.ExpertsMedicalCaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import circledemo.adapter.CircleAdapter;
import circledemo.bean.ListCircleItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An expert answers a doctor's case from the 问专家 tab; the doctor rates the answer. */
@RunWith(RobolectricTestRunner.class)
public class MyselExpertMedicalCaseActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void expertGuidesAWaitingCaseAndTheAuthorGivesFeedback() {
        // isGuidance and isFeedback both start at 0; the answer and the rating must each raise one
        // of them to 1.
        Map<String, Object> asked = new HashMap<>(); // a help request another doctor published
        asked.put("articleType", "病例求助");
        asked.put("titleId", "title-1001");
        asked.put("content", "咳嗽三天，求指导");
        asked.put("sex", "男");
        asked.put("age", 30);
        asked.put("isGuidance", 0);
        asked.put("isFeedback", 0);
        TestServers.clinic().put("article", asked);

        // The extra expert flag of 1 is what makes the 问专家 tab show the expert list instead of the
        // ordinary one.
        HomeActivity home = TestServers.loginHome("13806011002", Collections.<String, Object>singletonMap("expert", 1));
        home.findViewById(R.id.tv_tab_study).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // The study fragment is looked up by the tag "1" after the tab click has been committed.
        NewsHomeFragment study = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        TestServers.settle(300); // its pages are built in a posted task
        study.setTabSelect(1); // 问专家
        TestServers.settle(1000);
        ExpertsMedicalCaseFragment experts = null;
        // If several fragments match, the last one in manager order is kept.
        for (Fragment f : study.getChildFragmentManager().getFragments()) {
            if (f instanceof ExpertsMedicalCaseFragment) experts = (ExpertsMedicalCaseFragment) f;
        }
        assertNotNull("an expert's 问专家 tab is not the expert list", experts);
        YiAnQuanFragment waiting = experts.getMYiAnQuanFragment();
        ListCircleItem item = null;
        for (ListCircleItem i : ((CircleAdapter) waiting.getRecyclerView().getAdapter()).getDatas()) {
            // The adapter holds ids as strings, so the seeded id is compared through
            // String.valueOf.
            if (String.valueOf(asked.get("id")).equals(i.getId())) item = i;
        }
        assertNotNull("the waiting case is not listed", item);

        MyselExpertMedicalCaseActivity.Companion.startMyselExpertMedicalCaseActivity(home, item);
        Intent open = shadowOf(home).getNextStartedActivity();
        MyselExpertMedicalCaseActivity answer = Robolectric.buildActivity(MyselExpertMedicalCaseActivity.class, open).setup().get();
        // The seeded age of 30 is shown as "30岁".
        assertEquals("30岁", ((TextView) answer.findViewById(R.id.tv_age)).getText().toString());
        TextView send = answer.findViewById(R.id.tvComfire);
        // Send stays disabled until et_content has text.
        assertTrue(!send.isEnabled());
        ((EditText) answer.findViewById(R.id.et_content)).setText("多喝温水，复查血常规");
        assertTrue(send.isEnabled());
        send.performClick();
        TestServers.settle(600);
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发表成功!", ((TextView) done.getContentView().findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(1, asked.get("isGuidance"));
        // The answer is stored as a comment row keyed by the article id.
        List<Map<String, Object>> guidance = TestServers.clinic().matching("comment", Collections.singletonMap("articleId", asked.get("id")));
        assertEquals("多喝温水，复查血常规", guidance.get(0).get("content"));

        // the author rates the guidance: two star rows and a note are needed
        FeedbackDialog feedback = new FeedbackDialog(home);
        feedback.setOwnerActivity(home);
        feedback.setViewValue(item.getId(), "专家", "");
        TestServers.settle(1100); // the double-click guard
        feedback.findViewById(R.id.tvCommit).performClick();
        // A commit with no stars is refused first.
        assertEquals("最少打一颗星", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) feedback.findViewById(R.id.layoutProfessional)).getChildAt(4).performClick();
        ((LinearLayout) feedback.findViewById(R.id.layoutSpeed)).getChildAt(3).performClick();
        TestServers.settle(1100);
        feedback.findViewById(R.id.tvCommit).performClick();
        // With both rows rated, the missing note is the next refusal.
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("回复及时");
        TestServers.settle(1100);
        feedback.findViewById(R.id.tvCommit).performClick();
        TestServers.settle(600);
        assertEquals(1, asked.get("isFeedback"));
        Map<String, Object> rated = TestServers.clinic().matching("article_feedback", Collections.singletonMap("articleId", asked.get("id"))).get(0);
        // professionalDegree must be 5 and responseSpeed 4, matching the tapped indices plus one.
        assertEquals(5, ((Number) rated.get("professionalDegree")).intValue());
        assertEquals(4, ((Number) rated.get("responseSpeed")).intValue());
    }
}
