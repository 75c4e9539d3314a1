/*
 * Walks one unpaid shared-pharmacy order through its detail screen. A remark is added through
 * OrderTipsActivity and a delivery time set through the detail's picker callback. Printing with no
 * paired printer is checked to start the Bluetooth search with the stored equipment addresses.
 * Finally the order is deleted. Each save closes the detail screen, so detail() reopens it from
 * the 共享药房订单 tab every time. Two orders are seeded so the deletion can be seen to remove only its
 * own.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.toastAfter;
import static com.lanvilix.veldara.module.working.activity.PurchaseDetilShareAcitivityTest.sharedOrders;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.put;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An unpaid shared-pharmacy order's remark and delivery time changed, 打印 without a printer, the order deleted. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDetilShareOrderEditTest {
    static {
        // Sets up the clinic server once, before the test logs in.
        TestServers.clinic();
    }

    @Test
    public void theBuyerRemarksTimesAndDeletesAnUnpaidOrder() {
        HomeActivity home = stockHome("13937010101");
        // Sets the clinic-owner flag on the login, as the buyer-side tests do.
        UserDataUtils.getInstance().getUserTokenBean().setIs_clinic_owner(1);
        // Two unpaid orders of this buyer, so that one can be deleted while the other stays
        // listed.
        for (String id : new String[]{"SP-3711", "SP-3712"}) {
            put("shared_pharmacy_order", "id", id, "purchaseClinicId", UserDataUtils.getInstance().getOrgInfo().getId(), "orderStatus", 0,
                    "orderStatusStr", "待付款", "isPay", 0, "totalPrice", 30.0, "createTime", "2026-12-14 10:00:00");
        }
        // Takes the stored map of SP-3711 so its removal from the collection can be checked later.
        Map<String, Object> order = TestServers.clinic().matching("shared_pharmacy_order", java.util.Collections.singletonMap("id", "SP-3711")).get(0);
        // The two equipmentId values are expected back, in this order, as the search's macList.
        put("equipment", "equipmentId", "00:11:22:33:44:55");
        put("equipment", "equipmentId", "00:11:22:33:44:66");
        tap(withText(home.findViewById(R.id.rv_function), "采购管理"));
        PurchaseRequestManagementAcitivity purchase = opened(home, PurchaseRequestManagementAcitivity.class);
        ((ViewPager) purchase.findViewById(R.id.live_viewpager)).setCurrentItem(4);
        TestServers.settle(300);

        // 订单备注: an empty one is refused, a written one saved (the order changed, its screen closes) and shown again
        PurchaseDetilShareAcitivity detail = detail(purchase, "SP-3711");
        tap(detail.findViewById(R.id.iv_select_tips));
        OrderTipsActivity tips = opened(detail, OrderTipsActivity.class);
        // An empty remark is refused with a toast and nothing is saved.
        assertEquals("请输入备注！", toastAfter(tips.findViewById(R.id.save)));
        ((EditText) tips.findViewById(R.id.etLoginPassword1)).setText("加急！");
        tap(tips.findViewById(R.id.save));
        TestServers.settle(300);
        // Saving closes the tips screen and also the detail screen behind it.
        assertTrue(tips.isFinishing() && detail.isFinishing());
        detail = detail(purchase, "SP-3711");
        assertEquals("加急！", ((TextView) detail.findViewById(R.id.tv_tips)).getText().toString());
        // 期望送达时间 picked on the wheel: today, 10:30
        tap(detail.findViewById(R.id.iv_select));
        // Calls the picker's callback directly, with an empty first argument and the time 10:30.
        detail.onSubmit("", "10:30", 0, 0);
        TestServers.settle(300);
        assertTrue(detail.isFinishing());
        detail = detail(purchase, "SP-3711");
        String time = ((TextView) detail.findViewById(R.id.tv_send_time)).getText().toString();
        // Only the end of the text is checked, because the date part is the current day.
        assertTrue(time, time.endsWith(" 10:30 送达"));

        // 打印 with no printer paired: the search for one, among the printers the platform allows
        com.xmwdkk.boothprint.base.AppInfo.btAddress = null;
        // Turns on Robolectric's default Bluetooth adapter.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tap(detail.findViewById(R.id.tv_fukuan));
        TestServers.settle(300);
        // The search screen is the next activity the detail starts.
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.xmwdkk.boothprint.SearchBluetoothActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Arrays.asList("00:11:22:33:44:55", "00:11:22:33:44:66"), search.getStringArrayListExtra("macList"));

        // deleted: gone from the list, the other stays
        tap(detail.findViewById(R.id.tv_check));
        tap(popup().findViewById(R.id.tv_confirm));
        // A longer settle gives the delete request and the list reload time to finish.
        TestServers.settle(500);
        assertTrue(detail.isFinishing());
        // The stored record is gone from the server's collection.
        assertFalse(TestServers.clinic().collection("shared_pharmacy_order").contains(order));
        java.util.List<String> listed = Workbench.texts(sharedOrders(purchase).findViewById(R.id.rv_live));
        assertTrue(listed.toString(), listed.contains("SP-3712") && !listed.contains("SP-3711"));
    }

    /**
     * Taps the order's row and returns the detail screen it opens; every call opens a fresh one.
     */
    private static PurchaseDetilShareAcitivity detail(PurchaseRequestManagementAcitivity purchase, String id) {
        tap(Workbench.inRow(withText(laidOut(sharedOrders(purchase)).findViewById(R.id.rv_live), id), R.id.ll_root));
        return opened(purchase, PurchaseDetilShareAcitivity.class);
    }
}
