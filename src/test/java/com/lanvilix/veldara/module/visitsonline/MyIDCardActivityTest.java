/*
 * Drives the doctor's ID card screen and the patient invitation screen from the share button on
 * the visits screen. Each test seeds two records on the clinic server for the logged-in org: an
 * online_org record that lists the doctors, and a qr_code record. It then opens the visits screen,
 * taps share, builds the card from the intent that tap started, and settles so the server answers
 * reach the card. The first test checks the name line, the org name and the share URL, and that
 * going back shows no wait toast. The second lists only another doctor, so going back shows the
 * wait toast.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.valtetia.im.imcore.manager.IMLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's business card and the patient invitation. */
@RunWith(RobolectricTestRunner.class)
public class MyIDCardActivityTest {
    static {
        // Touches the clinic server once when the class loads, so it exists before any test builds
        // an OnlineDoctor that logs in against it.
        TestServers.clinic();
    }

    /**
     * The exact toast text the card shows on back while its data is incomplete; both tests compare
     * against it character for character.
     */
    private static final String WAIT = "请等待二维码图片加载完成，如果不行，重新进入此页面！";

    @After
    public void tearDown() {
        // Ends every screen the test opened and logs IM out, so the next test's doctor starts from
        // a clean session.
        OnlineDoctor.closeAll();
    }

    @Test
    public void the_card_and_the_invitation_fill_from_the_org_settings_and_qr_code_and_share() {
        OnlineDoctor doc = new OnlineDoctor("13812010007", 1);
        // The org id comes from the session that the OnlineDoctor constructor logged in, so both
        // seeded records carry it to be found for this org.
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        Map<String, Object> me = new HashMap<>();
        me.put("userId", doc.userId);
        me.put("userName", "王医生");
        // An empty jobTitle still gives the name line with a title after the separator, as
        // asserted below, so the card supplies one when the record has none.
        me.put("jobTitle", "");
        me.put("orgName", "诊所0007");
        Map<String, Object> org = new HashMap<>();
        org.put("orgId", orgId);
        // The doctor is listed by userId in tonlineUserList; the card looks up its own entry
        // there, and the second test leaves that entry out.
        org.put("tonlineUserList", Collections.singletonList(me));
        TestServers.clinic().put("online_org", org);
        Map<String, Object> qr = new HashMap<>();
        qr.put("orgId", orgId);
        qr.put("shareUrl", "http://127.0.0.1/s/" + orgId);
        qr.put("codeUrl", "http://127.0.0.1/c/" + orgId + ".png");
        TestServers.clinic().put("qr_code", qr);

        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.tv_share).performClick();
        // The card is built from the intent the share tap queued on the visits screen, so it gets
        // exactly the extras the visits screen passes.
        MyIDCardActivity card = Robolectric.buildActivity(MyIDCardActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        // Lets the queued org-settings and QR-code answers reach the card before its views and
        // fields are read.
        TestServers.settle(1000);
        assertEquals("王医生 • 医师", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("诊所0007", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // shareUrl is a private field read by reflection; it matches the seeded value only once
        // the qr_code answer has been handled.
        assertEquals(qr.get("shareUrl"), ReflectionHelpers.getField(card, "shareUrl"));
        card.findViewById(R.id.tv_title_left).performClick();
        // A fully loaded card must not show the wait toast on back; this assertion also passes
        // when no toast was shown at all.
        assertNotEquals(WAIT, ShadowToast.getTextOfLatestToast());

        // the invitation screen fills its share data from the same card data
        InvitePatientsActivity invite = Robolectric.buildActivity(InvitePatientsActivity.class).setup().get();
        // Gives the invitation screen, started with no intent, time for its own loads before its
        // field and name line are read.
        TestServers.settle(1000);
        assertEquals(qr.get("shareUrl"), ReflectionHelpers.getField(invite, "shareUrl"));
        assertEquals("王医生 • 医师", ((TextView) invite.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void a_doctor_not_in_the_org_settings_is_asked_to_wait() {
        OnlineDoctor doc = new OnlineDoctor("13812010008", 1);
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        Map<String, Object> other = new HashMap<>();
        // userId + 1 ensures the only listed doctor is someone else, so the card finds no entry
        // for the logged-in doctor.
        other.put("userId", doc.userId + 1);
        other.put("userName", "李医生");
        Map<String, Object> org = new HashMap<>();
        org.put("orgId", orgId);
        org.put("tonlineUserList", Collections.singletonList(other));
        TestServers.clinic().put("online_org", org);
        // This QR record has no codeUrl, unlike the one in the first test.
        Map<String, Object> qr = new HashMap<>();
        qr.put("orgId", orgId);
        qr.put("shareUrl", "http://127.0.0.1/s/" + orgId);
        TestServers.clinic().put("qr_code", qr);
        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.tv_share).performClick();
        MyIDCardActivity card = Robolectric.buildActivity(MyIDCardActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        card.findViewById(R.id.tv_title_left).performClick();
        // With no entry of its own the card's data stays incomplete, so back shows exactly the
        // wait toast.
        assertEquals(WAIT, ShadowToast.getTextOfLatestToast());
    }
}
