/*
 * Tests the comment sheet of a course detail. comments opens the sheet and reads it by reflection.
 * send fills and submits its separate input popup. shown reads the sheet's comment list, and
 * clickRow binds one row and taps a view in it. Each test seeds a free course. One test posts a
 * comment, likes and unlikes it, and replies to it; the other checks that whitespace-only text is
 * refused.
 */
package com.lanvilix.veldara.module.study.widget;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.CommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivityTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comment on a course from its detail, like and unlike a comment, reply to it; empty text refused. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentBottomPopupTest {
    static {
        TestServers.clinic();
    }

    /**
     * Waits 500 ms so the sheet's list loads before mCourseCommentBottomPopup is read by
     * reflection.
     */
    public static CourseCommentBottomPopup comments(VideoStudyDetailAliActivity detail) {
        detail.findViewById(R.id.ll_comment).performClick();
        TestServers.settle(500);
        return ReflectionHelpers.getField(detail, "mCourseCommentBottomPopup");
    }

    /**
     * The input is a PopupWindow held in the field pwpl, so it must be opened first. The tests
     * open it by clicking ll_comment on the sheet or tv_comment on a row. The 1000 ms settle
     * covers the send request and the refresh.
     */
    public static void send(CourseCommentBottomPopup p, String text) {
        PopupWindow input = ReflectionHelpers.getField(p, "pwpl");
        ((EditText) input.getContentView().findViewById(R.id.circleEt)).setText(text);
        input.getContentView().findViewById(R.id.sendIv).performClick();
        TestServers.settle(1000);
    }

    /**
     * Reads the field again on each call, so a list assigned after a request is still seen.
     */
    static List<CommentBean.ListBean> shown(CourseCommentBottomPopup p) {
        return ReflectionHelpers.getField(p, "mList");
    }

    /** Clicks a view of the comment row at the position. */
    static void clickRow(CourseCommentBottomPopup p, int position, int id) {
        // Binding by hand attaches the row's click listeners for that position. The 800 ms settle
        // lets the like or reply request finish.
        RecyclerView rv = p.findViewById(R.id.rv_content);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(row, position);
        row.itemView.findViewById(id).performClick();
        TestServers.settle(800);
    }

    @Test
    public void commentLikeAndReply() {
        ClinicServer s = TestServers.clinic();
        // isCharge 0 with no price fields makes a free course, so comments open without any
        // purchase.
        Map<String, Object> course = s.put("course", map("title", "护理讲堂", "type", "0", "isCarousel", 0, "isCharge", 0, "createTime", String.valueOf(System.nanoTime())));
        CourseCommentBottomPopup p = comments(openCourse("13811010701", "护理讲堂"));
        assertEquals(Collections.emptyList(), ScreenAudit.problems(p.getContentView()));
        p.findViewById(R.id.ll_comment).performClick();
        send(p, "讲得很清楚");
        // After sending there must be a success toast and one comment whose topicId is the course
        // id as a string.
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shown(p).size());
        assertEquals("讲得很清楚", shown(p).get(0).getContent());
        assertEquals(String.valueOf(course.get("id")), shown(p).get(0).getTopicId());

        // Like toggles: the first click sets isLike with a count of 1, and the second click brings
        // the count back to 0.
        clickRow(p, 0, R.id.img_like);
        assertTrue(shown(p).get(0).isIsLike());
        assertEquals(1, shown(p).get(0).getLikeNum());
        clickRow(p, 0, R.id.img_like);
        assertEquals(0, shown(p).get(0).getLikeNum());

        // tv_comment on a row opens the input as a reply. The reply must land in that comment's
        // replyList, not as a new comment.
        clickRow(p, 0, R.id.tv_comment);
        send(p, "谢谢");
        assertEquals("谢谢", shown(p).get(0).getReplyList().get(0).getContent());
    }

    @Test
    public void blankCommentIsRefused() {
        TestServers.clinic().put("course", map("title", "急救课", "type", "0", "isCarousel", 0, "isCharge", 0, "createTime", String.valueOf(System.nanoTime())));
        CourseCommentBottomPopup p = comments(openCourse("13811010702", "急救课"));
        p.findViewById(R.id.ll_comment).performClick();
        // Three spaces must count as empty: the refusal toast appears and the list stays at 0.
        send(p, "   ");
        assertEquals("评论内容不能为空...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(p).size());
    }
}
