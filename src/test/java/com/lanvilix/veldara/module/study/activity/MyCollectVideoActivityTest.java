/*
 * Walks one user through collecting a course and posting a comment on it from the course's detail
 * screen. It then opens the My tab's collection and comment screens and checks that each lists
 * exactly that course. The course is seeded into the shared clinic stub server, and helpers from
 * other tests open it and post the comment. myTool turns a named My-tab grid cell into the Intent
 * it starts, so each screen can be built from that Intent. The settle pauses let the stubbed
 * requests finish before any list is read.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.module.study.bean.CollectCommentList;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.widget.CourseCommentBottomPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivityTest.openCourse;
import static com.lanvilix.veldara.module.study.widget.CourseCommentBottomPopupTest.comments;
import static com.lanvilix.veldara.module.study.widget.CourseCommentBottomPopupTest.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My learning: the course collected and commented on shows in my collections and my comments, and opens again. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectVideoActivityTest {
    static {
        // Touching the stub server in a static block starts it before any test in the class runs.
        TestServers.clinic();
    }

    @Test
    public void collectedAndCommentedCourseShowsInMyLearning() {
        // A createTime taken from System.nanoTime gives this course a value that differs from
        // courses other tests put into the same shared server.
        TestServers.clinic().put("course", map("title", "儿科用药", "type", "0", "isCarousel", 0, "isCharge", 0,
                "createTime", String.valueOf(System.nanoTime())));
        HomeActivity home = TestServers.loginHome("13811011601");
        VideoStudyDetailAliActivity detail = openCourse(home, "儿科用药");
        // The first tap collects the course, and the pause lets that request finish before the
        // comment popup opens.
        detail.findViewById(R.id.ll_shoucang).performClick();
        TestServers.settle(500);
        CourseCommentBottomPopup popup = comments(detail);
        popup.findViewById(R.id.ll_comment).performClick();
        send(popup, "实用");

        home.findViewById(R.id.tv_tab_my).performClick(); // the My tab's 我的收藏 and 我的评价
        TestServers.settle(1000);
        // Robolectric only records an Intent passed to startActivity, so the screen is built from
        // that recorded Intent.
        MyCollectVideoActivity collected = Robolectric.buildActivity(MyCollectVideoActivity.class, myTool(home, "我的收藏")).setup().get();
        TestServers.settle(800);
        // getData reads the adapter's backing list, so the count does not depend on rows having
        // been laid out.
        List<VideoCourseInfo> videos = ((BaseQuickAdapter) ((RecyclerView) collected.findViewById(R.id.rv_live)).getAdapter()).getData();
        assertEquals(1, videos.size());
        assertEquals("儿科用药", videos.get(0).getTitle());

        MyCollectCommentActivity mine = Robolectric.buildActivity(MyCollectCommentActivity.class, myTool(home, "我的评价")).setup().get();
        TestServers.settle(800);
        // The comment screen keeps its rows in a private field named list, which is read through
        // reflection.
        List<CollectCommentList.ListBean> said = ReflectionHelpers.getField(mine, "list");
        assertEquals(1, said.size());
        assertEquals("实用", said.get(0).getContent());
        assertEquals("儿科用药", said.get(0).getVideo().getTitle());
    }

    /** Taps the tool of that name in the My tab's grid: the screen it starts. */
    static Intent myTool(HomeActivity home, String name) {
        RecyclerView grid = home.findViewById(R.id.rv_set_function_g);
        List<FunctionBean> tools = ((BaseQuickAdapter) grid.getAdapter()).getData();
        // Cells are matched by FunctionBean name, and the first match wins.
        for (int i = 0; i < tools.size(); i++) {
            if (!name.equals(tools.get(i).getName())) continue;
            // Binding a fresh holder for position i attaches the cell's real click listener
            // without laying out the grid.
            RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(i));
            grid.getAdapter().bindViewHolder(row, i);
            // Zeroing APPUtil's static lastClickTime keeps this tap from being measured against an
            // earlier click.
            ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
            row.itemView.findViewById(R.id.ll_item_root).performClick();
            // getNextStartedActivity returns and consumes the oldest recorded Intent, or null if
            // the tap started nothing.
            return shadowOf(home).getNextStartedActivity();
        }
        // Reached only when no cell in the grid carries that name.
        throw new AssertionError("no " + name + " in the My tab");
    }
}
