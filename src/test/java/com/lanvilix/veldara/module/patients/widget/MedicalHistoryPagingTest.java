/*
 * Seeds twelve history records for a new patient, opens the prescription screen on its history
 * tab, and drives the history fragment's load-more through its refresh layout, checking that the
 * list grows by whole pages and then stops. The patient and all twelve records are created through
 * the shared helpers before the screen opens, so the very first page request already sees every
 * record. TestServers.settle is called after each step so the server's replies reach the fragment
 * before anything is asserted.
 */
package com.lanvilix.veldara.module.patients.widget;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivity;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.addPatient;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A patient's history records come a page (10) at a time, then no more. */
@RunWith(RobolectricTestRunner.class)
public class MedicalHistoryPagingTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void pagesThenNoMore() {
        HomeActivity home = TestServers.loginHome("13818510816");
        MedicalHistoryFragmentTest.departments();
        PatientsInfo pi = addPatient(home, "周九");
        // The records are issued in order 1 to 12; the later check that the last of the twelve
        // rows holds 复诊1 shows the list runs newest first.
        for (int i = 1; i <= 12; i++) MedicalHistoryFragmentTest.issue(home, pi, "内科", "复诊" + i);
        OpenPerscriptionAcitivity.open(home, pi);
        OpenPerscriptionAcitivity screen = Robolectric.buildActivity(OpenPerscriptionAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewPager) screen.findViewById(R.id.liveViewpager)).setCurrentItem(1);
        TestServers.settle(800);
        MedicalHistoryFragment history = null;
        // If several MedicalHistoryFragment instances are attached, the last one found wins. If
        // the tab never created one, history stays null and the next line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof MedicalHistoryFragment) history = (MedicalHistoryFragment) f;
        BaseQuickAdapter records = (BaseQuickAdapter) ((RecyclerView) history.getView().findViewById(R.id.record)).getAdapter();
        // Only the first page has loaded: 10 of the 12 records.
        assertEquals(10, records.getData().size());

        // pulled up: the second page; pulled again: nothing more
        SmartRefreshLayout refresh = ReflectionHelpers.getField(history, "refresh");
        // The load-more trigger is reached by reflection on the fragment's refresh field, standing
        // for a pull-up gesture; settling lets the page request be answered.
        ReflectionHelpers.callInstanceMethod(refresh, "startLoadMore");
        TestServers.settle(600);
        assertEquals(12, records.getData().size());
        // Index 11 is the oldest record: the second page appended the remaining 12 − 10 = 2
        // records after the first ten.
        assertEquals("复诊1", ReflectionHelpers.callInstanceMethod(records.getData().get(11), "getIllnessResult"));
        ReflectionHelpers.callInstanceMethod(refresh, "startLoadMore");
        TestServers.settle(600);
        // A third request adds nothing, so the count stays at 12 and the layout reports that no
        // more can be loaded.
        assertEquals(12, records.getData().size());
        assertEquals(true, refresh.isLoadmoreFinished());
    }
}
