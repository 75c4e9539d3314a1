/*
 * Tests the bought-courses list reached from the My tab's bought-video entry. It seeds three
 * courses with orders for the logged-in user: two with status 1 and one with status 0, and of the
 * paid ones, one with an end time and one without. It then opens the orders screen and finds
 * MyBuyedVideoFragment among its fragments. Finally it checks the rows, a search and opening a
 * course; text binds one row by hand and reads one TextView from it.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.shop.activity.MyOrderActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My bought courses, from My's 已购视频: the paid ones listed with their end date, searched, opened. */
@RunWith(RobolectricTestRunner.class)
public class MyBuyedVideoFragmentTest {
    static {
        TestServers.clinic();
    }

    static String text(RecyclerView rv, int row, int id) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(row));
        rv.getAdapter().bindViewHolder(h, row);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void paidCoursesAreListedSearchedAndOpened() {
        HomeActivity home = TestServers.loginHome("13811810601");
        int me = UserDataUtils.getInstance().getUserInfo().getId();
        // Each triple holds a title, an order status and a buyEndTime. Only status 1 orders are
        // expected in the list.
        for (Object[] c : new Object[][]{{"妇科针灸", 1, "2027-06-30 00:00:00"}, {"儿科推拿", 1, null}, {"针灸进阶", 0, null}}) {
            Map<String, Object> course = TestServers.clinic().put("course", map("title", c[0], "type", "0", "isCharge", 2, "videoCount", 3));
            TestServers.clinic().put("video_order", map("userId", String.valueOf(me), "courseId", course.get("id"), "status", c[1], "buyEndTime", c[2]));
        }
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(800);
        // The click reset is needed again because the My tab was just clicked.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_bought_video).performClick();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        MyBuyedVideoFragment bought = null;
        // The last matching fragment is kept. If none matches, bought stays null and getView
        // throws.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (f instanceof MyBuyedVideoFragment) bought = (MyBuyedVideoFragment) f;
        RecyclerView rv = bought.getView().findViewById(R.id.rv_live);
        // The list is read once by reflection and checked again after the search, so the search
        // must refill this same object for its size to change.
        List<VideoCourseInfo> list = ReflectionHelpers.getField(bought, "list");
        assertEquals("only the paid orders", 2, list.size());
        // videoCount 3 shows as 共3集. Row 0 is the order with an end time, shown with 到期; row 1 has
        // none and shows 未知日期到期.
        assertEquals("共3集", text(rv, 0, R.id.tv_course_count));
        assertEquals("2027-06-30到期", text(rv, 0, R.id.tv_on_sale));
        assertEquals("未知日期到期", text(rv, 1, R.id.tv_on_sale));

        CommonSearchView box = orders.findViewById(R.id.csv_search);
        // Two titles contain 针灸, but only 妇科针灸 has a paid order, so the search must leave one row.
        box.getEditText().setText("针灸");
        box.findViewById(R.id.tv_search_common).performClick();
        TestServers.settle(800);
        assertEquals(1, list.size());
        assertEquals("妇科针灸", text(rv, 0, R.id.tv_title));

        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        // Clicking the row root must start VideoStudyDetailAliActivity.
        row.itemView.findViewById(R.id.item_study_root).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(VideoStudyDetailAliActivity.class.getName(), open.getComponent().getClassName());
    }
}
