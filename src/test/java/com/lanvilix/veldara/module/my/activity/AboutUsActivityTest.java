/*
 * Walks from the home screen's my tab through 设置 to 关于我们. It checks that the feature row only
 * shows a toast, while the advice row starts FackbookAdviceActivity. Each screen is built from the
 * intent the one before it started.
 */
package com.lanvilix.veldara.module.my.activity;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My tab → 设置 → 关于我们; its advice row opens the feedback screen, the other has nothing yet. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    static {
        // Touches the clinic server when the class loads.
        TestServers.clinic();
    }

    @Test
    public void aboutOpensFeedback() {
        HomeActivity home = TestServers.loginHome("13822010304");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // Resetting lastClickTime lets this click through right after the tab switch.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());

        about.findViewById(R.id.ll_fun).performClick();
        // The feature row starts no activity, only this toast.
        assertEquals("暂无数据，尽请期待下一个版本！", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife turns clicks on again
        about.findViewById(R.id.ll_advice).performClick();
        assertEquals(FackbookAdviceActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
