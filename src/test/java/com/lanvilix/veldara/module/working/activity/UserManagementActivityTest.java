/*
 * Drives the staff-account screens against the TestServers clinic store: adding, editing and
 * removing members, and creating and editing roles. Each test logs in, seeds roles, departments,
 * modules or members, opens UserManagementActivity from the home tile, and walks into
 * AddUserActivity, AddPermissionsActivity or EditUserActivity. It checks the validation toasts
 * first and then the rows the store holds. The list is kept in an ActivityController, so a pause
 * followed by a resume brings it back after a child screen finishes. The store maps are read again
 * after each submit, because the assertions depend on the same map objects being updated in place.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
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

/** Staff accounts — the form's checks, a member added with a role and department, then removed. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementActivityTest {
    static {
        // Touches the clinic store once when the class loads, before any test logs in through
        // Workbench.home.
        TestServers.clinic();
    }

    @Test
    public void memberIsAddedAfterTheFormChecksAndRemoved() {
        // Logs in with "staff_info_set" as the second argument; the second test uses the same
        // value to reach 员工账号.
        HomeActivity home = Workbench.home("13815510801", "staff_info_set", Collections.emptyMap());
        Map<String, Object> nurse = new HashMap<>();
        nurse.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        nurse.put("roleName", "护士");
        TestServers.clinic().put("role", nurse);
        Map<String, Object> dept = new HashMap<>();
        dept.put("dptPositionsName", "护理部");
        TestServers.clinic().put("departmental", dept);
        Workbench.tile(home, "员工账号");
        // The screen the tile started is built from the home's next started intent and kept as a
        // controller, so it can be paused and resumed later to reload its list.
        org.robolectric.android.controller.ActivityController<UserManagementActivity> shown =
                org.robolectric.Robolectric.buildActivity(UserManagementActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        UserManagementActivity screen = shown.get();
        TestServers.settle(300);
        View rows = screen.findViewById(R.id.rv_live);
        assertFalse(texts(rows).contains("删除")); // the owner's own row cannot be edited or removed

        tap(screen.findViewById(R.id.tv_title_left));
        AddUserActivity add = opened(screen, AddUserActivity.class);
        // The role list holds the built-in 诊所老板, the seeded 护士 and a trailing 新增角色 entry, in that
        // order.
        assertEquals(Arrays.asList("诊所老板", "护士", "新增角色"), texts(add.findViewById(R.id.recyclerView1)));
        // Seven digits is too short, so save must be refused before any other field is checked.
        type(add, R.id.et_code, "1381551");
        tap(add.findViewById(R.id.save));
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_code, "13815510802");
        type(add, R.id.et_name, "小王");
        // Reads the department's id back from the same map, which relies on the store's put having
        // filled in an id; if that key were missing, intValue would throw a NullPointerException.
        add.onSubmit("护理部", ((Number) dept.get("id")).intValue()); // the department picker's choice
        type(add, R.id.et_psd, "abc123");
        // The two passwords differ by one character, abc123 against abc124, so save is refused
        // with the mismatch toast.
        type(add, R.id.et_psd_confirm, "abc124");
        tap(add.findViewById(R.id.save));
        assertEquals("两次密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_psd_confirm, "abc123");
        add.onSubmit("浙江省杭州市西湖区", 33, 3301, 330106); // the area picker's choice
        type(add, R.id.tv_xiangxidizhi, "文三路1号");
        // The assertion below shows that radioButton3 stores the member's sex as 女.
        add.findViewById(R.id.radioButton3).performClick();
        tap(withText(add.findViewById(R.id.recyclerView1), "护士"));
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        assertTrue(add.isFinishing());
        // Exactly one match by phone proves the save created one row and no duplicate.
        List<Map<String, Object>> staff = TestServers.clinic().matching("org_user", Collections.singletonMap("phone", "13815510802"));
        assertEquals(1, staff.size());
        Map<String, Object> member = staff.get(0);
        // The password is read back as typed, abc123, from the stored row.
        assertEquals(Arrays.asList("小王", "女", "护士", "护理部", "abc123"),
                Arrays.asList(member.get("userName"), member.get("sex"), member.get("roleName"), member.get("dptName"), member.get("userPassword")));

        shown.pause().resume(); // back on the list
        TestServers.settle(300);
        // The new member's row shows name, phone and role, and it has a 删除 action that the owner's
        // row lacked.
        assertTrue(texts(rows).containsAll(Arrays.asList("小王", "13815510802", "护士", "删除")));
        tap(withText(rows, "删除"));
        // The delete confirmation is a PopupWindow, not a Dialog, so it is found through popup().
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        // The removed row is checked against the very map read back after the save.
        assertFalse(TestServers.clinic().collection("org_user").contains(member));
        assertFalse(texts(rows).contains("小王"));
    }

    @Test
    public void aRoleIsMadeWithItsModulesEditedAndGivenToAMember() {
        HomeActivity home = Workbench.home("13824010801", "staff_info_set", Collections.emptyMap());
        Object orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // Seeds two top-level modules. 药房管理 has one child, 药品入库 with tag drug_warehouse, and 收银
        // has none; a 护士 role, a 药剂科 department and an existing member 小李 are seeded as well.
        TestServers.clinic().put("role_model", item("modelName", "药房管理", "modelTag", "pharmacy_management",
                "childlist", Collections.singletonList(item("modelName", "药品入库", "modelTag", "drug_warehouse"))));
        TestServers.clinic().put("role_model", item("modelName", "收银", "modelTag", "cashier", "childlist", Collections.emptyList()));
        TestServers.clinic().put("role", item("orgId", orgId, "roleName", "护士"));
        TestServers.clinic().put("departmental", item("dptPositionsName", "药剂科"));
        Map<String, Object> member = TestServers.clinic().put("org_user", item("orgId", orgId, "userName", "小李", "loginName", "13824010899",
                "phone", "13824010899", "sex", "女", "roleName", "护士", "dptName", "药剂科", "provinceId", 33, "cityId", 3301, "countyId", 330106));
        Workbench.tile(home, "员工账号");
        org.robolectric.android.controller.ActivityController<UserManagementActivity> shown =
                org.robolectric.Robolectric.buildActivity(UserManagementActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        UserManagementActivity screen = shown.get();
        TestServers.settle(300);

        // 角色 → 添加角色: a module must be granted; 药房管理 grants its sub-module too
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "角色"));
        TestServers.settle(300);
        // The role list lives in RoleFragment's view, so it is looked up only after the 角色 tab has
        // been selected and settled.
        View roles = fragment(screen, com.lanvilix.veldara.module.working.widget.RoleFragment.class).findViewById(R.id.rv_live);
        assertTrue(texts(roles).contains("护士"));
        tap(screen.findViewById(R.id.tv_title_left));
        AddPermissionsActivity add = opened(screen, AddPermissionsActivity.class);
        View modules = add.findViewById(R.id.rv_permissions);
        ((EditText) Workbench.laidOut(modules).findViewById(R.id.et_name)).setText("药师");
        tap(add.findViewById(R.id.tv_confirm));
        // A name alone is refused; at least one module must be ticked.
        assertEquals("请选择权限", ShadowToast.getTextOfLatestToast());
        tap(withText(modules, "药房管理"));
        tap(add.findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertTrue(add.isFinishing());
        Map<String, Object> role = TestServers.clinic().matching("role", Collections.singletonMap("roleName", "药师")).get(0);
        assertEquals(String.valueOf(orgId), String.valueOf(role.get("orgId")));
        // Only the parent 药房管理 was tapped, yet the stored permissions include the child's tag, so
        // ticking a parent also grants its children.
        assertTrue(String.valueOf(role.get("permissions")).contains("drug_warehouse"));
        shown.pause().resume();
        TestServers.settle(300);

        // 编辑: the role opens with its modules ticked; 编辑 unlocks them, 收银 is added
        tap(Workbench.inRow(withText(roles, "药师"), R.id.tv_bianji));
        AddPermissionsActivity edit = opened(screen, AddPermissionsActivity.class);
        modules = edit.findViewById(R.id.rv_permissions);
        // The editor opens with the saved modules ticked; 药品入库 being checked shows the child grant
        // was stored.
        assertTrue(((android.widget.CheckBox) withText(modules, "药品入库")).isChecked());
        // Per the section comment, the modules stay locked until this 编辑 control is tapped, so 收银
        // could not be ticked without it.
        tap(edit.findViewById(R.id.confirm));
        tap(withText(modules, "收银"));
        tap(edit.findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        // The same role map read after creation now holds cashier, which shows the edit changed
        // that row in place.
        assertTrue(String.valueOf(role.get("permissions")).contains("cashier"));
        // Still one role named 药师, so the edit updated the role instead of adding a second one.
        assertEquals(1, TestServers.clinic().matching("role", Collections.singletonMap("roleName", "药师")).size());

        // 员工 → the member's 编辑: given the new role
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "员工"));
        View users = fragment(screen, com.lanvilix.veldara.module.working.widget.UserFragment.class).findViewById(R.id.rv_live);
        tap(Workbench.inRow(withText(users, "小李"), R.id.tv_bianji));
        EditUserActivity user = opened(screen, EditUserActivity.class);
        assertEquals("小李", ((EditText) user.findViewById(R.id.et_name)).getText().toString());
        tap(withText(user.findViewById(R.id.recyclerView2), "诊所老板"));
        // The clinic-owner role cannot be given to another member; the tap is refused with a
        // toast.
        assertEquals("您才是诊所老板！", ShadowToast.getTextOfLatestToast());
        tap(withText(user.findViewById(R.id.recyclerView2), "药师"));
        tap(user.findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertTrue(user.isFinishing());
        // Only the role changed; the department and the name kept their seeded values.
        assertEquals(Arrays.asList("药师", "药剂科", "小李"), Arrays.asList(member.get("roleName"), member.get("dptName"), member.get("userName")));
    }

    /**
     * Returns the view of the first attached fragment of the given class, or fails the test with
     * an AssertionError naming the class.
     */
    private static View fragment(UserManagementActivity screen, Class<?> type) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Turns alternating key/value arguments into a map; with an odd count the last key reads past
     * the array and throws, and a repeated key keeps its later value.
     */
    private static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void type(AddUserActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    /**
     * Returns the content of the most recently shown PopupWindow; it does not check whether that
     * popup is still showing.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}
