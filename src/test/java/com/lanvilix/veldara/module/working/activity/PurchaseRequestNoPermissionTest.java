/*
 * Checks that when the user's role lacks purchasing_application, the purchasing screen is covered
 * by a no-permission view that also takes taps. The role row is stored before stockHome so that
 * stockHome leaves it in place, and a real touch pair is sent at the picker's position instead of
 * calling its click handler, so any cover above it takes the touch first.
 */
package com.lanvilix.veldara.module.working.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 采购管理 for a role without purchasing_application — 暂无权限 covers the page, its taps too. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestNoPermissionTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void noPermissionCoversTheListAndCart() {
        // the stock menu less purchasing_application (stockHome puts its role only when none is held)
        java.util.Map<String, Object> role = new java.util.HashMap<>();
        role.put("id", 1);
        // The permission list keeps the stock menu entries so that 采购管理 still appears on the home
        // grid, while purchasing_application is left out.
        role.put("permissions", com.lanvilix.veldara.module.working.Workbench.OWNER_MENU + ",enters_sells_saves,drug_warehouse,drug_inventory,supplier_maintenance,sharing_drug_orders,library_history,purchase_history,receiving_management");
        TestServers.clinic().put("role", role);
        HomeActivity home = stockHome("13838030301");
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        TestServers.settle(600);
        // a finger on the supplier picker (分类筛选条件) reaches the cover, not the picker
        View picker = purchase.findViewById(R.id.ll_type_select);
        int[] at = new int[2];
        // Window coordinates of the picker; the touch below lands at its centre.
        picker.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up are dispatched through the activity, so they go to whatever view is
            // topmost at that point, not straight to the picker.
            purchase.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + picker.getWidth() / 2f, at[1] + picker.getHeight() / 2f, 0));
        }
        TestServers.settle(300);
        // No popup window appeared, so the picker never received the tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
