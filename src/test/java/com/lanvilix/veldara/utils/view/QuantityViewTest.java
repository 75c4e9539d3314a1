/*
 * Checks QuantityView as a stepper. Its children at index 0 and 2 act as minus and plus, and each
 * change goes to OnQuantityChangeListener, recorded here as old>new. Stepping below 1 calls
 * onLimitReached instead. confirmInput applies a typed amount through an OnConfirmQuantityListener
 * and turns down one outside the limits in the same way.
 */
package com.lanvilix.veldara.utils.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuantityViewTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Made fresh for each test, since JUnit makes a new instance per test method.
     */
    private final QuantityView view = new QuantityView(RuntimeEnvironment.getApplication());

    private void listen() {
        view.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                events.add(oldQuantity + ">" + newQuantity);
            }

            @Override
            public void onLimitReached() {
                events.add("limit");
            }
        });
    }

    @Test
    public void stepsChangeTheAmountAndStopAtOne() {
        listen();
        // The listener is already set, yet the expected events start at 2>3, so a quantity set in
        // code is expected not to be reported.
        view.setQuantity(2);
        ViewGroup group = view;
        // Child 2 raises the amount by one and child 0 lowers it: 2 goes to 3, then back down to 2
        // and 1.
        group.getChildAt(2).performClick();
        group.getChildAt(0).performClick();
        group.getChildAt(0).performClick();
        // The third minus starts at 1, so the amount stays and only limit is recorded.
        group.getChildAt(0).performClick();
        assertEquals("[2>3, 3>2, 2>1, limit]", events.toString());
        assertEquals(1, view.getQuantity());
    }

    @Test
    public void typedAmountOutsideTheLimitsChangesNothing() {
        QuantityView.OnConfirmQuantityListener confirm = new QuantityView.OnConfirmQuantityListener() {
            @Override
            public void OnConfirmQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                events.add(oldQuantity + ">" + newQuantity);
            }

            @Override
            public void onLimitReached() {
                events.add("limit");
            }
        };
        // 0 is below the limit: only onLimitReached fires and the amount keeps its starting value
        // of 1, which the later 1>12 shows.
        view.confirmInput("0", confirm);
        // 12 is inside the limits, so it is applied and reported as 1>12.
        view.confirmInput("12", confirm);
        assertEquals("[limit, 1>12]", events.toString());
        assertEquals(12, view.getQuantity());
    }
}
