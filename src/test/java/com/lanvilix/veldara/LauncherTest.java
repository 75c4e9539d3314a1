/*
 * Covers the launcher's other paths: declining privacy, tapping skip before and after agreeing,
 * and a second start once the guide has been seen. firstRun runs before and after each test so
 * that every test begins as a first run. Each test builds LauncherActivity itself, steps through
 * the dialogs it shows, and reads the started intent to see where the launcher went.
 */
package com.lanvilix.veldara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.lanvilix.veldara.module.my.widget.ToastPrivacyDialog;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.newzhenlian.business.GuideActivity;
import com.lanvilix.veldara.newzhenlian.business.LauncherActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;

import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's branches beside the first run of AppStartTest. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static {
        TestServers.clinic();
    }

    /**
     * The tests of the JVM share the app's singletons (SPUtils keeps the first test's preferences,
     * APPUtil the last click time while the clock restarts each test): a first run for each test.
     */
    @Before
    @After
    public void firstRun() {
        // Without the stored agreement, the launcher shows the privacy dialog again.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).remove("Agreement");
        // Setting the static field to 0 makes the next click in this test count, whatever time the
        // previous test left behind.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
    }

    @Test
    public void decliningPrivacyShowsTipsThatReopenPrivacyOrCloseTheApp() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof ToastPrivacyDialog);
        // Declining hides the privacy dialog and shows the tips dialog.
        privacy.findViewById(R.id.tv_dialog_cancel).performClick();

        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof CommonTipsDialog);
        assertFalse(privacy.isShowing());
        // The tips dialog offers to close the app on its cancel button and to view the agreement
        // on its confirm button.
        assertEquals("关闭应用", ((TextView) tips.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("查看协议", ((TextView) tips.findViewById(R.id.tv_confirm)).getText().toString());
        tips.findViewById(R.id.tv_confirm).performClick();
        // The same privacy dialog instance is shown again rather than a new one.
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertTrue(privacy.isShowing());

        // Declining again, then closing: no countdown ran, nothing opened, the process is killed.
        privacy.findViewById(R.id.tv_dialog_cancel).performClick();
        // Declining a second time reshows the same tips dialog instance.
        assertSame(tips, ShadowDialog.getLatestDialog());
        tips.findViewById(R.id.tv_cancel).performClick();
        // Three seconds pass so that any pending jump would have run before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // ShadowProcess records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void skipIsIgnoredBeforeAgreementAndJumpsAtOnceAfter() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Before agreement, the skip button starts nothing.
        launcher.findViewById(R.id.but_start_junmp).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // After agreeing, skip starts the next screen at once instead of waiting for the
        // countdown.
        launcher.findViewById(R.id.but_start_junmp).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The countdown's queued tick does not jump a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void secondRunOfTheSameVersionGoesToLoginWithoutGuide() {
        Activity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(first).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.open_now).performClick();
        // Clears the recorded dialogs, so the null check below sees only dialogs from the second
        // launcher.
        ShadowDialog.reset();

        // The stored agreement survives between the two launches in this test, since firstRun runs
        // only before and after the whole test.
        Activity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull("no privacy dialog once agreed", ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next = shadowOf(second).getNextStartedActivity();
        // With the guide already seen for this version, the launcher goes straight to login.
        assertEquals(ZLPWDLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
