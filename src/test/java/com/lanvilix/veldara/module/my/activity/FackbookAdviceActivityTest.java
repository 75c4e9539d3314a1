/*
 * Reaches the feedback screen through settings and first taps save with nothing written, which
 * must only toast a refusal. It then writes text padded with spaces and saves. It checks the
 * thanks toast, that the screen finishes and that exactly one feedback row for this user reached
 * the server with the trimmed text. The settings screen underneath must stay open.
 */
package com.lanvilix.veldara.module.my.activity;

import android.os.Looper;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab → settings → feedback; an empty one is refused, a written one is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FackbookAdviceActivityTest {
    static {
        TestServers.clinic();
    }

    /** ButterKnife's debouncing turns clicks on again only when the looper runs; APPUtil's click time follows the looper's clock. */
    @After
    public void forgetLastClick() {
        // Clears the double-click guard so the next test's clicks are not taken as repeats.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsSent() {
        HomeActivity home = TestServers.loginHome("13810010110");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_advice).performClick();
        FackbookAdviceActivity advice = Robolectric.buildActivity(FackbookAdviceActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();

        advice.findViewById(R.id.save).performClick();
        assertEquals("请输入您的建议！", ShadowToast.getTextOfLatestToast());
        // Idling lets ButterKnife's debouncing take the second save click.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) advice.findViewById(R.id.etLoginPassword1)).setText("  处方打印太慢  ");
        // The text set just above has spaces on both ends; the stored content is expected trimmed.
        advice.findViewById(R.id.save).performClick();
        TestServers.settle(1500);
        assertEquals("感谢您的建议！", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // matching returns the server's feedback rows for this user id only, so the count shows
        // one send.
        List<Map<String, Object>> sent = TestServers.clinic().matching("feedback", Collections.singletonMap("userId", uid));
        assertEquals(1, sent.size());
        assertEquals("处方打印太慢", sent.get(0).get("content"));
        // Only the feedback screen closes; the settings screen under it stays.
        assertFalse(set.isFinishing());
    }
}
