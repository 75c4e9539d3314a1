/*
 * Covers writing off physiotherapy sessions by code and the screens around it. Each test logs in,
 * seeds courses, categories or packages through put, opens 理疗管理 and drives popups, dialogs and the
 * check activities, then asserts on the stored maps and the text on screen. A wrong WeChat or SMS
 * code must bring up an error dialog before the right one finishes the check screen. The write-off
 * is then confirmed back on the management screen's popup. The helpers build seeded records,
 * leaving out null values, and find the package tab.
 */
package com.lanvilix.veldara.module.working.activity;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.widget.CourseProPackageFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.inRow;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 理疗管理 — a session written off by the patient's WeChat code or an SMS code (a wrong one refused), its records; categories saved; a package deleted. */
@RunWith(RobolectricTestRunner.class)
public class CourseWriteOffByCodeTest {
    static {
        // Runs once at class load so the clinic store exists before any test logs in.
        TestServers.clinic();
    }

    @Test
    public void theWeChatCodeOfTheCourseWritesOffASessionAndItIsRecorded() {
        HomeActivity home = Workbench.home("13837010201", "the_course_of_management", Collections.emptyMap());
        // A second course with no code, whose count must stay at 3.
        course("孙七", "13837010299", "艾灸", null);
        // Only this course carries an activeCode, which is the code the check screen must accept.
        Map<String, Object> course = course("周八", "13837010298", "推拿", "482915");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        View rows = screen.findViewById(R.id.rv_live);
        for (int done = 1; done <= 2; done++) {
            // tv_detil in this patient's row opens the popup of write-off ways.
            tap(inRow(withText(rows, "周八"), R.id.tv_detil));
            tap(withText(popup(), "微信核销"));
            // The check activity is built by hand from the intent the screen started, keeping its
            // controller so it can be torn down at the end of each round.
            org.robolectric.android.controller.ActivityController<CourseCheckActivity> shown =
                    org.robolectric.Robolectric.buildActivity(CourseCheckActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
            CourseCheckActivity check = shown.get();
            ((EditText) check.findViewById(R.id.et_code)).setText("482916"); // a code that is not the course's
            // Setting the text alone starts the check, and since this code is not the course's,
            // the error dialog must show.
            TestServers.settle(300);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("核销码错误，请重新输入！"));
            // Dismissed so that the next code is checked with no dialog in the way.
            ShadowDialog.getLatestDialog().dismiss();
            ((EditText) check.findViewById(R.id.et_code)).setText("482915");
            TestServers.settle(500);
            assertTrue(check.isFinishing());
            // Drives the finished check screen through the rest of its lifecycle so that the next
            // round starts a fresh one.
            shown.pause().stop().destroy();
            // The write-off still needs this confirmation on the management screen.
            tap(popup().findViewById(R.id.tv_pop_ok));
            TestServers.settle(300);
            // Each round adds one session: 1, then 2.
            assertEquals(done, course.get("completeCount"));
        }
        // The untouched course keeps all 3 sessions, while this one has 3 − 2 = 1 left.
        assertTrue(texts(rows).containsAll(Arrays.asList("孙七", "3次", "周八", "1次")));

        // 详情: the two write-offs, with the patient's phone and who wrote them off
        tap(inRow(withText(rows, "周八"), R.id.tv_function));
        CourseRecordDetailActivity detail = opened(screen, CourseRecordDetailActivity.class);
        List<String> records = texts(detail.findViewById(R.id.recycler));
        // Each record shows the patient's phone and, as the one who wrote it off, the phone the
        // test logged in with; two records give two of each.
        assertEquals(2, Collections.frequency(records, "13837010298"));
        assertEquals(2, Collections.frequency(records, "13837010201"));
    }

    @Test
    public void theSmsCodeSentForTheCourseWritesOffASession() {
        Map<String, Object> sms = new HashMap<>();
        sms.put("verificationType", "2");
        // verificationType "2" in the org fields makes the popup offer 验证码核销.
        HomeActivity home = Workbench.home("13837010202", "the_course_of_management", sms);
        course("吴九", "13837010297", "拔罐", null);
        Map<String, Object> course = course("郑十", "13837010296", "针灸", null);
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        tap(inRow(withText(screen.findViewById(R.id.rv_live), "郑十"), R.id.tv_detil));
        tap(withText(popup(), "验证码核销"));
        CourseCheckPhoneCodeActivity check = opened(screen, CourseCheckPhoneCodeActivity.class);
        // Fails with this message when the confirm view has no background.
        assertNotNull("确认核销 drawn as a button", check.findViewById(R.id.tv_confirm).getBackground());
        tap(check.findViewById(R.id.tv_get_code));
        TestServers.settle(300);
        assertEquals("发送验证码成功，请注意查收！ ", ShadowToast.getTextOfLatestToast());
        // The code the store says it sent to the patient's phone.
        String code = TestServers.clinic().lastCode("13837010296");
        ((EditText) check.findViewById(R.id.et_code)).setText("0000".equals(code) ? "1111" : "0000");
        tap(check.findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误，请重新输入！"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) check.findViewById(R.id.et_code)).setText(code);
        tap(check.findViewById(R.id.tv_confirm));
        TestServers.settle(500);
        assertTrue(check.isFinishing());
        // Confirming on the popup completes the write-off and shows 核销成功！.
        tap(popup().findViewById(R.id.tv_pop_ok));
        TestServers.settle(300);
        assertEquals(1, course.get("completeCount"));
        assertEquals("核销成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesAreSavedAndADeletedPackageIsGone() {
        HomeActivity home = Workbench.home("13837010203", "the_course_of_management", Collections.emptyMap());
        Object org = UserDataUtils.getInstance().getUserInfo().getOrgId();
        for (String name : new String[]{"推拿类", "艾灸类"}) put("course_category", "orgId", org, "categoryName", name);
        // Kept in a variable so its detail line can be checked after deletion.
        Map<String, Object> gone = put("course_package", "orgId", org, "packageName", "温经套餐", "courses", "艾灸", "price", 150.0, "status", 1);
        put("course_package_detail", "packageId", gone.get("id"), "courseName", "艾灸", "price", 50.0, "totalCount", 3);
        put("course_package", "orgId", org, "packageName", "肩颈套餐", "courses", "推拿", "price", 200.0, "status", 1);
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);

        // 服务项目 → 新增 → 所属类别: nothing chosen is refused; 艾灸类 deleted and 刮痧类 typed are saved as the clinic's categories
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "服务项目"));
        TestServers.settle(300);
        // The add button is found from the screen rather than from the tab's view.
        tap(screen.findViewById(R.id.ll_add_pro_service));
        View form = ((ContainerActivity) opened(screen, ContainerActivity.class)).getSupportFragmentManager().getFragments().get(0).getView();
        tap(form.findViewById(R.id.tv_type));
        View types = popup();
        // Confirming with nothing chosen is refused with 请选择.
        tap(types.findViewById(R.id.tv_confirm));
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        tap(inRow(withText(types, "艾灸类"), R.id.iv_del));
        ((EditText) types.findViewById(R.id.et_name)).setText("刮痧类");
        // One confirm saves both the deletion and the typed name.
        tap(types.findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        List<Object> saved = new java.util.ArrayList<>();
        // Collects the names in the order the store returns them, expecting 推拿类 kept, 艾灸类 gone and
        // 刮痧类 added last.
        for (Map<String, Object> c : TestServers.clinic().matching("course_category", Collections.singletonMap("orgId", org))) saved.add(c.get("categoryName"));
        assertEquals(Arrays.asList("推拿类", "刮痧类"), saved);

        // 套餐设置 → 删除: cancelled, the package stays; confirmed, it is gone from the list and the clinic
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "套餐设置"));
        TestServers.settle(300);
        View packages = page(screen).findViewById(R.id.rv_live);
        tap(inRow(withText(packages, "温经套餐"), R.id.tv_del));
        // Closing the confirmation cancels the delete, so both packages stay listed.
        tap(popup().findViewById(R.id.tv_close));
        assertTrue(texts(packages).containsAll(Arrays.asList("温经套餐", "肩颈套餐")));
        tap(inRow(withText(packages, "温经套餐"), R.id.tv_del));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertFalse(texts(packages).contains("温经套餐"));
        // Deleting the package also removes its detail lines from the store.
        assertTrue(TestServers.clinic().matching("course_package_detail", Collections.singletonMap("packageId", gone.get("id"))).isEmpty());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page(screen).findViewById(R.id.refresh)).autoRefresh();
        TestServers.settle(300);
        List<String> shown = texts(packages);
        assertTrue(shown.contains("肩颈套餐") && !shown.contains("温经套餐"));
    }

    /** A course of 3 sessions bought by the patient (activeCode: the code the patient's WeChat shows for it). */
    private static Map<String, Object> course(String patient, String phone, String name, String activeCode) {
        // Price 60, one unit of 3 sessions, none done or refunded; put drops a null activeCode, so
        // such a course has no activeCode key at all.
        return put("course_record", "orgId", UserDataUtils.getInstance().getUserInfo().getOrgId(), "patientUserName", patient, "patientPhone", phone,
                "courseName", name, "price", 60.0, "saleTotal", 1, "courseCount", 3, "completeCount", 0, "refundCount", 0, "activeCode", activeCode);
    }

    private static View page(CourseManagementActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Finds the package tab only, and fails with an AssertionError when it is absent.
            if (f instanceof CourseProPackageFragment) return f.getView();
        }
        throw new AssertionError("no package page");
    }

    private static Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // kv is read as key, value pairs; a null value leaves its key out, and an odd-length kv
        // throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        // Returns the map the store gives back, whose id callers read to link detail lines.
        return TestServers.clinic().put(collection, m);
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The app's latest popup window, which is null if none was shown.
        return p.getContentView();
    }
}
