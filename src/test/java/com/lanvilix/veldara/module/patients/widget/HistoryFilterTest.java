/*
 * Checks that ShaixuanMenuPopupRecord, shown on a bare Robolectric Activity, turns the picked
 * department and doctor into EventCenter posts on the default EventBus. The test fills both lists,
 * selects entries by adapter index, subscribes itself, then clicks confirm and clean, and checks
 * the two posts in the order they arrive. It registers only after the lists are set and
 * unregisters in a finally block, so a failing click never leaves this instance subscribed.
 */
package com.lanvilix.veldara.module.patients.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The history filter: its choices reach MedicalHistoryFragment as event 516.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFilterTest {
    /**
     * Filled in arrival order: index 0 comes from confirm and index 1 from clean.
     */
    final List<EventCenter> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event);
    }

    @Test
    public void theChosenDepartmentAndDoctorAreSentAndUnpickedDatesAreLeftOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShaixuanMenuPopupRecord popup = new ShaixuanMenuPopupRecord(activity);
        popup.setKeshiList(Arrays.asList(new TypeInfo("内科"), new TypeInfo("儿科")));
        // The doctor's id is the JSON number 5, which the posted body must carry as the string
        // "5".
        popup.setDoctorsList(Arrays.asList(new Gson().fromJson("{\"id\":5,\"userName\":\"王医生\"}", DoctorInfo.class)));
        // Index 1 picks the second department, "儿科", not the first.
        popup.keshiAdapter.setIndex(1);
        popup.doctorAdapter.setIndex(0);
        EventBus.getDefault().register(this);
        try {
            popup.findViewById(R.id.tv_confirm).performClick();
            // Clean posts a second event whose department and doctor are both cleared.
            popup.findViewById(R.id.tv_clean).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(2, events.size());
        ReqBodyHistoryPrescriptionState chosen = (ReqBodyHistoryPrescriptionState) events.get(0).getData();
        assertEquals(516, events.get(0).getEventCode());
        assertEquals("儿科", chosen.keshi);
        assertEquals("5", chosen.createUserId);
        // No date was picked, so the start time stays null instead of becoming an empty value.
        assertNull(chosen.startTime);
        ReqBodyHistoryPrescriptionState reset = (ReqBodyHistoryPrescriptionState) events.get(1).getData();
        assertNull(reset.keshi);
        assertNull(reset.createUserId);
    }
}
