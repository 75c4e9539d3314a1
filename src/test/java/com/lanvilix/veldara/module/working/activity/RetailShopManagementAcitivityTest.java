/*
 * Drives the chain-store screen against TestServers.clinic(). A chain with two seats and one
 * branch is seeded. The test stops that branch through its popup, then searches a second clinic by
 * phone and asks it to bind, then resumes the screen to find the seats used up. The seeded maps
 * are the server's own records, so the assertions read status changes straight from them.
 * TestServers.settle lets queued responses arrive between taps.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chain stores — a branch stopped, a clinic found by phone asked to bind, no seat left for another. */
@RunWith(RobolectricTestRunner.class)
public class RetailShopManagementAcitivityTest {
    static {
        // Runs once when the class loads, so TestServers.clinic() has been called before any test
        // starts.
        TestServers.clinic();
    }

    @Test
    public void branchIsStoppedAClinicIsBoundAndTheSeatsRunOut() {
        // A second clinic account; its orgId is matched later to find the bind request it
        // receives.
        Map<String, Object> other = TestServers.clinic().addUser("13815510902", "pwd902", "城西诊所");
        HomeActivity home = Workbench.home("13815510901", "room_management", Collections.emptyMap());
        Object orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // Two seats for the logged-in org. The stopped branch and the clinic bound below take
        // both, which is why the last step reads 当前分店数为0.
        Map<String, Object> seats = new HashMap<>();
        seats.put("orgId", orgId);
        seats.put("seatCount", 2);
        TestServers.clinic().put("clinic_chain", seats);
        // A branch already under this org with status 3, listed as 已绑定 with a 停用 action; stopping
        // it moves the stored status to 4.
        Map<String, Object> east = new HashMap<>();
        east.put("parentOrgId", orgId);
        east.put("orgId", 9901);
        east.put("orgName", "城东分店");
        east.put("status", 3);
        TestServers.clinic().put("chain_child", east);

        Workbench.tile(home, "门店管理");
        // The intent the tile just started is replayed into an activity controller, kept so the
        // screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<RetailShopManagementAcitivity> shown =
                org.robolectric.Robolectric.buildActivity(RetailShopManagementAcitivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RetailShopManagementAcitivity screen = shown.get();
        TestServers.settle(300);
        View rows = screen.findViewById(R.id.rv_live);
        assertTrue(texts(rows).containsAll(Arrays.asList("城东分店", "已绑定", "停用")));
        // 停用 asks for confirmation in a popup; only its tv_confirm sends the change.
        tap(withText(rows, "停用"));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertEquals(4, east.get("status"));
        assertTrue(texts(rows).containsAll(Arrays.asList("已停用", "启用")));

        // one seat left: the clinic of that phone is asked to bind
        askToBind(screen, "13815510902");
        List<Map<String, Object>> bound = TestServers.clinic().matching("chain_child", Collections.singletonMap("orgId", other.get("orgId")));
        assertEquals(2, bound.get(0).get("status")); // waiting for the clinic to accept

        // back on the list no seat is left: adding a clinic offers to buy seats instead
        shown.pause().resume();
        TestServers.settle(300);
        tap(screen.findViewById(R.id.ll_add_pro_service));
        // With no seat left, the add button starts no activity and a dialog opens instead.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(texts(buy.getWindow().getDecorView()).contains("当前分店数为0\n需要购买才能添加诊所"));
    }

    /** 添加分店: the clinic of that phone searched for and asked to bind. */
    static void askToBind(RetailShopManagementAcitivity screen, String phone) {
        // Needs a free seat; with none, this tap opens the buy dialog and opened(...) finds no
        // AddClinicActivity started.
        tap(screen.findViewById(R.id.ll_add_pro_service));
        AddClinicActivity add = opened(screen, AddClinicActivity.class);
        ((EditText) add.findViewById(R.id.et_search)).setText(phone);
        tap(add.findViewById(R.id.tv_search));
        TestServers.settle(300);
        tap(add.findViewById(R.id.ll_send_bind));
        TestServers.settle(300);
    }

    /**
     * Reads whichever popup the application showed last, so it is called right after the tap that
     * opens one.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}
