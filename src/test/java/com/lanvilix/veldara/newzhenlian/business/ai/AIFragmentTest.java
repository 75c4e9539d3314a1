/*
 * Hosts AIFragment in a plain FragmentActivity and asks the AI through the clinic server, whose
 * ai_knowledge record supplies the answer text. The first test sends a question, waits for the
 * typed-out answer and its sources, destroys the activity so the messages are expected in
 * DiskCache under AIMessageList, and then builds a new host to see the history come back. The
 * second test covers an empty question, a tap while a question is pending, a failed request, and
 * asking again after the failure. Answers arrive over time, so both tests poll the message list
 * instead of waiting once.
 */
package com.lanvilix.veldara.newzhenlian.business.ai;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.utils.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask the AI a question, the answer is typed out and the history kept. */
@RunWith(RobolectricTestRunner.class)
public class AIFragmentTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void questionIsAnsweredAndKeptInHistory() throws Exception {
        Map<String, Object> k = new HashMap<>();
        k.put("name", "感冒");
        k.put("text", "多喝温水，注意休息");
        TestServers.clinic().put("ai_knowledge", k);
        // The expected answer: the question inside 关于「…」, followed by the knowledge entry's text.
        String answer = "关于「感冒怎么办」：多喝温水，注意休息";

        ActivityController<FragmentActivity> first = host();
        assertTrue("the messages sit in their pull-to-refresh layout", first.get().findViewById(R.id.msg_list).getParent() instanceof PullToRefreshLayout);
        assertEquals(Collections.emptyList(), ScreenAudit.problems(first.get().findViewById(android.R.id.content)));
        first.get().findViewById(R.id.btnOpenPop).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.circleEt)).setText("感冒怎么办");
        popup.getContentView().findViewById(R.id.sendIv).performClick();
        boolean shown = false;
        // Polls up to 200 times, with 100 ms of settle each, until both the answer and the 知识片段
        // sources are on screen; the answer is typed out, so a single wait could catch it half
        // written.
        for (int i = 0; i < 200 && !shown; i++) {
            TestServers.settle(100);
            shown = shows(first.get().findViewById(R.id.msg_list), answer)
                    && shows(first.get().findViewById(R.id.msg_list), "知识片段");
        }
        assertTrue("the typed answer and its sources are not shown", shown);
        // The history is expected under AIMessageList only after the lifecycle has run through to
        // destroy, and it is read straight from the cache.
        first.pause().stop().destroy();
        assertTrue(DiskCache.getInstance(first.get()).get("AIMessageList").contains(answer));

        ActivityController<FragmentActivity> second = host();
        // Five idle seconds let the new fragment restore the history before it is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the history is not shown again", shows(second.get().findViewById(R.id.msg_list), answer)
                && shows(second.get().findViewById(R.id.msg_list), "感冒怎么办"));
    }

    @Test
    public void blankPendingAndFailedQuestions() throws Exception {
        FragmentActivity act = host().get();
        act.findViewById(R.id.btnOpenPop).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.sendIv).performClick();
        assertEquals("问题不能为空...", ShadowToast.getTextOfLatestToast());

        ((TextView) act.findViewById(R.id.tvQuestion1)).setText("头痛");
        String url = ConfigDatas.URL_AI;
        // Port 1 on the loopback address makes the AI request fail; the static URL is restored in
        // finally, so a failed assertion cannot leave it pointing there for later tests.
        ConfigDatas.URL_AI = "http://127.0.0.1:1";
        try {
            ((EditText) popup.getContentView().findViewById(R.id.circleEt)).setText("头痛");
            popup.getContentView().findViewById(R.id.sendIv).performClick();
            // Tapped while the typed question is still pending, so the only reply is the 请稍等！
            // toast.
            act.findViewById(R.id.tvQuestion1).performClick();
            assertEquals("请稍等！", ShadowToast.getTextOfLatestToast());
            // Waits up to 100 × 50 ms for the failure toast.
            for (int i = 0; i < 100 && !"网络异常，请重试！".equals(ShadowToast.getTextOfLatestToast()); i++) {
                TestServers.settle(50);
            }
            assertEquals("网络异常，请重试！", ShadowToast.getTextOfLatestToast());
        } finally {
            ConfigDatas.URL_AI = url;
        }
        // With the URL restored, the preset question is sent again and its answer must appear.
        act.findViewById(R.id.tvQuestion1).performClick();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            TestServers.settle(100);
            shown = shows(act.findViewById(R.id.msg_list), "关于「头痛」");
        }
        assertTrue("no new question may be sent after a failure", shown);
    }

    private static ActivityController<FragmentActivity> host() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, so the fragment's views are inflated with the app's
        // styles.
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        // commitNow adds the fragment at once, and the idle then runs whatever its start posted to
        // the main looper.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AIFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static boolean shows(View v, String text) {
        // Depth-first search: true when v or any TextView below it contains the text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
