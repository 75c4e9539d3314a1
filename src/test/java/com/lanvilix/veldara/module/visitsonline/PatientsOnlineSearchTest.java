/*
 * Opens the online-visits screen as a certified doctor and taps the my-patients entry. It then
 * builds the list activity from the intent that the click queued. Finally it checks two things
 * about the search view: the screen audit reads it as 搜索, and it has a background, which the test
 * takes as being drawn as a button.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 我的患者's search is a button with its word. */
@RunWith(RobolectricTestRunner.class)
public class PatientsOnlineSearchTest {
    @After
    public void tearDown() {
        // Closes every activity the doctor helper opened, so the next test starts with none left
        // over.
        OnlineDoctor.closeAll();
    }

    @Test
    public void theSearchIsAButtonThatSaysSo() {
        OnlineDoctor doc = new OnlineDoctor("13817014101", 1);
        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_my_patients).performClick();
        ContainerActivity list = OnlineDoctor.start(ContainerActivity.class, shadowOf(visits).getNextStartedActivity());
        // Lets the stub server answer the list's requests before any view is read.
        TestServers.settle(800);
        View search = list.findViewById(R.id.tv_search);
        assertEquals("搜索", ScreenAudit.words(search));
        assertNotNull("搜索 drawn as a button", search.getBackground());
    }
}
