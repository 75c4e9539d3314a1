package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.flyco.tablayout.SegmentTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench2;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench2.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15, job 7: physiotherapy orders — the write-off ways the clinic allows, sessions written off until the course is done. */
@RunWith(RobolectricTestRunner.class)
public class CourseManagementActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void directWriteOffIsAllowedThenSessionsAreWrittenOffUntilDone() {
        HomeActivity home = Workbench2.home("13815510701", "the_course_of_management", Collections.emptyMap());
        Map<String, Object> course = new HashMap<>();
        course.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        course.put("patientUserName", "赵六");
        course.put("patientPhone", "13815510799");
        course.put("courseName", "针灸");
        course.put("price", 80.0);
        course.put("saleTotal", 2);
        course.put("courseCount", 10); // 2 units of 5 sessions: 3 done, 1 unit refunded, 2 left
        course.put("completeCount", 3);
        course.put("refundCount", 1);
        TestServers.clinic().put("course_record", course);
        Workbench2.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        View rows = screen.findViewById(R.id.rv_live);
        List<String> row = texts(rows);
        assertTrue(row.containsAll(Arrays.asList("赵六", "针灸", "￥80 x 2", "5x2", "2次", "5次")));

        // 核销设置: WeChat only (the default) becomes direct only — sent in the org's code ("3" is 直接核销)
        tap(screen.findViewById(R.id.confirm));
        tap(withText(popup(), "直接核销"));
        tap(withText(popup(), "微信核销"));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        assertEquals("3", org.get("verificationType"));

        // 核销 → the one way offered → the confirmation → a session written off
        for (int left = 1; left >= 0; left--) {
            tap(withText(rows, "核销"));
            assertEquals(Collections.singletonList("直接核销"), texts(((View) popup().findViewById(R.id.recyclerView))));
            tap(withText(popup(), "直接核销"));
            tap(popup().findViewById(R.id.tv_pop_ok));
            TestServers.settle(300);
            assertEquals(4 + (1 - left), course.get("completeCount"));
            if (left > 0) assertTrue(texts(rows).contains(left + "次"));
        }
        assertFalse(texts(rows).contains("赵六")); // done: no longer in progress
        tap(withText(screen.findViewById(R.id.s_tab), "已完成"));
        TestServers.settle(300);
        assertTrue(texts(rows).contains("赵六"));
        assertFalse(texts(rows).contains("核销"));

        // an org whose code is "1,2" is offered WeChat and SMS code, in that order
        UserDataUtils.getInstance().getOrgInfo().setVerificationType("1,2");
        course.put("completeCount", 0);
        Workbench2.tile(home, "理疗管理");
        screen = opened(home, CourseManagementActivity.class);
        tap(withText(screen.findViewById(R.id.rv_live), "核销"));
        assertEquals(Arrays.asList("微信核销", "验证码核销"), texts(((View) popup().findViewById(R.id.recyclerView))));
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}
