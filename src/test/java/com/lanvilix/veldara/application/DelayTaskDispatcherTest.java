/*
 * Checks that DelayTaskDispatcher holds its tasks until the main looper goes idle, then runs
 * exactly one task per idle pass, in the order they were added.
 */
package com.lanvilix.veldara.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayTaskDispatcherTest {

    @Test
    public void tasksRunOnePerIdlePassInTheOrderAdded() {
        final List<String> ran = new ArrayList<>();
        new DelayTaskDispatcher()
                .addTask(() -> ran.add("h5"))
                .addTask(() -> ran.add("picture"))
                .addTask(() -> ran.add("video"))
                .start();
        // start() alone runs nothing, because no idle pass has happened yet.
        assertEquals(0, ran.size());

        // Robolectric runs idle handlers when the main queue goes idle after a message
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // One idle pass ran only the first task added.
        assertEquals(Arrays.asList("h5"), ran);
        // Three more passes are made for the two remaining tasks. The spare pass shows the list
        // ends after video and that no task runs twice.
        for (int i = 0; i < 3; i++) {
            main.post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("h5", "picture", "video"), ran);
    }
}
