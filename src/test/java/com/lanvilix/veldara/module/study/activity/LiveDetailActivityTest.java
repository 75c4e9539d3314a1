/*
 * Reaches live sessions through StudyAcitivity opened on tab 2. livePage finds the hub's
 * LiveThreeFragment, row binds list rows by title, tapRow taps one, and next takes the next
 * started intent that names a component. openLive chains these into a built LiveDetailActivity.
 * join reads the join button's label, or an empty string when it is hidden, and tapJoin taps it
 * and returns what it started. The tests seed lives with costs and dates, then check the listing,
 * the sign-up rows on the stub, and the join button's label and destination.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.FragmentStudy;
import com.lanvilix.veldara.module.study.widget.LiveThreeFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live sessions from the hub's 直播 page: detail, sign up and pay, the join-button rules. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Fixed times far from now, so a live with both dates in future has not started and one with
     * both in past has ended, whatever the run date.
     */
    static String future = "2099-01-01 10:00:00", past = "2000-01-01 10:00:00";

    /** Opens the detail of the live of that title from the hub's live page. */
    static LiveDetailActivity openLive(String phone, String title) {
        // Two lookups: the hub activity first, then its live fragment, whose rv_type_one list
        // holds the title.
        StudyAcitivity study = livePage(phone);
        tapRow(livePage(study).getView().findViewById(R.id.rv_type_one), title);
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, next(study)).setup().get();
        TestServers.settle(800);
        return detail;
    }

    /** The study hub opened on its 直播 page. */
    static StudyAcitivity livePage(String phone) {
        // The logged-in home serves only as the context for the hub's intent; tab 2 is the 直播
        // page.
        StudyAcitivity study = Robolectric.buildActivity(StudyAcitivity.class,
                new Intent(TestServers.loginHome(phone), StudyAcitivity.class).putExtra("tab", 2)).setup().get();
        TestServers.settle(1500);
        return study;
    }

    static LiveThreeFragment livePage(StudyAcitivity study) {
        for (Fragment hub : study.getSupportFragmentManager().getFragments()) {
            // The live fragment sits in FragmentStudy's child manager, so both levels are
            // searched.
            if (hub instanceof FragmentStudy) for (Fragment f : hub.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveThreeFragment) return (LiveThreeFragment) f;
            }
        }
        throw new AssertionError("no live page");
    }

    /** The row of that title in a list of lives or meetings, bound as the list shows it. */
    public static View row(RecyclerView rows, String title) {
        RecyclerView.Adapter a = rows.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder row = a.createViewHolder(rows, a.getItemViewType(i));
            a.bindViewHolder(row, i);
            // Rows without a tv_title, such as other item types, are skipped by the null check.
            TextView t = row.itemView.findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return row.itemView;
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps that row (its item_study_root). */
    public static void tapRow(RecyclerView rows, String title) {
        // lastClickTime is zeroed before the tap, as in the other tap helpers.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        row(rows, title).findViewById(R.id.item_study_root).performClick();
    }

    public static Intent next(android.app.Activity a) {
        // Started intents with no component are skipped. null is returned when nothing else was
        // started, which tapJoin passes on to mean no screen opened.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    static String join(LiveDetailActivity detail) {
        TextView join = detail.findViewById(R.id.tv_join);
        // A hidden button reads as an empty string, distinct from any label.
        return join.getVisibility() == View.VISIBLE ? join.getText().toString() : "";
    }

    static Intent tapJoin(LiveDetailActivity detail) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        detail.findViewById(R.id.tv_join).performClick();
        TestServers.settle(800);
        return next(detail);
    }

    @Test
    public void allLivesListOpensTheDetail() {
        Object id = TestServers.clinic().put("live", map("title", "全部直播课", "signCost", 5, "introduce", "十二节",
                "liveStartDate", future, "liveEndDate", future)).get("id");
        StudyAcitivity study = livePage("13828011601");
        RecyclerView lives = livePage(study).getView().findViewById(R.id.rv_type_one);
        ((View) ReflectionHelpers.getField(lives.getAdapter(), "mHeaderLayout")).findViewById(R.id.tv_all).performClick(); // 全部
        // 全部 sits in the adapter's private header view. Its tap opens a ContainerActivity titled
        // 最近直播 that lists all lives.
        ContainerActivity all = Robolectric.buildActivity(ContainerActivity.class, next(study)).setup().get();
        TestServers.settle(800);
        RecyclerView rows = all.findViewById(R.id.rv_content);
        assertEquals("最近直播", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        View row = row(rows, "全部直播课");
        assertEquals("十二节", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // A signCost of 5 is shown as ￥5.0.
        assertEquals("￥5.0", ((TextView) row.findViewById(R.id.tv_meeting_price)).getText().toString());
        tapRow(rows, "全部直播课");
        Intent open = next(all);
        // The detail is opened by the live's id, passed as the string extra "id".
        assertEquals(String.valueOf(id), open.getStringExtra("id"));
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, open).setup().get();
        TestServers.settle(800);
        assertEquals("全部直播课", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void paidLiveIsSignedUpAndGoesToTheCheckstand() {
        ClinicServer s = TestServers.clinic();
        Object id = s.put("live", map("title", "春季直播课", "signCost", 20, "speaker", "王医生", "channel", "c1",
                "liveStartDate", future, "liveEndDate", future)).get("id");
        LiveDetailActivity detail = openLive("13811011101", "春季直播课");
        assertEquals("春季直播课", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥20.0", ((TextView) detail.findViewById(R.id.tv_registration_cost)).getText().toString());
        // A paid live's join tap starts the checkstand and stores one sign-up row.
        assertEquals(LiveCheckstandActivity.class.getName(), tapJoin(detail).getComponent().getClassName());
        assertEquals(1, s.matching("live_sign", map("liveId", String.valueOf(id))).size());
    }

    @Test
    public void joinButtonRules() {
        ClinicServer s = TestServers.clinic();
        s.put("live", map("title", "免费直播", "signCost", 0, "channel", "c2", "liveStartDate", future, "liveEndDate", future));
        s.put("live", map("title", "往期直播", "signCost", 0, "liveStartDate", past, "liveEndDate", past, "courseId", "7", "videoId", "8"));
        s.put("live", map("title", "已结束", "signCost", 0, "liveStartDate", past, "liveEndDate", past));

        LiveDetailActivity free = openLive("13811011102", "免费直播");
        // A free live's join tap signs up without a checkstand and toasts 支付成功！. It turns the
        // button into 观看直播, which then opens LiveAcitivity.
        assertEquals("a free sign-up opens no checkstand", null, tapJoin(free));
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("观看直播", join(free));
        assertEquals(LiveAcitivity.class.getName(), tapJoin(free).getComponent().getClassName());

        // A past live with courseId and videoId offers 观看回放. One without them hides the button and
        // shows ll_tip.
        assertEquals("观看回放", join(openLive("13811011103", "往期直播")));
        LiveDetailActivity ended = openLive("13811011104", "已结束");
        assertEquals("", join(ended));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.ll_tip).getVisibility());
    }

    /** A live opened by its id that the server no longer has: join and share do nothing, back still closes. */
    @Test
    public void aLiveOpenedByIdWithoutItsDetailIgnoresJoinAndShare() {
        ClinicServer s = TestServers.clinic();
        Map<String, Object> live = s.put("live", map("title", "已撤下直播", "signCost", 0, "liveStartDate", future, "liveEndDate", future));
        // The live is removed right after it is stored, so its id is known but the server has no
        // detail for it.
        s.collection("live").remove(live);
        HomeActivity home = TestServers.loginHome("13811011105");
        // opan starts the detail from home with only the id; the intent is then taken from home.
        LiveDetailActivity.opan(home, String.valueOf(live.get("id")));
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, next(home)).setup().get();
        TestServers.settle(800);
        // Join starts nothing, share is tapped only to see the screen carry on, and back still
        // finishes the activity.
        assertEquals(null, tapJoin(detail));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        detail.findViewById(R.id.tv_share).performClick();
        TestServers.settle(300);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }
}
