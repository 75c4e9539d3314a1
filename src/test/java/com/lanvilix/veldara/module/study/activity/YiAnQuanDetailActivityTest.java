/*
 * Robolectric test of the case detail screen reached from the home page's case list. It logs in a
 * doctor and seeds two cases on one theme, one by another user and one by the doctor, plus an
 * unread circle record. It then opens the other user's case, checks the header, the message bar
 * and the theme's cases, and comments on, likes and deletes the doctor's own case. Finally it
 * opens the new-message list and the single case that list leads to. The row, click and
 * dialogButton helpers come from YiAnQuanFragmentTest.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest.casePage;
import static com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest.click;
import static com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest.dialogButton;
import static com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A case's detail from the circle (the cases of its theme), comment, like and delete own there; the new-message list. */
@RunWith(RobolectricTestRunner.class)
public class YiAnQuanDetailActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Returns the first YiAnQuanFragment among the detail's attached fragments, and fails the test
     * with AssertionError if none is attached.
     */
    static YiAnQuanFragment cases(Activity detail) {
        for (Fragment f : ((YiAnQuanDetailActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof YiAnQuanFragment) return (YiAnQuanFragment) f;
        }
        throw new AssertionError("no cases on the detail screen");
    }

    /**
     * Builds and sets up the detail from a captured intent, then waits 800 ms so its list requests
     * finish before the caller reads views.
     */
    static YiAnQuanDetailActivity open(Intent intent) {
        YiAnQuanDetailActivity detail = Robolectric.buildActivity(YiAnQuanDetailActivity.class, intent).setup().get();
        TestServers.settle(800);
        return detail;
    }

    @Test
    public void detailCommentLikeDeleteOwnAndMessages() {
        ClinicServer s = TestServers.clinic();
        // is_online_doctor 1 is passed as an extra user field at login.
        HomeActivity home = TestServers.loginHome("13830160501", Collections.<String, Object>singletonMap("is_online_doctor", 1));
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // createUserId uid + 1000 gives this case to a different user. Both cases share titleId
        // t-16b, which puts them in one theme.
        Object theirs = s.put("article", map("articleType", "病例求助", "titleId", "t-16b", "content", "失眠三月求助",
                "source", 1, "createUserId", uid + 1000)).get("id");
        Object mine = s.put("article", map("articleType", "病例求助", "titleId", "t-16b", "content", "失眠伴心悸",
                "source", 1, "createUserId", uid)).get("id");

        // This single circle_read row for the user, about the other user's case, is what the bar
        // must count as one new message.
        s.put("circle_read", map("userId", uid, "articleId", String.valueOf(theirs))); // a new message about their case

        YiAnQuanFragment list = casePage(home).getMYiAnQuanFragment();
        // Clicking the row's root starts the detail, and open builds it from the intent the home
        // screen queued.
        click(row(list, "失眠三月求助").findViewById(R.id.ll_root));
        YiAnQuanDetailActivity detail = open(shadowOf(home).getNextStartedActivity());
        assertEquals("详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_message).getVisibility());
        assertEquals("1条新消息", ((TextView) detail.findViewById(R.id.tv_msg)).getText().toString());
        YiAnQuanFragment cases = cases(detail);
        // Three items means the header plus the theme's two cases.
        assertEquals("the theme's two cases", 3, cases.getRecyclerView().getAdapter().getItemCount()); // after the header
        // The delete button is hidden on a case the user did not create.
        assertEquals(View.GONE, row(cases, "失眠三月求助").findViewById(R.id.deleteBtn).getVisibility());

        // The comment button on the user's own case brings up the input. Sending 疗程多久 must store
        // exactly one comment with that article id.
        click(row(cases, "失眠伴心悸").findViewById(R.id.commentBtn));
        ((EditText) cases.getView().findViewById(R.id.circleEt)).setText("疗程多久");
        click(cases.getView().findViewById(R.id.sendIv));
        assertEquals(1, s.matching("comment", map("articleId", mine, "content", "疗程多久")).size());
        click(row(cases, "失眠伴心悸").findViewById(R.id.digBtn));
        // A single like click must set the button's label to 1.
        assertEquals("1", ((TextView) row(cases, "失眠伴心悸").findViewById(R.id.digBtn)).getText().toString());
        // Delete first asks for confirmation. After 确定, the row must be gone from the list and the
        // article gone from the server.
        click(row(cases, "失眠伴心悸").findViewById(R.id.deleteBtn));
        click(dialogButton("确定"));
        assertNull(row(cases, "失眠伴心悸"));
        assertEquals(0, s.matching("article", map("id", mine)).size());

        // the list the new-message bar opens, read once
        click(detail.findViewById(R.id.ll_message));
        // The message bar starts its list for a result, so the intent is taken from the for-result
        // queue, not the plain one.
        Intent toMessages = shadowOf(detail).getNextStartedActivityForResult().intent;
        CircleMessageListActivity messages = Robolectric.buildActivity(CircleMessageListActivity.class, toMessages).setup().get();
        TestServers.settle(800);
        assertEquals("最新消息", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = messages.findViewById(R.id.rv_live);
        // The first message row is bound by hand. The user's circle_read rows must already be gone
        // once the list has loaded, before any row is clicked.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(h, 0);
        assertEquals(0, s.matching("circle_read", map("userId", uid)).size());
        click(h.itemView.findViewById(R.id.ll_item_root));
        // The message row opens a detail holding only the case it refers to. Two items means the
        // header and that case, and row must find the other user's case there.
        YiAnQuanDetailActivity one = open(shadowOf(messages).getNextStartedActivity());
        assertEquals(2, cases(one).getRecyclerView().getAdapter().getItemCount());
        row(cases(one), "失眠三月求助");
    }
}
