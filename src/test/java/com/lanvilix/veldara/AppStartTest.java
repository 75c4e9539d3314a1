/*
 * Runs a first start of the app: the privacy dialog is accepted, the launcher's timed jump goes to
 * GuideActivity, and the guide's button leads to ZLPWDLoginActivity. Each next screen is built by
 * hand from the intent the previous screen started, and print dumps every screen's visible texts
 * to standard output.
 */
package com.lanvilix.veldara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.veldara.newzhenlian.business.GuideActivity;
import com.lanvilix.veldara.newzhenlian.business.LauncherActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app from its manifest, with the stand-in clinic server on
 * loopback, from LauncherActivity to the login screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static {
        // Called when the class loads, so the test server is running before any activity is built.
        TestServers.clinic();
    }

    @Test
    public void firstRunGoesFromPrivacyDialogThroughGuideToLogin() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog on a first run", privacy);
        print("LauncherActivity + privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_dialog_ok).performClick();
        // Advances the main looper by three seconds so that the launcher's delayed jump runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric records a started activity instead of launching it, so the test builds the
        // next screen itself from that intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        print("GuideActivity", guide.getWindow().getDecorView());
        guide.findViewById(R.id.open_now).performClick();

        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ZLPWDLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(ZLPWDLoginActivity.class, next).setup().get();
        print("ZLPWDLoginActivity", login.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Each screen prints as one line, with its texts in view-tree order joined by " | ".
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false for a view inside a hidden parent, so a hidden subtree adds nothing.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are dropped so that they leave no blank entries between separators.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
