/*
 * Robolectric tests that drive the course detail screen against the ClinicServer. Each test seeds
 * a course record, finds that course's row in the hub's picks list, clicks the row and builds the
 * detail activity from the intent it started, then checks screen text, visibility and server
 * records. openCourse is shared with other test classes, so it returns the detail already set up
 * and settled after its loading requests.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.module.study.widget.LiveFirstFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course opened from today's picks: its price state, lessons and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class VideoStudyDetailAliActivityTest {
    static {
        // Runs when the class loads, so TestServers.clinic() is called before any test or static
        // helper of this class.
        TestServers.clinic();
    }

    /** Opens the detail of the course in today's picks whose title is given. */
    public static VideoStudyDetailAliActivity openCourse(String phone, String title) {
        // Logs in with the phone through TestServers.loginHome and passes the resulting home
        // screen to the overload below.
        return openCourse(TestServers.loginHome(phone), title);
    }

    /**
     * Takes a home screen that is already logged in, so a caller can reuse one session. The course
     * must already be seeded, or no row matches and no detail intent is queued.
     */
    public static VideoStudyDetailAliActivity openCourse(HomeActivity home, String title) {
        LiveFirstFragment page = StudyAcitivityTest.openHub(home);
        RecyclerView picks = page.getView().findViewById(R.id.rv_type_one);
        RecyclerView.Adapter a = picks.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // The list is not laid out under test, so each row is created and bound through the
            // adapter to read its title. Every position is visited, so a title that appears twice
            // is clicked twice.
            RecyclerView.ViewHolder row = a.createViewHolder(picks, a.getItemViewType(i));
            a.bindViewHolder(row, i);
            TextView t = row.itemView.findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) {
                // Resets APPUtil's static lastClickTime to 0 before the click, so the click is not
                // judged against the time of an earlier click.
                ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
                row.itemView.findViewById(R.id.item_study_root).performClick();
            }
        }
        // Started intents queue on the shadow activity, and any without a component are skipped.
        // If the queue runs empty, getNextStartedActivity returns null and the loop throws
        // NullPointerException.
        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        while (open.getComponent() == null) open = shadowOf(page.getActivity()).getNextStartedActivity();
        // Building from the captured intent gives the detail the same extras the click put there;
        // the 1000 ms settle lets its requests finish.
        VideoStudyDetailAliActivity detail = Robolectric.buildActivity(VideoStudyDetailAliActivity.class, open).setup().get();
        TestServers.settle(1000);
        return detail;
    }

    @Test
    public void paidCourseShowsPriceLessonsAndCollects() {
        ClinicServer s = TestServers.clinic();
        // put returns the stored record, and its id is used later to match collect rows.
        Map<String, Object> course = s.put("course", map("title", "心电图精讲", "type", "0", "isCarousel", 0, "isCharge", 2, "isPay", 2,
                "videoPrice", 30, "videoVipPrice", 15, "videoCount", 2, "createTime", String.valueOf(System.nanoTime()),
                "tvideoLists", Arrays.asList(map("id", 1, "title", "第一课"), map("id", 2, "title", "第二课"))));
        VideoStudyDetailAliActivity detail = openCourse("13811010501", "心电图精讲");
        // ScreenAudit must report no problems for the whole decor view.
        assertEquals(Collections.emptyList(), ScreenAudit.problems(detail.getWindow().getDecorView()));

        assertEquals("心电图精讲", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // videoPrice 30 and videoVipPrice 15 give 原价30元 VIP 5折起: 15 is half of 30, shown as 5折.
        assertEquals("原价30元 VIP 5折起", ((TextView) detail.findViewById(R.id.tv_pay_video)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_try_look).getVisibility());
        // Both seeded tvideoLists entries must reach the lesson popup's private mList, which is
        // read by reflection.
        Object lessons = ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "mCourseBottomPopup"), "mList");
        assertEquals(2, ((java.util.List<?>) lessons).size());

        // The collect button toggles. The first click must create one collect row whose topicId is
        // the course id as a string, and the second must remove it.
        detail.findViewById(R.id.ll_shoucang).performClick();
        TestServers.settle(500);
        assertEquals(1, s.matching("collect", map("topicId", String.valueOf(course.get("id")))).size());
        detail.findViewById(R.id.ll_shoucang).performClick();
        TestServers.settle(500);
        assertEquals(0, s.matching("collect", map("topicId", String.valueOf(course.get("id")))).size());
    }

    /** A course with a reward: the first lesson plays, the countdown follows its position, and near the end the reward is fetched and shown. */
    @Test
    public void watchingRewardedCourseRunsCountdownToReward() {
        ClinicServer s = TestServers.clinic();
        String url = s.url() + "/media/reward-lesson.mp4";
        // The retriever shadow reports 8000 ms for the lesson URL, and that value must become the
        // countdown's maximum.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // isCharge 3 with rewardFee 2.5 is the rewarded case; its only lesson carries the URL
        // above.
        s.put("course", map("title", "合理用药", "type", "0", "isCarousel", 0, "isCharge", 3, "rewardFee", 2.5, "videoCount", 1,
                "createTime", String.valueOf(System.nanoTime()), "tvideoLists", Arrays.asList(map("id", 11, "title", "第一课", "videoUrl", url))));
        VideoStudyDetailAliActivity detail = openCourse("13818010502", "合理用药");

        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_count_down).getVisibility());
        CircularProgressBar countdown = detail.findViewById(R.id.cpb_time);
        assertEquals(8000f, countdown.getProgressMax(), 0);
        float early = countdown.getProgress();
        // Just after opening, progress follows the play position, so it must be above 0 and below
        // 5000.
        assertTrue("position reported: " + early, early > 0 && early < 5000);
        // The award flag is still false before the countdown nears its end.
        assertEquals(false, (boolean) ReflectionHelpers.getField(detail, "showArticleAwardPopup"));

        // After another 2500 ms the position has passed 5000, and the latest popup window must
        // show 已获得2.5V币, built from the rewardFee of 2.5.
        TestServers.settle(2500);
        assertTrue(countdown.getProgress() >= 5000);
        PopupWindow award = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView coin = award.getContentView().findViewById(R.id.tv_award);
        assertEquals("已获得2.5V币", coin.getText().toString());
    }
}
