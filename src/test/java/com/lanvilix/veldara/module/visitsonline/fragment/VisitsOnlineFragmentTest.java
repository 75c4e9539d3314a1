/*
 * Drives the doctor's online-consultation inbox under Robolectric against the server that
 * TestServers.clinic() returns. Each test seeds inquiries for a new doctor through OnlineDoctor,
 * opens VisitsOnlineActivity and reads the state tabs' RecyclerViews. The tests cover the pending
 * rows' online flag, unread badge and state label, and a close popup that moves an inquiry to the
 * finished tab. They also cover a load-more answered without a page, the online-flag poll while
 * the inbox is paused, and a close confirmed after the list reloaded under its popup. tearDown
 * calls OnlineDoctor.closeAll after every test, whether it passed or failed.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.visitsonline.ImPeer;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.module.visitsonline.VisitsOnlineActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.stub.server.ClinicServer;
import com.valtetia.im.imcore.manager.IMLoginManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation inbox, its three state tabs, online flags, unread badges, ending an inquiry. */
@RunWith(RobolectricTestRunner.class)
public class VisitsOnlineFragmentTest {
    static {
        // Runs once when the class loads, so the clinic server exists before any test method
        // creates a doctor.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so whatever OnlineDoctor opened is closed here
        // rather than inside each test.
        OnlineDoctor.closeAll();
    }

    private static String text(View row, int id) {
        // The cast throws ClassCastException if the id is not a TextView, and a missing id makes
        // findViewById return null, which throws NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabs_list_by_state_with_online_flags_and_unread_badges_and_an_inquiry_ends() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13812010003", 1);
        // Patient ids are offset by the doctor's userId so that each doctor gets its own patients:
        // with userId 7, p1 is 80007 and p2 is 81007.
        int p1 = 80000 + doc.userId;
        int p2 = 81000 + doc.userId;
        // The first argument is the inquiry's state. Two inquiries are created in state 0
        // (pending) and one in state 2 (finished), which is what the tab counts below rely on.
        doc.inquiry(0, p1, "张三");
        doc.inquiry(0, p2, "李四");
        doc.inquiry(2, 82000 + doc.userId, "王五");
        // Only p1 joins IM through ImPeer, so p2 stays offline. try-with-resources closes the peer
        // even when an assertion fails.
        try (ImPeer patient = new ImPeer(p1)) {
            VisitsOnlineActivity a = doc.openVisits().get();
            // One message from p1 is what makes the first row's unread badge read "1".
            patient.send(doc.imUserId, 0, "", "医生您好");
            TestServers.settle(10000); // the 15 s poll of the online flags redraws the rows

            RecyclerView pending = doc.tab(a, 0);
            // The state-2 inquiry is left out of the pending tab, so the count is 2, not 3.
            assertEquals(2, pending.getAdapter().getItemCount());
            View r1 = OnlineDoctor.row(pending, 0);
            assertEquals("张三", text(r1, R.id.tv_phone));
            // The address field holds the creation time: a literal '|', three spaces, then
            // yyyy-MM-dd HH:mm:ss. The field's text is the assertion message, so a failure shows
            // what was actually drawn.
            assertTrue(text(r1, R.id.tv_address), text(r1, R.id.tv_address).matches("\\|   \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")); // the time it was made
            assertEquals(View.VISIBLE, r1.findViewById(R.id.tv_online_state).getVisibility());
            assertEquals("1", text(r1, R.id.tv_num_message));
            assertEquals(View.VISIBLE, r1.findViewById(R.id.tv_num_message).getVisibility());
            View r2 = OnlineDoctor.row(pending, 1);
            // The second patient never connected and never wrote, so both the online flag and the
            // badge are GONE rather than INVISIBLE.
            assertEquals(View.GONE, r2.findViewById(R.id.tv_online_state).getVisibility());
            assertEquals(View.GONE, r2.findViewById(R.id.tv_num_message).getVisibility());
            assertEquals("待接诊", text(r2, R.id.tv_state));
            RecyclerView done = doc.tab(a, 2);
            assertEquals(1, done.getAdapter().getItemCount());
            // Finished rows hide the close button, so only pending inquiries can be ended from the
            // list.
            assertEquals(View.GONE, OnlineDoctor.row(done, 0).findViewById(R.id.tv_close).getVisibility());

            // The tap only shows a confirmation popup. getLatestPopupWindow fetches that popup,
            // and only its confirm button ends the inquiry.
            r2.findViewById(R.id.tv_close).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.tv_confirm).performClick();
            TestServers.settle(2000);
            // After the end, the pending tab drops from 2 to 1 and the finished tab rises from 1
            // to 2, with the ended inquiry placed first there.
            assertEquals(1, doc.tab(a, 0).getAdapter().getItemCount());
            assertEquals(2, doc.tab(a, 2).getAdapter().getItemCount());
            assertEquals("李四", text(OnlineDoctor.row(doc.tab(a, 2), 0), R.id.tv_phone));
        }
    }

    @Test
    public void a_load_more_answered_without_a_page_keeps_the_rows() {
        OnlineDoctor doc = new OnlineDoctor("13812010004", 1);
        doc.inquiry(0, 83000 + doc.userId, "赵六");
        VisitsOnlineActivity a = doc.openVisits().get();
        assertEquals(1, doc.tab(a, 0).getAdapter().getItemCount());
        Fragment pending = null;
        // The pending tab's fragment is the one whose private function field is 0. If none
        // matches, pending stays null and the reflective call below fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VisitsOnlineFragment && (int) ReflectionHelpers.getField(f, "function") == 0) pending = f;
        }
        String path = "api/base/t_online_inquiry_api/load_by_entity";
        // The real route is kept so that the finally block can put it back for later tests.
        ClinicServer.Route list = TestServers.clinic().routeOf(path);
        // The replacement handler returns null for every request, which the app receives as a
        // success that carries no page.
        TestServers.clinic().route(path, (v, b, u) -> null); // a success without a page
        List<Throwable> crashes = new ArrayList<>(); // what would end the app
        // Errors that RxJava would otherwise hand to the uncaught-exception handler are collected
        // here instead, and the test requires the list to stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // refreshData is private and is called reflectively; the false argument takes the
            // load-more path the test is named for.
            ReflectionHelpers.callInstanceMethod(pending, "refreshData", ReflectionHelpers.ClassParameter.from(boolean.class, false));
            TestServers.settle(2000);
        } finally {
            TestServers.clinic().route(path, list);
            // Setting the handler back to null restores RxJavaPlugins' default handling for later
            // tests.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        // The one row loaded before the empty answer is still there.
        assertEquals(1, doc.tab(a, 0).getAdapter().getItemCount());
    }

    @Test
    public void a_list_reloaded_while_the_inbox_is_in_the_background_polls_the_online_flags_only_again_on_return() {
        OnlineDoctor doc = new OnlineDoctor("13812010017", 1);
        doc.inquiry(0, 86000 + doc.userId, "吴九");
        ActivityController<VisitsOnlineActivity> c = doc.openVisits();
        Fragment pending = null;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof VisitsOnlineFragment && (int) ReflectionHelpers.getField(f, "function") == 0) pending = f;
        }
        // The handler and runnable are read so the test can ask whether the poll is queued,
        // without waiting for it to fire.
        Handler poll = ReflectionHelpers.getField(pending, "mHandler");
        Runnable check = ReflectionHelpers.getField(pending, "runnable");
        // Pausing first means the refresh event posted next reloads the list while the inbox is in
        // the background.
        c.pause();
        APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_ONLINE_LIST_REFRESH)); // a new message reloads the list meanwhile
        TestServers.settle(2000);
        // A reload in the background must not queue the poll again.
        assertFalse(poll.hasCallbacks(check));
        c.resume();
        // Resuming is what queues the poll again.
        assertTrue(poll.hasCallbacks(check));
    }

    @Test
    public void a_close_confirmed_after_the_list_reloaded_ends_the_inquiry_tapped() {
        OnlineDoctor doc = new OnlineDoctor("13812010015", 1);
        // inquiry returns the stored record, so editing this map changes that inquiry on the
        // server without going through the app.
        Map<String, Object> first = doc.inquiry(0, 84000 + doc.userId, "孙七");
        doc.inquiry(0, 85000 + doc.userId, "周八");
        VisitsOnlineActivity a = doc.openVisits().get();
        // The close is tapped on the second pending row, and the popup stays open while the list
        // changes underneath it.
        OnlineDoctor.row(doc.tab(a, 0), 1).findViewById(R.id.tv_close).performClick(); // 周八's
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // queryType 2 moves the first inquiry to finished on the server, so after the reload only
        // one pending row remains.
        first.put("queryType", 2); // 孙七's inquiry ends meanwhile
        APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_ONLINE_LIST_REFRESH)); // and the list reloads under the popup, as when the IM login completes
        TestServers.settle(2000);
        // Confirming after the reload must end the inquiry that was tapped, even though that
        // inquiry's row position has changed since the tap.
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(2000);
        RecyclerView done = doc.tab(a, 2);
        // Both inquiries are now finished, and the tapped one sits second in that tab.
        assertEquals(2, done.getAdapter().getItemCount());
        assertEquals("周八", text(OnlineDoctor.row(done, 1), R.id.tv_phone));
    }
}
