package com.lanvilix.veldara.module.working;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** The way into the workbench's part 2 tiles: the owner's role also grants the given menu tags; org fields as the platform set them. */
public final class Workbench2 {
    private Workbench2() {
    }

    public static HomeActivity home(String phone, String tags, Map<String, Object> orgFields) {
        if (TestServers.clinic().matching("role", java.util.Collections.singletonMap("id", 1)).isEmpty()) {
            Map<String, Object> role = new HashMap<>();
            role.put("id", 1);
            role.put("roleName", "诊所老板");
            role.put("permissions", Workbench.OWNER_MENU + "," + tags);
            TestServers.clinic().put("role", role);
        }
        HomeActivity home = Workbench.approvedHome(phone);
        if (!orgFields.isEmpty()) {
            TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0).putAll(orgFields);
            AdminUserutilKt.getOrgInfo(home);
            TestServers.settle(300);
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof WorkingTableFragment) ReflectionHelpers.callInstanceMethod(f, "refeashFunctionModel");
            }
        }
        return home;
    }

    /** Taps the workbench tile of that name. */
    public static void tile(HomeActivity home, String name) {
        tap(Workbench.withText(home.findViewById(R.id.rv_function), name));
    }

    /** A tap on the view, or on the row holding it when the row takes the click; the app drops a second tap within 500 ms (ButterKnife's until the looper runs). */
    public static void tap(View v) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = v;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
    }
}
