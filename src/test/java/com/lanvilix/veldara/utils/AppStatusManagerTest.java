/*
 * Checks that a screen created while AppStatusManager holds -1 sends the app to LauncherActivity
 * and finishes itself. With status 1, the same screen opens normally. The status lives in a shared
 * singleton, so each case sets it before building the screen. A plain Application keeps the app's
 * own startup code from running.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvilix.veldara.module.patients.activity.N14Colorcard;
import com.lanvilix.veldara.newzhenlian.business.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStatusManagerTest {

    @Test
    public void screenRestoredInANewProcessGoesBackThroughTheLauncher() {
        // -1 as a new process has it, before LauncherActivity ran
        AppStatusManager.getInstance().setAppStatus(-1);
        // Only onCreate runs, so the redirect and finish happen there.
        N14Colorcard restored = Robolectric.buildActivity(N14Colorcard.class).create().get();
        Intent next = shadowOf(restored).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(restored.isFinishing());

        // set by LauncherActivity: screens then open as they are
        AppStatusManager.getInstance().setAppStatus(1);
        // setup runs the whole start-up lifecycle, and still nothing else is started.
        N14Colorcard opened = Robolectric.buildActivity(N14Colorcard.class).setup().get();
        assertNull(shadowOf(opened).getNextStartedActivity());
        assertFalse(opened.isFinishing());
    }
}
