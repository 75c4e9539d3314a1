/*
 * Drives a logged-in home screen through the My tab, the settings screen and the invitations
 * screen against the stub clinic server, then checks the invite counts and the face-to-face QR
 * code. Each screen is built by Robolectric from the intent the previous screen started, so the
 * clicks must run in this order, and each started intent is taken only once.
 */
package com.lanvilix.veldara.module.my.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My tab → settings → invitations: how many registered through the user and how many are certified; face to face shows the QR code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsToRegisterActivityTest {
    static {
        // Calls clinic() once when the class loads, so the shared clinic server is set up before
        // any test logs in.
        TestServers.clinic();
    }

    /** ButterKnife's debouncing turns clicks on again only when the looper runs; APPUtil's click time follows the looper's clock. */
    @After
    public void forgetLastClick() {
        // Zeroing the static stamp lets the next test's first click pass the debounce, even though
        // that test's clock starts again from 0.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsAndQrCode() {
        // The user id read on the next line belongs to this login, so the seeded rows point at the
        // user who is now signed in.
        HomeActivity home = TestServers.loginHome("13810010120");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // Seeds two invitation rows for this user, one with status 0 and one with status 1.
        for (int status = 0; status <= 1; status++) {
            Map<String, Object> invited = new HashMap<>();
            invited.put("fid", uid);
            invited.put("status", status);
            // Each pass builds a fresh map, so the two rows stay distinct in the "recommend"
            // collection.
            TestServers.clinic().put("recommend", invited);
        }
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // The tab click stamped lastClickTime. Without this reset, the settings click that follows
        // would be dropped as a double click.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        // getNextStartedActivity takes the intent that the click started, so the settings screen
        // is built with the extras it was actually given.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_invite_register).performClick();
        InvitationsToRegisterActivity invite = Robolectric.buildActivity(InvitationsToRegisterActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        TestServers.settle(1500);
        // Both rows count as registered, which gives 2. Only the status 1 row counts as certified,
        // which gives 1.
        assertEquals("2", ((TextView) invite.findViewById(R.id.tv_register_count)).getText().toString());
        assertEquals("1", ((TextView) invite.findViewById(R.id.tv_checked_count)).getText().toString());

        invite.findViewById(R.id.tv_register_face).performClick();
        InvitationsFaceToFaceActivity face = Robolectric.buildActivity(InvitationsFaceToFaceActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        // Checks that the generated code's bitmap is 400 px wide.
        assertEquals(400, ((BitmapDrawable) ((ImageView) face.findViewById(R.id.iv_qc_code)).getDrawable()).getBitmap().getWidth());
    }
}
