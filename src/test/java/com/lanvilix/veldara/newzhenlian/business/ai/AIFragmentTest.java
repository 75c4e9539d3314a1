package com.lanvilix.veldara.newzhenlian.business.ai;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 9: ask the AI a question, the answer is typed out and the history kept. */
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
        String answer = "关于「感冒怎么办」：多喝温水，注意休息";

        ActivityController<FragmentActivity> first = host();
        first.get().findViewById(R.id.btnOpenPop).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.circleEt)).setText("感冒怎么办");
        popup.getContentView().findViewById(R.id.sendIv).performClick();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shown = shows(first.get().findViewById(R.id.msg_list), answer)
                    && shows(first.get().findViewById(R.id.msg_list), "知识片段");
        }
        assertTrue("the typed answer and its sources are not shown", shown);
        first.pause().stop().destroy();
        assertTrue(DiskCache.getInstance(first.get()).get("AIMessageList").contains(answer));

        ActivityController<FragmentActivity> second = host();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the history is not shown again", shows(second.get().findViewById(R.id.msg_list), answer)
                && shows(second.get().findViewById(R.id.msg_list), "感冒怎么办"));
    }

    private static ActivityController<FragmentActivity> host() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AIFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
