/*
 * Logs in as a doctor flagged both as a reviewer and as an online doctor, seeds one awaiting
 * inquiry, and checks that the home screen shows both the manual-verify and the consultation
 * cards. The consultation card opens DoctorHomeActivity, whose content fragment holds three inbox
 * tabs. The function-0 tab lists the seeded inquiry, with its description in the row's name field.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.visitsonline.fragment.DoctorHomeFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.VisitsOnlineFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.VisitsOnlineHomeFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.visitsonline.OnlineNewPrescriptionActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The doctor home cards of a reviewing doctor who also consults online. */
@RunWith(RobolectricTestRunner.class)
public class DoctorHomeActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    @Test
    public void both_cards_show_and_the_consultation_card_opens_the_inbox_tabs() {
        Map<String, Object> flags = new HashMap<>();
        flags.put("isCheckDoctor", true);
        flags.put("is_online_doctor", 1);
        // Both flags go into the login, so which cards appear depends on them.
        HomeActivity home = TestServers.loginHome("13817011005", flags);
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        // The inquiry belongs to the logged-in userId and awaits reception (receptionStatus 1),
        // and its patient's id is derived from that userId.
        TestServers.clinic().put("online_inquiry", item("userId", userId, "queryType", 0, "imUserId", 84000 + userId, "descs", "头晕两天",
                "statusStr", "待接诊", "receptionStatus", 1, "tpatientUser", item("id", 84000 + userId, "userName", "郑一")));
        DoctorHomeFragment cards = null;
        // The last DoctorHomeFragment among the home screen's fragments is taken.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof DoctorHomeFragment) cards = (DoctorHomeFragment) f;
        assertEquals(View.VISIBLE, cards.getView().findViewById(R.id.cv_manual_verify).getVisibility());
        assertEquals(View.VISIBLE, cards.getView().findViewById(R.id.cv_consultation).getVisibility());

        cards.getView().findViewById(R.id.cv_consultation).performClick();
        // The card's started intent is replayed into DoctorHomeActivity, then settle lets the
        // inbox lists load.
        DoctorHomeActivity doctorHome = OnlineDoctor.start(DoctorHomeActivity.class, shadowOf(home).getNextStartedActivity());
        TestServers.settle(1500);
        Fragment inbox = doctorHome.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(VisitsOnlineHomeFragment.class, inbox.getClass());
        ViewPager pages = inbox.getView().findViewById(R.id.live_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("已完成", pages.getAdapter().getPageTitle(2).toString());
        for (Fragment f : inbox.getChildFragmentManager().getFragments()) {
            // The page's function is read from a field by reflection; only the function-0 page is
            // checked, and the test returns as soon as it is found.
            if (f instanceof VisitsOnlineFragment && (int) org.robolectric.util.ReflectionHelpers.getField(f, "function") == 0) {
                RecyclerView rows = f.getView().findViewById(R.id.rv_live);
                assertEquals(1, rows.getAdapter().getItemCount());
                assertEquals("头晕两天", ((TextView) OnlineDoctor.row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
                return;
            }
        }
        // Reached when no function-0 page was created.
        throw new AssertionError("no 待处理 tab");
    }
}
