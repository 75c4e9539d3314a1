package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench2;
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
import static com.lanvilix.veldara.module.working.Workbench2.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15, job 8: staff accounts — the form's checks, a member added with a role and department, then removed. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void memberIsAddedAfterTheFormChecksAndRemoved() {
        HomeActivity home = Workbench2.home("13815510801", "staff_info_set", Collections.emptyMap());
        Map<String, Object> nurse = new HashMap<>();
        nurse.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        nurse.put("roleName", "护士");
        TestServers.clinic().put("role", nurse);
        Map<String, Object> dept = new HashMap<>();
        dept.put("dptPositionsName", "护理部");
        TestServers.clinic().put("departmental", dept);
        Workbench2.tile(home, "员工账号");
        org.robolectric.android.controller.ActivityController<UserManagementActivity> shown =
                org.robolectric.Robolectric.buildActivity(UserManagementActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        UserManagementActivity screen = shown.get();
        TestServers.settle(300);
        View rows = screen.findViewById(R.id.rv_live);
        assertFalse(texts(rows).contains("删除")); // the owner's own row cannot be edited or removed

        tap(screen.findViewById(R.id.tv_title_left));
        AddUserActivity add = opened(screen, AddUserActivity.class);
        assertEquals(Arrays.asList("诊所老板", "护士", "新增角色"), texts(add.findViewById(R.id.recyclerView1)));
        type(add, R.id.et_code, "1381551");
        tap(add.findViewById(R.id.save));
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_code, "13815510802");
        type(add, R.id.et_name, "小王");
        add.onSubmit("护理部", ((Number) dept.get("id")).intValue()); // the department picker's choice
        type(add, R.id.et_psd, "abc123");
        type(add, R.id.et_psd_confirm, "abc124");
        tap(add.findViewById(R.id.save));
        assertEquals("两次密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_psd_confirm, "abc123");
        add.onSubmit("浙江省杭州市西湖区", 33, 3301, 330106); // the area picker's choice
        type(add, R.id.tv_xiangxidizhi, "文三路1号");
        add.findViewById(R.id.radioButton3).performClick();
        tap(withText(add.findViewById(R.id.recyclerView1), "护士"));
        tap(add.findViewById(R.id.save));
        TestServers.settle(300);
        assertTrue(add.isFinishing());
        List<Map<String, Object>> staff = TestServers.clinic().matching("org_user", Collections.singletonMap("phone", "13815510802"));
        assertEquals(1, staff.size());
        Map<String, Object> member = staff.get(0);
        assertEquals(Arrays.asList("小王", "女", "护士", "护理部", "abc123"),
                Arrays.asList(member.get("userName"), member.get("sex"), member.get("roleName"), member.get("dptName"), member.get("userPassword")));

        shown.pause().resume(); // back on the list
        TestServers.settle(300);
        assertTrue(texts(rows).containsAll(Arrays.asList("小王", "13815510802", "护士", "删除")));
        tap(withText(rows, "删除"));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertFalse(TestServers.clinic().collection("org_user").contains(member));
        assertFalse(texts(rows).contains("小王"));
    }

    private static void type(AddUserActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}
