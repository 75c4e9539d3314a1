/*
 * Tests the orders screen reached from the visits screen's shipment entry: its tabs, shipping
 * through the express popup, cancelling and deleting through a confirm dialog, and the order
 * detail screens with their printed slips. Each test seeds order and express-option records on the
 * clinic server, logs in through OnlineDoctor, then opens the screen from the shipment entry. tab
 * must be called for a page before its list is read, since a page loads when it is first shown,
 * and OnlineDoctor.row lays a list out before returning a row. After each test,
 * OnlineDoctor.closeAll ends the screens its helpers opened and logs the IM client out.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.visitsonline.fragment.DeliverOrderFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.valtetia.im.imcore.manager.IMLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online consultation orders by tab: ship, cancel, delete. */
@RunWith(RobolectricTestRunner.class)
public class DeliverOrderActivityTest {
    static {
        // Runs once when the class is loaded, before any test.
        TestServers.clinic();
    }

    /**
     * Runs after every test, including failed ones, so open screens and the IM login do not carry
     * over into the next test.
     */
    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    /**
     * Seeds a consultation order for orgId and returns the map that put gives back; the tests read
     * later server changes, such as expressNo or orderStatus, from that map.
     */
    private static Map<String, Object> order(long orgId, int status, String statusStr, String patient, double money, double postage, int isRem) {
        Map<String, Object> o = new HashMap<>();
        o.put("orgId", orgId);
        o.put("isConsultation", 1);
        o.put("orderStatus", status);
        o.put("orderStatusStr", statusStr);
        o.put("userName", patient);
        o.put("totalMoney", money);
        o.put("postage", postage);
        o.put("isRem", isRem);
        return TestServers.clinic().put("prescription_order", o);
    }

    /** Shows the tab (its page loads when first shown) and answers its list. */
    private static RecyclerView tab(DeliverOrderActivity a, int function) {
        ((ViewPager) a.findViewById(R.id.live_viewpager)).setCurrentItem(function);
        // Lets a page shown for the first time load its list before it is read.
        TestServers.settle(1000);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their "function" argument, which matches the pager index
            // passed in.
            if (f instanceof DeliverOrderFragment && f.getArguments().getInt("function") == function) {
                return f.getView().findViewById(R.id.rv_live);
            }
        }
        throw new AssertionError("no tab " + function);
    }

    /** The orders a tab lists (its empty view not counted). */
    private static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than getItemCount, so an empty view shown in place of
        // rows counts as 0.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static void tap(View row, int id) {
        // Zeroes APPUtil's lastClickTime so back-to-back taps are not held back; unlike a click
        // helper it does not settle, leaving that to the caller.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        row.findViewById(id).performClick();
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Calls the latest dialog's onButtonClick with POSITIVE through reflection, as a tap on
        // its confirm button would.
        ReflectionHelpers.callInstanceMethod(d, "onButtonClick", ReflectionHelpers.ClassParameter.from(DialogAction.class, DialogAction.POSITIVE));
        TestServers.settle(1500);
    }

    @Test
    public void orders_are_listed_by_tab_then_shipped_cancelled_and_deleted() {
        OnlineDoctor doc = new OnlineDoctor("13812010009", 1);
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        Map<String, Object> toShip = order(orgId, 1, "待发货", "张三", 50, 8, 0);
        Map<String, Object> toReview = order(orgId, 6, "待审核", "李四", 30, 0, 1);
        Map<String, Object> done = order(orgId, 5, "已完成", "王五", 20, 0, 0);
        Map<String, Object> express = new HashMap<>();
        express.put("typeCode", "express");
        express.put("optionName", "顺丰速运");
        express.put("optionCode", "SF");
        // This express option is the company the shipping popup lists.
        TestServers.clinic().put("dict_option", express);

        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_shipment_order).performClick();
        // The shipment entry starts the orders screen, which is built from that intent.
        DeliverOrderActivity orders = Robolectric.buildActivity(DeliverOrderActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        TestServers.settle(2000);
        // Tab 0 lists all three seeded orders whatever their status.
        assertEquals(3, rows(tab(orders, 0)));
        assertEquals(1, rows(tab(orders, 1))); // 待审核
        // Tab 3 holds only the order awaiting shipment.
        View ship = OnlineDoctor.row(tab(orders, 3), 0);             // 待发货
        // The price shown is the total plus postage: 50 and 8 give ￥58.0.
        assertEquals("￥58.0", ((TextView) ship.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, ship.findViewById(R.id.tv_deliver_goods).getVisibility());
        // Tab 5 holds the finished order, marked by ll_success.
        assertEquals(View.VISIBLE, OnlineDoctor.row(tab(orders, 5), 0).findViewById(R.id.ll_success).getVisibility());

        // ship with an express company and number
        tap(ship, R.id.tv_deliver_goods);
        // The shipping form opens as a popup window, so it is fetched through the application's
        // shadow and not as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Picks the first and only express company before typing the tracking number.
        OnlineDoctor.row(content.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root).performClick();
        ((EditText) content.findViewById(R.id.et_express_no)).setText("SF1001");
        content.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(1500);
        // Confirming writes the number and the company name onto the order record.
        assertEquals("SF1001", toShip.get("expressNo"));
        assertEquals("顺丰速运", toShip.get("expressName"));
        // The shipped order has left tab 3 once tab() reloads it.
        assertEquals(0, rows(tab(orders, 3)));

        // cancel the order under review, delete the finished one
        View review = OnlineDoctor.row(tab(orders, 1), 0);
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_cancel_order).getVisibility());
        tap(review, R.id.tv_cancel_order);
        confirm();
        // Cancelling sets the status to 3, and tab 1 then lists nothing.
        assertEquals(3, toReview.get("orderStatus"));
        assertEquals(0, rows(tab(orders, 1)));
        tap(OnlineDoctor.row(tab(orders, 5), 0), R.id.iv_delete);
        confirm();
        // Deleting removes the finished record from the server's collection altogether.
        assertFalse(TestServers.clinic().collection("prescription_order").contains(done));
        assertEquals(0, rows(tab(orders, 5)));
    }

    /**
     * Seeds one express option and opens the orders screen as the first test does; each call adds
     * one more option record.
     */
    private static DeliverOrderActivity openOrders(OnlineDoctor doc) {
        Map<String, Object> express = new HashMap<>();
        express.put("typeCode", "express");
        express.put("optionName", "中通快递");
        express.put("optionCode", "ZTO");
        TestServers.clinic().put("dict_option", express);
        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_shipment_order).performClick();
        DeliverOrderActivity orders = Robolectric.buildActivity(DeliverOrderActivity.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        TestServers.settle(2000);
        return orders;
    }

    /** The express companies of the shipping popup now showing, by name. */
    private static String expressShown() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails if the popup has already closed.
        assertTrue(popup.isShowing());
        RecyclerView companies = popup.getContentView().findViewById(R.id.recyclerView);
        StringBuilder names = new StringBuilder();
        // Joins every company name with no separator, so callers check the result with contains.
        for (int i = 0; i < companies.getAdapter().getItemCount(); i++) {
            View row = OnlineDoctor.row(companies, i);
            names.append(((TextView) row.findViewById(R.id.tv_num)).getText());
        }
        return names.toString();
    }

    @Test
    public void order_detail_offers_ship_while_awaiting_shipment_and_delete_when_finished() {
        OnlineDoctor doc = new OnlineDoctor("13818010601", 1);
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        order(orgId, 1, "待发货", "赵六", 40, 0, 0);
        order(orgId, 5, "已完成", "孙七", 25, 0, 0);
        DeliverOrderActivity orders = openOrders(doc);

        // The detail button of the row awaiting shipment opens OnlineOrderDetailAcitivity.
        tap(OnlineDoctor.row(tab(orders, 3), 0), R.id.tv_detail);
        TestServers.settle(1000);
        OnlineOrderDetailAcitivity toShip = Robolectric.buildActivity(OnlineOrderDetailAcitivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        // An order awaiting shipment offers tv_shoukuan and tv_fukuan but hides tv_check.
        assertEquals(View.VISIBLE, toShip.findViewById(R.id.tv_shoukuan).getVisibility());
        assertEquals(View.VISIBLE, toShip.findViewById(R.id.tv_fukuan).getVisibility());
        assertEquals(View.GONE, toShip.findViewById(R.id.tv_check).getVisibility());
        // tv_shoukuan opens the same express popup the list uses.
        toShip.findViewById(R.id.tv_shoukuan).performClick();
        assertTrue(expressShown().contains("中通快递"));
        // 打印 with a paired printer: the slip goes to the printer stand-in
        com.xmwdkk.boothprint.base.AppInfo.btAddress = "00:11:22:33:44:55";
        // With a printer address set and Bluetooth enabled, tv_fukuan sends the slip to the print
        // queue.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a looper turn
        toShip.findViewById(R.id.tv_fukuan).performClick();
        TestServers.settle(500);
        // Exactly one slip was sent by that tap.
        assertEquals(1, com.xmwdkk.boothprint.print.PrintQueue.getQueue(toShip).sent().size());

        tap(OnlineDoctor.row(tab(orders, 5), 0), R.id.tv_detail);
        TestServers.settle(1000);
        OnlineOrderDetailAcitivity finished = Robolectric.buildActivity(OnlineOrderDetailAcitivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // A finished order hides tv_shoukuan and shows tv_check instead.
        assertEquals(View.GONE, finished.findViewById(R.id.tv_shoukuan).getVisibility());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.tv_check).getVisibility());
    }

    @Test
    public void online_doctors_ship_from_their_awaiting_shipment_tab() {
        // An online doctor: the shared pharmacy order below is created by this user, and tab 4
        // lists it with a ship button.
        OnlineDoctor doc = new OnlineDoctor("13818010602", 1, java.util.Collections.<String, Object>singletonMap("is_online_doctor", 1));
        Map<String, Object> o = new HashMap<>();
        o.put("createUserId", doc.userId);
        o.put("orderStatus", 1);
        o.put("orderStatusStr", "待发货");
        o.put("patientName", "周八");
        TestServers.clinic().put("shared_pharmacy_order", o);
        DeliverOrderActivity orders = openOrders(doc);

        View row = OnlineDoctor.row(tab(orders, 4), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_deliver_goods).getVisibility());
        tap(row, R.id.tv_deliver_goods);
        assertTrue(expressShown().contains("中通快递"));
    }

    @Test
    public void shared_order_slip_lists_the_prescription_medicines() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13818010603", 1, java.util.Collections.<String, Object>singletonMap("is_online_doctor", 1));
        Map<String, Object> o = new HashMap<>();
        o.put("createUserId", doc.userId);
        o.put("orderStatus", 1);
        o.put("orderStatusStr", "待发货");
        o.put("patientName", "吴九");
        // The order's insitutionId and the medicine record's institutionId share the value R8801,
        // which links this medicine list to the order.
        o.put("insitutionId", "R8801");
        TestServers.clinic().put("shared_pharmacy_order", o);
        Map<String, Object> line = new HashMap<>();
        line.put("fullName", "板蓝根颗粒");
        line.put("medicinalName", "板蓝根颗粒");
        line.put("medicineTotalSale", 2);
        line.put("unit", "袋");
        Map<String, Object> kind = new HashMap<>();
        kind.put("institutionId", "R8801");
        kind.put("medicineType", "中西成药");
        // One medicine line whose sale total is 2.
        kind.put("detailList", java.util.Collections.singletonList(line));
        TestServers.clinic().put("record_medicine", kind);
        DeliverOrderActivity orders = openOrders(doc);

        tap(OnlineDoctor.row(tab(orders, 4), 0), R.id.tv_detail);
        // The shared order's detail opens OnlineOrderDetail2Acitivity, not the screen used for
        // prescription orders.
        OnlineOrderDetail2Acitivity detail = Robolectric.buildActivity(OnlineOrderDetail2Acitivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        com.xmwdkk.boothprint.base.AppInfo.btAddress = "00:11:22:33:44:55";
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a looper turn
        java.util.List<byte[]> sent = com.xmwdkk.boothprint.print.PrintQueue.getQueue(detail).sent();
        // The queue is shared across the app, so its size before the tap marks where this tap's
        // slip will land.
        int before = sent.size();
        detail.findViewById(R.id.tv_fukuan).performClick();
        TestServers.settle(500);
        String slip = new String(sent.remove(before), "GBK"); // the queue is the app's one: leave it as it was
        assertTrue(slip, slip.contains("板蓝根颗粒"));
        // With one medicine line whose sale total is 2, the slip's total count reads 1.
        assertTrue(slip, slip.contains("总计数量: 1"));
    }
}
