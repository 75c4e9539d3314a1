/*
 * Drives the physiotherapy screens end to end under Robolectric against the in-process clinic
 * store. Each test logs in through Workbench.home and seeds records with TestServers.clinic().put.
 * It then opens 理疗管理 from the home tile, taps through popups and ContainerActivity forms, and
 * waits with TestServers.settle before asserting on both the stored maps and the texts on screen.
 * Seeded maps stay live, so a later get on one sees what the screens wrote. The private helpers
 * find a tab's fragment, reach the form inside a ContainerActivity, type into fields and read the
 * latest popup.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.widget.PopupWindow;

import com.flyco.tablayout.SegmentTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.widget.CourseProPackageFragment;
import com.lanvilix.veldara.module.working.widget.CourseProServiceFragment;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Physiotherapy orders — the write-off ways the clinic allows, sessions written off until the course is done. */
@RunWith(RobolectricTestRunner.class)
public class CourseManagementActivityTest {
    static {
        // Runs once at class load, before any test, so the clinic store behind TestServers exists
        // before the first login.
        TestServers.clinic();
    }

    @Test
    public void directWriteOffIsAllowedThenSessionsAreWrittenOffUntilDone() {
        // The empty map passes no org fields; the SMS write-off test sets verificationType this
        // way instead.
        HomeActivity home = Workbench.home("13815510701", "the_course_of_management", Collections.emptyMap());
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
        // The store keeps this same map object, which is why completeCount can be read back from
        // course after each write-off.
        TestServers.clinic().put("course_record", course);
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        View rows = screen.findViewById(R.id.rv_live);
        List<String> row = texts(rows);
        // Traced from the seed: 10 sessions over 2 units is 5 per unit, shown as "5x2"; 10 minus 3
        // done minus one refunded unit of 5 leaves 2, shown as "2次".
        assertTrue(row.containsAll(Arrays.asList("赵六", "针灸", "￥80 x 2", "5x2", "2次", "5次")));

        // 核销设置: WeChat only (the default) becomes direct only — sent in the org's code ("3" is 直接核销)
        tap(screen.findViewById(R.id.confirm));
        // Each popup() call reads the newest popup, so it is called again for every tap instead of
        // being held; the two taps add 直接核销 and take away the default 微信核销.
        tap(withText(popup(), "直接核销"));
        tap(withText(popup(), "微信核销"));
        tap(popup().findViewById(R.id.tv_confirm));
        // Gives the asynchronous save time to reach the store before the org record is read.
        TestServers.settle(300);
        // The org's settings live in a collection named after the logged-in user's id, and the
        // first entry is the one checked.
        Map<String, Object> org = TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0);
        assertEquals("3", org.get("verificationType"));

        // 核销 → the one way offered → the confirmation → a session written off
        for (int left = 1; left >= 0; left--) {
            // left runs 1 then 0: two write-offs that take completeCount from 3 to 4 and then 5,
            // using up the 2 sessions left.
            tap(withText(rows, "核销"));
            // With the org code now "3", the popup lists exactly one way.
            assertEquals(Collections.singletonList("直接核销"), texts(((View) popup().findViewById(R.id.recyclerView))));
            tap(withText(popup(), "直接核销"));
            tap(popup().findViewById(R.id.tv_pop_ok));
            TestServers.settle(300);
            // For left = 1 this expects 4, and for left = 0 it expects 5.
            assertEquals(4 + (1 - left), course.get("completeCount"));
            // After the first write-off the row shows "1次"; after the last one the row is gone,
            // which is checked below.
            if (left > 0) assertTrue(texts(rows).contains(left + "次"));
        }
        assertFalse(texts(rows).contains("赵六")); // done: no longer in progress
        // Switching to the 已完成 tab reloads the list, hence the wait.
        tap(withText(screen.findViewById(R.id.s_tab), "已完成"));
        TestServers.settle(300);
        assertTrue(texts(rows).contains("赵六"));
        // A finished course offers no write-off button.
        assertFalse(texts(rows).contains("核销"));

        // an org whose code is "1,2" is offered WeChat and SMS code, in that order
        UserDataUtils.getInstance().getOrgInfo().setVerificationType("1,2");
        // Puts the course back in progress so its row and its 核销 button show again.
        course.put("completeCount", 0);
        Workbench.tile(home, "理疗管理");
        screen = opened(home, CourseManagementActivity.class);
        tap(withText(screen.findViewById(R.id.rv_live), "核销"));
        // "1,2" yields the two options in the order of the code.
        assertEquals(Arrays.asList("微信核销", "验证码核销"), texts(((View) popup().findViewById(R.id.recyclerView))));
    }

    @Test
    public void serviceItemsAndAPackageOfThemAreAddedAndEdited() {
        HomeActivity home = Workbench.home("13824010701", "the_course_of_management", Collections.emptyMap());
        Map<String, Object> kind = new HashMap<>();
        kind.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        kind.put("categoryName", "推拿类");
        // One category is seeded so the type picker has something to choose.
        TestServers.clinic().put("course_category", kind);
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);

        // 服务项目: a new item, its category picked, then its price edited
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "服务项目"));
        TestServers.settle(300);
        View services = page(screen, CourseProServiceFragment.class);
        // The add button opens the item form in a ContainerActivity stacked on the management
        // screen.
        tap(services.findViewById(R.id.ll_add_pro_service));
        View form = form(opened(screen, ContainerActivity.class));
        type(form, R.id.et_pro_name, "颈肩推拿");
        type(form, R.id.et_price, "60");
        tap(form.findViewById(R.id.save));
        // Saving before a category is picked is refused with this toast.
        assertEquals("请选择项目类别！", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tv_type));
        tap(withText(popup(), "推拿类"));
        tap(popup().findViewById(R.id.tv_confirm));
        tap(form.findViewById(R.id.save));
        TestServers.settle(300);
        Map<String, Object> item = TestServers.clinic().matching("course_price", Collections.singletonMap("courseName", "颈肩推拿")).get(0);
        // Whole numbers come back as Long here, so the expected values are 60L and 1L rather than
        // int values.
        assertEquals(Arrays.asList("推拿类", 60L, 1L), Arrays.asList(item.get("typeName"), item.get("price"), item.get("status")));
        View rows = services.findViewById(R.id.rv_live);
        // The list formats the price with one decimal.
        assertTrue(texts(rows).containsAll(Arrays.asList("颈肩推拿", "推拿类", "￥60.0")));
        tap(withText(rows, "编辑"));
        form = form(opened(screen, ContainerActivity.class));
        type(form, R.id.et_price, "70");
        tap(form.findViewById(R.id.save));
        TestServers.settle(300);
        // The same stored map now holds 70, so the edit updated the existing record rather than
        // adding a new one.
        assertEquals(70L, item.get("price"));
        assertTrue(texts(rows).contains("￥70.0"));

        // 套餐设置: a package of five sessions of it at 65, its price summed from its line
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "套餐设置"));
        TestServers.settle(300);
        View packages = page(screen, CourseProPackageFragment.class);
        tap(packages.findViewById(R.id.ll_add_pro_combo));
        ContainerActivity packScreen = opened(screen, ContainerActivity.class);
        View pack = form(packScreen);
        type(pack, R.id.et_pro_name, "肩颈套餐");
        type(pack, R.id.et_effective_day, "30");
        // Adding a line opens a second ContainerActivity on top of the package form.
        tap(pack.findViewById(R.id.ll_add_pro));
        View line = form(opened(packScreen, ContainerActivity.class));
        tap(line.findViewById(R.id.tv_name));
        tap(withText(popup(), "颈肩推拿"));
        type(line, R.id.et_price_sale, "65");
        type(line, R.id.et_times, "5");
        tap(line.findViewById(R.id.save));
        // The package price is the line's sale price times its sessions: 65 × 5 = 325, shown
        // without decimals.
        assertEquals("325", ((TextView) pack.findViewById(R.id.et_price)).getText().toString());
        tap(pack.findViewById(R.id.save));
        TestServers.settle(300);
        Map<String, Object> saved = TestServers.clinic().matching("course_package", Collections.singletonMap("packageName", "肩颈套餐")).get(0);
        // courses holds the names of the package's items, while price and effectiveDay come back
        // as Long.
        assertEquals(Arrays.asList(325L, 30L, "颈肩推拿"), Arrays.asList(saved.get("price"), saved.get("effectiveDay"), saved.get("courses")));
        Map<String, Object> detail = TestServers.clinic().matching("course_package_detail", Collections.singletonMap("packageId", saved.get("id"))).get(0);
        // The line is tied to the package by the package's id, and it stores price and sessions as
        // Double, unlike the package itself.
        assertEquals(Arrays.asList(65.0, 5.0), Arrays.asList(detail.get("price"), detail.get("totalCount")));
        assertTrue(texts(packages.findViewById(R.id.rv_live)).contains("肩颈套餐"));
    }

    @Test
    public void aCourseIsOpenedForAPatientFromAnItemAndAPackageAndPaid() {
        HomeActivity home = Workbench.home("13824010702", "the_course_of_management", Collections.emptyMap());
        Object org = UserDataUtils.getInstance().getUserInfo().getOrgId();
        Map<String, Object> moxa = new HashMap<>();
        moxa.put("orgId", org);
        moxa.put("courseName", "艾灸");
        moxa.put("price", 50.0);
        moxa.put("status", 1);
        // A service item at 50 that the item picker offers.
        TestServers.clinic().put("course_price", moxa);
        Map<String, Object> pack = new HashMap<>();
        pack.put("packageName", "温经套餐");
        pack.put("courses", "艾灸,拔罐");
        pack.put("price", 150.0);
        pack.put("status", 1);
        // The package price of 150 equals its lines: 45 × 2 + 30 × 2.
        TestServers.clinic().put("course_package", pack);
        for (Object[] l : new Object[][]{{"艾灸", 45.0, 2}, {"拔罐", 30.0, 2}}) {
            Map<String, Object> line = new HashMap<>();
            // put has already given pack its id, so the lines can point to it.
            line.put("packageId", pack.get("id"));
            line.put("courseName", l[0]);
            line.put("price", l[1]);
            line.put("totalCount", l[2]);
            line.put("coursePriceId", 0);
            TestServers.clinic().put("course_package_detail", line);
        }
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "开理疗"));
        TestServers.settle(300);
        View form = page(screen, com.lanvilix.veldara.module.working.widget.AddCourseFragment.class);
        type(form, R.id.et_name, "钱七");
        ((TextView) form.findViewById(R.id.tv_age)).setText("30-岁"); // the age dialog's choice
        tap(form.findViewById(R.id.tv_check));
        // Saving with no service added is refused.
        assertEquals("请添加疗程服务！", ShadowToast.getTextOfLatestToast());

        // an item: 艾灸, 2 sessions at its price; then the package, whose 艾灸 adds to that row
        tap(form.findViewById(R.id.ll_add_pro));
        View item = form(opened(screen, ContainerActivity.class));
        tap(item.findViewById(R.id.tv_name));
        tap(withText(popup(), "艾灸"));
        // One tap on the plus raises the sessions to 2, so the row costs 2 × 50 = 100.
        tap(item.findViewById(R.id.iv_add));
        tap(item.findViewById(R.id.save));
        View rows = form.findViewById(R.id.rv_content);
        assertEquals("￥100.0", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        tap(form.findViewById(R.id.ll_add_pro_combo));
        View packs = form(opened(screen, ContainerActivity.class));
        TestServers.settle(300);
        // Choosing the package adds its lines to the form once the list has loaded.
        tap(withText(packs.findViewById(R.id.rv_live), "选择"));
        TestServers.settle(300);
        List<String> shown = texts(rows);
        // "￥150.0" is the package and "￥60.0" is its 拔罐 line at 2 × 30.
        assertTrue(shown.containsAll(Arrays.asList("艾灸", "拔罐", "￥150.0", "￥60.0")));
        // The total is the item's 100 plus the package's 150.
        assertEquals("￥210.0", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());

        // 保存收费: the cashier takes the total by WeChat, the course order is saved for the patient
        tap(form.findViewById(R.id.tv_check));
        // The cashier popup is held as pay because the next popup replaces the latest one; the
        // longer wait lets its payment methods load.
        View pay = popup();
        TestServers.settle(500);
        // laidOut lays the list out so that its rows exist and 微信 can be found.
        tap(withText(Workbench.laidOut(pay.findViewById(R.id.rv_live)), "微信"));
        tap(pay.findViewById(R.id.btn_Compelete));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(500);
        List<Map<String, Object>> orders = TestServers.clinic().collection("course_prescription");
        // The newest order is the last one in the collection.
        Map<String, Object> order = orders.get(orders.size() - 1);
        // Both totals are 210, and the sex, which is never set in the form, comes out as "男".
        assertEquals(Arrays.asList("钱七", 210L, 210L, "男"),
                Arrays.asList(order.get("patientUserName"), order.get("totalPrice"), order.get("payPrice"), order.get("patientSex")));
        // There are two entries, 艾灸 and 拔罐, because the package's 艾灸 joined the item's row.
        assertEquals(2, ((List<?>) order.get("tcoursePriceList")).size());
        // After payment the management screen closes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theStatusFilterOpensAndFilters() {
        HomeActivity home = Workbench.home("13824010703", "the_course_of_management", Collections.emptyMap());
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        tap(screen.findViewById(R.id.tv_shaixuan)); // 状态: its popup was once never made, and the tap crashed
        // Picking a status shows it as the filter's label.
        tap(withText(popup(), "已完成"));
        TestServers.settle(300);
        assertEquals("已完成", ((TextView) screen.findViewById(R.id.tv_shaixuan)).getText().toString());
    }

    /** A package's line opened for editing and saved as it is keeps its sessions, so the package price stays. */
    @Test
    public void aPackageLineSavedAsItIsKeepsItsSessions() {
        ContainerActivity packScreen = newPackage("13824010703", "艾灸");
        View pack = form(packScreen);
        // One line of 4 sessions at 50, so the package price is 200.
        line(packScreen, "艾灸", "50", "4");
        tap(withText(pack.findViewById(R.id.rv_content), "编辑"));
        // Reopens that line and saves it unchanged.
        tap(form(opened(packScreen, ContainerActivity.class)).findViewById(R.id.save));
        assertEquals("200", ((TextView) pack.findViewById(R.id.et_price)).getText().toString());
    }

    /** A line deleted from a package takes its amount off the package price that is saved. */
    @Test
    public void aDeletedPackageLineIsTakenOffThePackagePrice() {
        ContainerActivity packScreen = newPackage("13824010704", "艾灸", "拔罐");
        View pack = form(packScreen);
        line(packScreen, "艾灸", "50", "4");
        line(packScreen, "拔罐", "30", "2");
        // inRow finds the delete button in the same row as the 拔罐 text.
        tap(Workbench.inRow(withText(pack.findViewById(R.id.rv_content), "拔罐"), R.id.tv_del));
        tap(popup().findViewById(R.id.tv_confirm));
        // The starting total is 200 for 艾灸 plus 30 × 2 = 60 for 拔罐, which is 260; taking off 拔罐's
        // 60 leaves 200.
        assertEquals("200", ((TextView) pack.findViewById(R.id.et_price)).getText().toString());
    }

    /** A new package of the given service items at 60 each, as 套餐设置's 添加 opens it. */
    private static ContainerActivity newPackage(String phone, String... courses) {
        HomeActivity home = Workbench.home(phone, "the_course_of_management", Collections.emptyMap());
        // Every item is seeded at 60 with status 1 so the line picker offers it.
        for (String c : courses) {
            Map<String, Object> m = new HashMap<>();
            m.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
            m.put("courseName", c);
            m.put("price", 60.0);
            m.put("status", 1);
            TestServers.clinic().put("course_price", m);
        }
        Workbench.tile(home, "理疗管理");
        CourseManagementActivity screen = opened(home, CourseManagementActivity.class);
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "套餐设置"));
        TestServers.settle(300);
        tap(page(screen, CourseProPackageFragment.class).findViewById(R.id.ll_add_pro_combo));
        // Returns the package form's container, to which line() adds lines.
        return opened(screen, ContainerActivity.class);
    }

    /** A line of the package: the item, its sale price and sessions. */
    private static void line(ContainerActivity packScreen, String course, String price, String times) {
        // Reads the form again on each call; the package form is the first fragment of packScreen.
        tap(form(packScreen).findViewById(R.id.ll_add_pro));
        View line = form(opened(packScreen, ContainerActivity.class));
        tap(line.findViewById(R.id.tv_name));
        tap(withText(popup(), course));
        type(line, R.id.et_price_sale, price);
        type(line, R.id.et_times, times);
        tap(line.findViewById(R.id.save));
    }

    /** The fragment the screen shows in that tab. */
    private static View page(CourseManagementActivity screen, Class<?> type) {
        // Returns the first fragment of the requested type; the AssertionError names the type when
        // that tab was never created.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The form a tap opened in a ContainerActivity. */
    private static View form(ContainerActivity c) {
        // Takes the container's first fragment, so a container with none fails with an index
        // error.
        return c.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static void type(View form, int id, String text) {
        EditText e = form.findViewById(id);
        // Gives the field focus first, as typing would, and then sets the new text.
        e.requestFocus();
        e.setText(text);
    }

    private static View popup() {
        // Reads the app's latest popup window; if none was shown yet, p is null and getContentView
        // throws.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}
