/*
 * Robolectric tests drive the driver side of a taxi order against the in-process test server: a
 * passenger's order is created through TaxiDriverCalls, a driver logs in and reaches
 * WaitOrderActivity through LoginChooseActivity, goes online and grabs it. The helpers chain:
 * waiting builds the waiting screen with LocationService bound, and grab builds on it, returning
 * WorkingActivity and keeping the server's own order map in the field order. Tests then read
 * status and fields straight from that map after each tap. setUp and tearDown bracket every test
 * with rememberScreens and closeScreens.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.driver.business.OrderInfoActivity;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.driver.working.adapter.RobOrderAdapter;
import com.lanvilix.veldara.user.setting.activity.LoginChooseActivity;
import com.lanvilix.veldara.user.taxi.activity.MainActivityTest;
import com.lanvilix.veldara.user.taxi.activity.TaxiDriverCalls;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.localtion.LocationSink;
import com.lanvilix.veldara.utils.server.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitOrderActivityTest {
    static {
        TestServers.clinic();
        Map<String, Object> fast = new HashMap<>();
        // Prices go in as strings and carType as an int; carType 1 matches the "type", "1" every
        // createCarOrder call below sends.
        fast.put("carType", 1); fast.put("startPrice", "8"); fast.put("kmPrice", "2"); fast.put("minutePrice", "0.5"); fast.put("cancelPrice", "5");
        TestServers.clinic().put("car_rule", fast);
    }

    /**
     * Clicks the positive button of the newest dialog, found by its DialogAction.POSITIVE tag in
     * the decor view, then lets 600 ms pass for the request it fires; a dialog must be showing.
     */
    private static void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        TestServers.settle(600);
    }

    @Before
    public void setUp() {
        TaxiDriverCalls.rememberScreens();
    }

    @After
    public void tearDown() {
        TaxiDriverCalls.closeScreens();
    }

    /**
     * Live server map of the order grab took, so later asserts see each change the app makes; it
     * is set only in tests that call grab.
     */
    private Map<String, Object> order;

    /** This phone logged in as an approved driver, chosen as the driver on 选择身份: the waiting screen, its location service bound. */
    private static WaitOrderActivity waiting(String driverPhone) {
        TestServers.loginHome(driverPhone, java.util.Collections.<String, Object>singletonMap("driverRegistStatus", 2)); // an approved driver
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        choose.findViewById(R.id.choose_driver_layout).performClick();
        // Both the permissions and the service binding are in place before the waiting screen is
        // built from the intent the driver choice started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.USER_MAIN);
        // Any bindService to LocationService is answered with the binder of a freshly created
        // service, so the screen's binding connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class),
                Robolectric.buildService(LocationService.class).create().get().onBind(null));
        return Robolectric.buildActivity(WaitOrderActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    /** The other phone's order, grabbed by this app's approved driver from the waiting screen once online. */
    private WorkingActivity grab(String passengerPhone, String driverPhone) {
        TaxiDriverCalls passenger = new TaxiDriverCalls(passengerPhone);
        String orderId = (String) passenger.call("api/car/createCarOrder.do", "type", "1", "cityCode", "", "placeStart", "长沙火车站",
                "placeEnd", "岳麓山", "preCharge", "30", "longStart", "113.0116", "latStart", "28.1946", "longEnd", "112.9433",
                "latEnd", "28.1867", "isAppoint", "0", "beginTime", String.valueOf(System.currentTimeMillis()));
        // get() throws if the server stored no order with that id.
        order = TestServers.clinic().collection("car_order").stream()
                .filter(o -> orderId.equals(o.get("orderId"))).findFirst().get();

        WaitOrderActivity wait = waiting(driverPhone);

        // Online (at a fix 60 m from the start) the open order comes in within 3 s.
        LocationSink.onLocation(28.1950, 113.0120);
        // The fix above is given first, so the order list is asked for from a point about 59 m
        // from the start: 0.0004° latitude ≈ 44 m and 0.0004° longitude ≈ 39 m at 28°N.
        wait.findViewById(R.id.btn_order).performClick();
        List<OrderInfo> list = ReflectionHelpers.getField(wait, "mList");
        OnlineDoctor.until(() -> !list.isEmpty());
        // The index is looked up rather than assumed 0, since the list holds every open order the
        // server returned.
        int at = list.stream().map(OrderInfo::getOrderId).collect(Collectors.toList()).indexOf(orderId);
        assertTrue(at >= 0);
        RobOrderAdapter adapter = ReflectionHelpers.getField(wait, "mAdapter");
        // The adapter's item-child click listener is called directly, with null for the view, at
        // the order's row.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, at);
        TestServers.settle(600);
        // After the grab settles, the server order has status 2.
        assertEquals(2, order.get("status"));
        return Robolectric.buildActivity(WorkingActivity.class, shadowOf(wait).getNextStartedActivity()).setup().get();
    }

    /** Online, offline and online again: the device's next fix still brings the open orders. */
    @Test
    public void backOnlineTheDevicesFixStillBringsOrders() {
        // This test creates the order without grab, so the field order stays null here.
        TaxiDriverCalls passenger = new TaxiDriverCalls("13818017041");
        String orderId = (String) passenger.call("api/car/createCarOrder.do", "type", "1", "cityCode", "", "placeStart", "长沙火车站",
                "placeEnd", "岳麓山", "preCharge", "30", "longStart", "113.0116", "latStart", "28.1946", "longEnd", "112.9433",
                "latEnd", "28.1867", "isAppoint", "0", "beginTime", String.valueOf(System.currentTimeMillis()));
        WaitOrderActivity wait = waiting("13818017042");

        // Each tap toggles the state; 1100 ms between taps lets each switch finish before the
        // next.
        for (int tap = 0; tap < 3; tap++) { // online, offline, online
            wait.findViewById(R.id.btn_order).performClick();
            TestServers.settle(1100);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.1950);
        fix.setLongitude(113.0120);
        // Unlike grab, the fix enters through the shadow LocationManager rather than LocationSink,
        // so the system provider's path must still reach the order request after the second going
        // online.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        List<OrderInfo> list = ReflectionHelpers.getField(wait, "mList");
        OnlineDoctor.until(() -> !list.isEmpty());
        assertTrue(list.stream().anyMatch(o -> orderId.equals(o.getOrderId())));
    }

    @Test
    public void onlineGrabArriveBoardChangeEndAndBillToll() {
        WorkingActivity work = grab("13813017022", "13813017021");

        // The destination changes: the new end's latitude and longitude both reach the server.
        work.findViewById(R.id.tv_change).performClick();
        // The result Intent carries the place 橘子洲 at 28.1760, 112.9620; onActivityResult is then
        // called by reflection with CHANGE_END and RESULT_OK.
        Intent newEnd = MainActivityTest.pick(work, "橘子洲", 28.1760, 112.9620);
        ReflectionHelpers.callInstanceMethod(work, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, WorkingActivity.CHANGE_END),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, newEnd));
        TestServers.settle(600);
        // Doubles compared with a tolerance of 1e-9.
        assertEquals(28.1760, (Double) order.get("latEnd"), 1e-9);
        assertEquals(112.9620, (Double) order.get("longEnd"), 1e-9);

        // Arrival is refused 60 m away and allowed within 50 m; then the passenger boards.
        TestServers.settle(3200);
        assertFalse(work.findViewById(R.id.btn_arrived).isEnabled());
        // New fix is 0.0001° off in each axis, about 11 m north and 10 m east, roughly 15 m,
        // inside the 50 m allowed.
        LocationSink.onLocation(28.1947, 113.0117);
        OnlineDoctor.until(work.findViewById(R.id.btn_arrived)::isEnabled);
        assertTrue(work.findViewById(R.id.btn_arrived).isEnabled());
        // The same button serves two steps: the first tap moves the order to status 10, the
        // second, after a confirm dialog, to 3.
        work.findViewById(R.id.btn_arrived).performClick();
        TestServers.settle(600);
        assertEquals(10, order.get("status"));
        TestServers.settle(100);
        work.findViewById(R.id.btn_arrived).performClick();
        positive();
        assertEquals(3, order.get("status"));

        // At the end the bill gets a toll of 2 by the stepper (not below 0), confirmed to the server.
        work.findViewById(R.id.btn_rob).performClick();
        positive();
        OrderInfoActivity bill = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        // All but digits and dots are stripped from the shown sum, so a text such as "¥20.00"
        // becomes 20.00.
        BigDecimal base = new BigDecimal(String.valueOf(((TextView) bill.findViewById(R.id.tv_sum)).getText()).replaceAll("[^0-9.]", ""));
        // The subtract tap at 0 stays at 0, so the two adds give +2, not +1; with base 20.00 the
        // sum reads 22.00.
        for (int id : new int[]{R.id.fee_subtract, R.id.fee_add, R.id.fee_add}) {
            bill.findViewById(id).performClick();
            TestServers.settle(100);
        }
        assertEquals(base.add(new BigDecimal(2)).toString(), ((TextView) bill.findViewById(R.id.tv_sum)).getText().toString());
        bill.findViewById(R.id.btn_income).performClick();
        TestServers.settle(600);
        assertEquals(4, order.get("status"));
        // setScale(2) matches the server's two-decimal string, so a base of 20 compares as
        // "22.00".
        assertEquals(base.add(new BigDecimal(2)).setScale(2).toString(), order.get("totalPrice"));
        assertTrue(bill.isFinishing());
    }

    /** The toll stepper waits for the bill: taps before it has come, or after it was refused, change nothing. */
    @Test
    public void theTollStepperWaitsForTheBill() {
        TestServers.loginHome("13813017031", java.util.Collections.<String, Object>singletonMap("driverRegistStatus", 2));
        // An id the server has no order for, so the bill request is refused.
        OrderInfo info = new OrderInfo();
        info.setOrderId("no-such-order");
        OrderInfoActivity bill = Robolectric.buildActivity(OrderInfoActivity.class,
                OrderInfoActivity.getIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        bill.findViewById(R.id.fee_add).performClick(); // before the answer
        TestServers.settle(600);
        bill.findViewById(R.id.fee_add).performClick(); // after the refusal
        bill.findViewById(R.id.fee_subtract).performClick();
        // The toll field still reads "0" after both adds and the subtract.
        assertEquals("0", ((TextView) bill.findViewById(R.id.et_fee)).getText().toString());
    }

    @Test
    public void driverCancelsWithAReasonFreeAndThePassengerIsTold() {
        WorkingActivity work = grab("13825016101", "13825016102");
        ((Toolbar) work.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.menu_change, 0); // 申请改派
        // The menu item starts ChangeOrderActivity; its started intent is replayed to build it.
        ChangeOrderActivity change = Robolectric.buildActivity(ChangeOrderActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        TestServers.settle(100);
        // The second reason is chosen; its text, 联系不上乘客, is what the server stores as cancelDes.
        change.findViewById(R.id.tv_two).performClick();
        TestServers.settle(100);
        change.findViewById(R.id.btn_confirm).performClick();
        TestServers.settle(600);
        // A driver's cancel asks no fee (no fee dialog): the order is cancelled by the driver at once.
        assertEquals(6, order.get("status"));
        assertEquals("联系不上乘客", order.get("cancelDes"));
        // The fee is "0" although the car rule registered above sets cancelPrice to 5.
        assertEquals("0", order.get("cancelPrice"));
        assertFalse(order.containsKey("payStatus"));
        // Waits 800 ms more before checking that both screens finish and the locally stored order
        // id is cleared.
        TestServers.settle(800);
        assertTrue(change.isFinishing());
        assertTrue(work.isFinishing());
        assertEquals("", UserDataUtils.getInstance().getUserTokenBean().getOrderId());
        // The passenger's app is pushed notice 5 (its MainActivity shows the cancel dialog on it).
        assertTrue(TestServers.clinic().collection("car_notice").stream().anyMatch(n -> n.get("toUid").equals(order.get("uid"))
                && Integer.valueOf(5).equals(n.get("bizCode")) && order.get("orderId").equals(n.get("orderId"))));
    }
}
