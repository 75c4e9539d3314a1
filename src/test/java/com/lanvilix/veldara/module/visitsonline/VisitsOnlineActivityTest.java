/*
 * Checks the consultation toggle against the clinic stub and the IM stub. Entering the visits
 * screen as an audited doctor caches the IM account and records online status 1. Each confirmed
 * press of the button then flips the status between 1 and 0 together with the IM login. An
 * uncertified doctor with no IM record gets no cache and no status, and the button shows a popup
 * tip instead of a confirm dialog. Waits use OnlineDoctor.until because these changes arrive
 * asynchronously.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.VisitsOnlineStatusUtils;
import com.valtetia.im.imcore.manager.IMLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going online and offline for consultations from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class VisitsOnlineActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    private static Object onlineStatus(int userId) {
        // Reads the first online_user record for the user; null means no record was ever written.
        List<Map<String, Object>> l = TestServers.clinic().matching("online_user", Collections.singletonMap("userId", userId));
        return l.isEmpty() ? null : l.get(0).get("onlineStatus");
    }

    private static Integer status(int userId) {
        Object s = onlineStatus(userId);
        // Unwraps the stored number into an Integer and keeps null, so callers can compare with
        // Integer.equals without unboxing.
        return s == null ? null : ((Number) s).intValue();
    }

    private static void confirm(VisitsOnlineActivity a, String text) {
        // The confirm dialog is read from the activity's private field, checked to be showing with
        // the expected prompt, then confirmed.
        Dialog d = ReflectionHelpers.getField(a, "mCommonTipsDialog");
        assertTrue(d.isShowing());
        assertEquals(text, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
        // Three seconds lets the status request and the IM login or logout run before callers
        // start polling.
        TestServers.settle(3000);
    }

    @Test
    public void entering_fetches_the_im_account_and_goes_online_then_the_button_toggles() {
        OnlineDoctor doc = new OnlineDoctor("13812010001", 1);
        VisitsOnlineActivity a = doc.openVisits().get();
        TextView label = a.findViewById(R.id.tv_open_visiting);
        // Waits for the server to record status 1. Integer.valueOf(1).equals copes with a null
        // status while no record exists yet.
        OnlineDoctor.until(() -> Integer.valueOf(1).equals(status(doc.userId)));

        // The IM id and token are cached under keys prefixed with the user id.
        assertEquals(String.valueOf(doc.imUserId), SPUtils.getInstance(a).getString(doc.userId + "im_user_id", null));
        assertEquals(doc.imToken, SPUtils.getInstance(a).getString(doc.userId + "im_token", null));
        assertTrue(TestServers.im().isOnline(doc.imUserId));
        assertEquals(1, ((Number) onlineStatus(doc.userId)).intValue());
        assertTrue(VisitsOnlineStatusUtils.isOnlineStatus());
        assertEquals("结束接诊", label.getText().toString());

        a.findViewById(R.id.ll_open_visiting).performClick();
        confirm(a, "关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
        // Going offline must both set the status to 0 and log out of IM before the checks below
        // run.
        OnlineDoctor.until(() -> Integer.valueOf(0).equals(status(doc.userId)) && !TestServers.im().isOnline(doc.imUserId));
        assertFalse(TestServers.im().isOnline(doc.imUserId));
        assertEquals(0, ((Number) onlineStatus(doc.userId)).intValue());
        assertFalse(VisitsOnlineStatusUtils.isOnlineStatus());
        assertEquals("开始接诊", label.getText().toString());

        a.findViewById(R.id.ll_open_visiting).performClick();
        confirm(a, "您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
        OnlineDoctor.until(() -> Integer.valueOf(1).equals(status(doc.userId)) && TestServers.im().isOnline(doc.imUserId));
        assertTrue(TestServers.im().isOnline(doc.imUserId));
        assertEquals(1, ((Number) onlineStatus(doc.userId)).intValue());
        assertEquals("结束接诊", label.getText().toString());
    }

    @Test
    public void an_unaudited_doctor_is_asked_to_certify_before_any_action() {
        OnlineDoctor doc = new OnlineDoctor("13812010002", 0);
        // Removing this user's im_data records leaves the server with no IM account to hand out.
        TestServers.clinic().collection("im_data").removeIf(m -> m.get("onlineUserId").equals(doc.userId));
        VisitsOnlineActivity a = doc.openVisits().get();
        assertEquals("未认证，请先完成医生资质认证！", ((TextView) a.findViewById(R.id.disconnect_text)).getText().toString());
        assertEquals("认证中", ((TextView) a.findViewById(R.id.tv_identification)).getText().toString());
        // no IM account from the server: nothing cached, not online
        assertNull(SPUtils.getInstance(a).getString(doc.userId + "im_user_id", null));
        assertNull(onlineStatus(doc.userId));

        // The latest dialog before the click is kept, so the check below can show the click opened
        // no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.ll_open_visiting).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // The same latest dialog as before means no confirm dialog was shown; only the popup tip
        // appeared.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
