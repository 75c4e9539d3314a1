/*
 * Checks two sets of figures built from records put straight onto the clinic server: a shared
 * pharmacy's order counts on the workbench, and 智能分析's diagnosis counts. The static block defines
 * both roles before any test logs in: the owner role with intelligent_analysis added to its menu,
 * and role 11 with shared_medicine only. Records are seeded after login, and the screens are
 * reopened or refreshed so that they load them. time() stamps each record now or a day back, so
 * the tests can check that only today is counted.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.AnalysisIntelligentActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The workbench's figures — a shared pharmacy's orders (role 11), and 智能分析's diagnoses. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFiguresTest {
    static {
        TestServers.clinic();
        put("role", "id", 1, "roleName", "诊所老板", "permissions", Workbench.OWNER_MENU + ",intelligent_analysis");
        put("role", "id", 11, "roleName", "共享药房", "permissions", "shared_medicine");
    }

    @Test
    public void aSharedPharmacysWorkbenchCountsTodaysOrdersAndThoseToShip() {
        // The login is given roleId 11, so the workbench is that of the shared pharmacy.
        HomeActivity home = Workbench.approve(TestServers.loginHome("13837010301", Collections.singletonMap("roleId", 11)));
        long org = UserDataUtils.getInstance().getOrgInfo().getId();
        String now = time(0), yesterday = time(1);
        // Of the four orders, the first two are this pharmacy's and from today, the third is its
        // own but a day old, and the fourth belongs to org + 1; both counts below come to 2, and
        // the other pharmacy's order is in neither.
        put("shared_pharmacy_order", "sharedClinicId", org, "orderStatus", 1, "createTime", now);
        put("shared_pharmacy_order", "sharedClinicId", org, "orderStatus", 4, "createTime", now);
        put("shared_pharmacy_order", "sharedClinicId", org, "orderStatus", 1, "createTime", yesterday);
        put("shared_pharmacy_order", "sharedClinicId", org + 1, "orderStatus", 1, "createTime", now); // another pharmacy's
        tap(home.findViewById(R.id.tv_tab_my)); // away and back to the workbench
        TestServers.settle(300);
        tap(home.findViewById(R.id.tv_tab_working));
        TestServers.settle(300);
        tap(home.findViewById(R.id.iv_show_data));
        // tail keeps the last six texts of rv_live: the two figures with their labels and units.
        assertEquals(Arrays.asList("订单数", "2", "单", "待发货单数", "2", "单"), tail(texts(home.findViewById(R.id.rv_live)), 6));
    }

    @Test
    public void intelligentAnalysisCountsTheDiagnosesOfTheClinicOrTheDoctor() {
        HomeActivity home = Workbench.approvedHome("13837010302");
        Object org = UserDataUtils.getInstance().getUserInfo().getOrgId(), me = UserDataUtils.getInstance().getUserInfo().getId();
        put("record", "orgId", org, "createUserId", me, "illnessResult", "风寒感冒", "createTime", time(0));
        put("record", "orgId", org, "createUserId", me, "illnessResult", "失眠", "createTime", time(0));
        // A user id other than the logged-in one; the two diagnoses joined by a comma are counted
        // separately.
        put("record", "orgId", org, "createUserId", 99, "illnessResult", "风寒感冒,咳嗽", "createTime", time(0));
        put("record", "orgId", org, "createUserId", me, "illnessResult", "胃痛", "createTime", time(1)); // yesterday: not today's
        tap(home.findViewById(R.id.tv_ai_analysis));
        AnalysisIntelligentActivity analysis = opened(home, AnalysisIntelligentActivity.class);
        View rows = analysis.findViewById(R.id.rv_live);
        // Clinic scope, today: 风寒感冒 from the user and from user 99 makes 2, 失眠 gives 1 and 咳嗽 from
        // the split pair gives 1; 胃痛 is a day old and left out.
        assertEquals(Arrays.asList("风寒感冒", "2", "失眠", "1", "咳嗽", "1"), texts(rows));

        // 统计范围 → 我的: the user's own records
        tap(analysis.findViewById(R.id.tv_tab));
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "我的"));
        TestServers.settle(300);
        // Only the user's own two records from today remain, one diagnosis each.
        assertEquals(Arrays.asList("风寒感冒", "1", "失眠", "1"), texts(rows));
    }

    private static String time(int daysAgo) {
        // 24L makes the product a long, so daysAgo × 86,400,000 ms cannot overflow an int; the
        // string is in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000));
    }

    private static List<String> tail(List<String> l, int n) {
        // subList returns a view of the last n items and throws if the list holds fewer than n.
        return l.subList(l.size() - n, l.size());
    }

    private static void put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // kv alternates key and value; keys must be Strings, and an odd length fails on the last
        // key. Each call adds a new record to the collection.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        TestServers.clinic().put(collection, m);
    }
}
