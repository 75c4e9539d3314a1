/*
 * Drives SelectTypeBottomPopup directly on a bare activity, with no backend. Confirming with
 * nothing chosen shows a toast and keeps the picker open. A choice restored by name is reported to
 * the click listener with its index. On a picker with no listener, a tapped row is posted on the
 * default EventBus, and this test catches it through its own subscriber method.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bottom type picker that the prescription, store, my and workbench screens share —
 * a restored choice confirmed, a tapped row reported to the caller or, with no caller listening, as event 528.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTypeBottomPopupTest {
    /**
     * Collects what onEvent receives, and is read only after the click that posts.
     */
    public final List<EventCenter<?>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventCenter<?> event) {
        events.add(event);
    }

    @Test
    public void pickerReportsTheChosenTypeToItsCallerOrAsEvent528() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<TypeInfo> types = Arrays.asList(new TypeInfo("代煎"), new TypeInfo("自煎"), new TypeInfo("不煎"));

        SelectTypeBottomPopup picker = new SelectTypeBottomPopup(host, 1);
        List<Object> picked = new ArrayList<>();
        // Records the index and the chosen option's name as one flat list.
        picker.setOnItemClickListener((index, data) -> picked.addAll(Arrays.asList(index, data.getOptionName())));
        picker.setDate(types);
        picker.showPopupWindow();
        View content = picker.getContentView();
        // nothing chosen yet: confirming asks for a choice and keeps the picker open
        content.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        // a caller restores the earlier choice by its name; once shown, confirming reports it
        picker.setSelectItem("自煎");
        laidOut(content);
        content.findViewById(R.id.tv_confirm).performClick();
        // 自煎 is at index 1 of types: 代煎 is 0 and 不煎 is 2.
        assertEquals(Arrays.asList(1, "自煎"), picked);
        // Running the main looper lets the picker's dismissal complete.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(picker.isShowing());

        SelectTypeBottomPopup unheard = new SelectTypeBottomPopup(host, 1);
        unheard.setDate(types);
        unheard.showPopupWindow();
        // The test is registered only around the click and unregistered in finally, so the default
        // bus keeps no stale subscriber if the click throws.
        EventBus.getDefault().register(this);
        try {
            ((View) withText(unheard.getContentView(), "不煎").getParent()).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(528, events.get(0).getEventCode());
        assertEquals("不煎", ((TypeInfo) events.get(0).getData()).getOptionName());
    }
}
