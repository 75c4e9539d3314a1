/*
 * Tests the organisation choice that follows a login when the user has three organisations: the
 * one addUser creates, a second clinic and a personal entry with id 0, both put under
 * org_<userId>. choose logs in on a bare activity, waits for the choice popup, lays out its list
 * and clicks a row and then the confirm button; awaitStarted then waits for the screen the login
 * starts. The tests take rows 1 and 2 to be the second clinic and the personal entry.
 */
package com.lanvilix.veldara.module.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the organisation to enter with after log in. */
@RunWith(RobolectricTestRunner.class)
public class OrgSelectPopupTest {
    static {
        TestServers.clinic();
    }

    /**
     * The server's map for the user; the tests read orgId back from it to see whether a switch
     * reached the server.
     */
    private Map<String, Object> user;
    private Map<String, Object> second;
    private Activity login;

    @Before
    public void setUp() {
        user = TestServers.clinic().addUser("13800000711", "secret711", "诊所711");
        second = new HashMap<>();
        second.put("orgName", "诊所712");
        // put gives second an id, which the switch test compares with the user's orgId.
        TestServers.clinic().put("org_" + user.get("id"), second);
        Map<String, Object> personal = new HashMap<>();
        // This entry's id is 0, the orgId the app is expected to hold after choosing it.
        personal.put("id", 0);
        personal.put("orgName", "个人");
        TestServers.clinic().put("org_" + user.get("id"), personal);
        UserDataUtils.getInstance().setUserInfo(null); // another test's user may still be held
        AppStatusManager.getInstance().setAppStatus(1);
        // A plain activity is enough as the login host; the started home screen is read back from
        // it.
        login = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void choosingAnotherOrgSwitchesOnTheServerAndOpensHome() throws Exception {
        choose(1);
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(((Number) second.get("id")).longValue(), ((Number) user.get("orgId")).longValue());
        assertEquals("诊所712", UserDataUtils.getInstance().getOrgInfo().getOrgName());
        assertEquals("诊所712", UserDataUtils.getInstance().getUserInfo().getOrgName());
        assertTrue(DiskCache.getInstance(login).get("UserInfoBean").contains("诊所712"));
    }

    @Test
    public void choosingThePersonalEntryCallsNoServer() throws Exception {
        Object orgBefore = user.get("orgId");
        // Seeded so the personal test can see that choosing the personal entry clears the cached
        // permissions.
        DiskCache.getInstance(login).put("PermissionsList", "[\"clinic\"]");
        choose(2);
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertNull(DiskCache.getInstance(login).get("PermissionsList"));
        assertEquals(orgBefore, user.get("orgId"));
        assertEquals(Integer.valueOf(0), UserDataUtils.getInstance().getUserInfo().getOrgId());
        assertTrue(DiskCache.getInstance(login).get("UserInfoBean").contains("个人"));
    }

    /** Logs in; the user's three orgs open the choice popup, the given row is taken and confirmed. */
    private void choose(int row) throws Exception {
        LoginRegistbusinessutil.INSTANCE.login(login, "13800000711", "secret711");
        PopupWindow popup = null;
        // Polls at most 100 short settles and stops once a popup is showing; the isShowing check
        // passes over a popup that is no longer shown.
        for (int i = 0; i < 100 && (popup == null || !popup.isShowing()); i++) {
            idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertTrue("no org choice", popup != null && popup.isShowing());
        View content = popup.getContentView();
        RecyclerView rows = content.findViewById(R.id.recyclerView);
        // A fixed 600 width with unbounded height lays every row out;
        // findViewHolderForAdapterPosition gives null for a row not laid out, and the click would
        // throw.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        content.findViewById(R.id.btn_Compelete).performClick();
    }

    private static void idle() {
        TestServers.settle(50);
    }

    private Intent awaitStarted() {
        Intent next = null;
        // getNextStartedActivity removes what it returns, so polling stops at the first screen
        // started, within 100 settles.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("no screen started", next);
        return next;
    }
}
