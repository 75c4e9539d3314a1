/*
 * Drives the passenger side of the ride-hailing screens under Robolectric. passengerHome logs in
 * and picks the passenger identity, and pick completes a SearchActivity with an address set on its
 * geocoder's shadow. TaxiDriverCalls acts as the driver and pushes notices to the app. The static
 * block puts two car_rule records, car types 1 and 2, which the fare and cancel-fee checks depend
 * on. The tests follow a ride from booking through grab, arrival, bill, payment and rating, and
 * also cover dialing the driver, sharing for a coupon, cancel fees, address suggestions and the
 * booking time wheel around midnight.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.user.setting.activity.LoginChooseActivity;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        TestServers.clinic();
        // Type 1 starts at 8, with 2 per km, 0.5 per minute and a cancel fee of 5. Type 2 starts
        // at 15, with 3, 1 and 10.
        Map<String, Object> fast = new HashMap<>(), special = new HashMap<>();
        fast.put("carType", 1); fast.put("startPrice", "8"); fast.put("kmPrice", "2"); fast.put("minutePrice", "0.5"); fast.put("cancelPrice", "5");
        special.put("carType", 2); special.put("startPrice", "15"); special.put("kmPrice", "3"); special.put("minutePrice", "1"); special.put("cancelPrice", "10");
        TestServers.clinic().put("car_rule", fast);
        TestServers.clinic().put("car_rule", special);
    }

    /** From the app's login through the identity choice to the passenger's booking screen. */
    public static MainActivity passengerHome(String phone) {
        // Logs in first, then the identity screen's passenger choice starts MainActivity, and that
        // started intent is what builds it.
        TestServers.loginHome(phone);
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        choose.findViewById(R.id.choose_user_layout).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    /** Picks an address on the search screen the clicked view opens, as the geocoder finds it. */
    public static Intent pick(Activity from, String text, double lat, double lng) {
        // Must follow the tap that started the search for a result. The search is built from that
        // pending intent, and getNextStartedActivityForResult consumes it, so each tap serves one
        // pick.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, text);
        a.setLatitude(lat);
        a.setLongitude(lng);
        ((ShadowGeocoder) Shadow.extract(ReflectionHelpers.getField(search, "mGeocoder"))).setFromLocation(Collections.singletonList(a));
        // The search's geocoder is a private field, and its shadow returns this one address for
        // the lookup.
        AutoCompleteTextView input = search.findViewById(R.id.search_et_start_addr);
        input.setText(text);
        // The first suggestion is chosen by calling the listener directly, with null views and
        // position 0.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestServers.settle(600);
        // Returns null if the search never set a result.
        return shadowOf(search).getResultIntent();
    }

    @Before
    public void setUp() {
        // Paired with closeScreens after each test, around every screen the test opens.
        TaxiDriverCalls.rememberScreens();
    }

    @After
    public void tearDown() {
        TaxiDriverCalls.closeScreens();
    }

    @Test
    public void bookRideThroughPaidAndRated() {
        MainActivity main = passengerHome("13813017011");
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();

        main.findViewById(R.id.tv_start_address).performClick();
        // The result goes to request code 1 for the start address; the end address below uses 2.
        main.onActivityResult(1, Activity.RESULT_OK, pick(main, "长沙火车站", 28.1946, 113.0116));
        // The end address comes from the home shortcut, set on a nested page and saved on the server.
        main.findViewById(R.id.tv_end_address).performClick();
        SearchActivity end = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        end.findViewById(R.id.search_btn_home).performClick();
        // The home shortcut first needs a result for SET_HOME_REQUEST; tapping search_layout_home
        // then returns that saved place.
        end.onActivityResult(SearchActivity.SET_HOME_REQUEST, Activity.RESULT_OK, pick(end, "岳麓山", 28.1867, 112.9433));
        end.findViewById(R.id.search_layout_home).performClick();
        // Setting home stored exactly one car_addr record for this user.
        assertEquals(1, TestServers.clinic().collection("car_addr").stream().filter(a -> uid.equals(a.get("uid"))).count());
        main.onActivityResult(2, Activity.RESULT_OK, shadowOf(end).getResultIntent());

        // The car-type panel shows the estimated fares, then the call creates the order.
        TestServers.settle(800);
        String fare = ((TextView) main.findViewById(R.id.tv_fast_money)).getText().toString();
        // The fast car's estimate is above the start price of 8 because distance and time add to
        // it. The text is the assertion message.
        assertTrue(fare, Double.parseDouble(fare) > 8);
        main.findViewById(R.id.btn_call).performClick();
        TestServers.settle(800);
        String orderId = UserDataUtils.getInstance().getUserTokenBean().getOrderId();
        Map<String, Object> order = TestServers.clinic().collection("car_order").stream()
                .filter(o -> orderId.equals(o.get("orderId"))).findFirst().get();
        // The order carries the estimate that was shown, as preCharge.
        assertEquals(fare, order.get("preCharge"));
        assertEquals("长沙火车站", order.get("placeStart"));
        assertEquals("岳麓山", order.get("placeEnd"));
        assertEquals(main.getString(R.string.wait_reply), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        // The driver grabs, arrives, takes the passenger on board and bills a toll; each notice reaches the app.
        TaxiDriverCalls driver = new TaxiDriverCalls("13813017012");
        // Each driver call changes the order on the server, and push then delivers the notice to
        // the passenger, so the title is checked only after each push.
        driver.call("api/car/carOperation.do", "status", "1");
        driver.call("api/car/grabCarOrder.do", "orderId", orderId);
        TaxiDriverCalls.push(uid);
        assertEquals(main.getString(R.string.wait_arrive), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // Status 10 puts the passenger on board, and the title switches to traveling.
        driver.call("api/car/modifyOrderStatus.do", "orderId", orderId, "status", "10");
        TaxiDriverCalls.push(uid);
        assertEquals(main.getString(R.string.traveling), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        driver.call("api/car/modifyOrderStatus.do", "orderId", orderId, "status", "3");
        Map<String, Object> balance = new HashMap<>();
        balance.put("uid", uid);
        balance.put("availableUserBalance", "500.00");
        // A balance of 500.00 is seeded before the bill so that the balance payment can cover it.
        TestServers.clinic().put("car_balance", balance);
        driver.call("api/car/confirmBill.do", "orderId", orderId, "tollPrice", "5");
        TaxiDriverCalls.push(uid);

        // Pay: WeChat leaves it unpaid (no WeChat app here); the balance, which covers the fee, pays it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The bill notice opens the payment sheet.
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_height).getVisibility());
        sheet.findViewById(R.id.ll_weix).performClick();
        TestServers.settle(100);
        sheet.findViewById(R.id.btn_pay).performClick();
        TestServers.settle(600);
        // The WeChat attempt leaves the order at status 4 and the balance at 500.00.
        assertEquals(4, order.get("status"));
        assertTrue(TestServers.clinic().collection("car_balance").stream().anyMatch(b -> "500.00".equals(b.get("availableUserBalance"))));
        sheet.findViewById(R.id.ll_balance).performClick();
        TestServers.settle(100);
        sheet.findViewById(R.id.btn_pay).performClick();
        TestServers.settle(600);
        // Paying by balance sets status 9 and takes totalPrice off the balance. BigDecimal keeps
        // two decimals, e.g. 500.00 − 30.50 = 469.50.
        assertEquals(9, order.get("status"));
        assertEquals(new BigDecimal("500.00").subtract(new BigDecimal(String.valueOf(order.get("totalPrice")))).toString(),
                balance.get("availableUserBalance"));

        // Rate: three stars are sent as 60.
        EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The rating screen comes from the intent MainActivity started after payment, and the star
        // is found by its tag.
        rate.findViewById(R.id.sl_star).findViewWithTag(3).performClick();
        rate.findViewById(R.id.bt_submit).performClick();
        TestServers.settle(600);
        assertEquals(60, order.get("driverScore"));
    }

    /** Once a driver grabs the order, 联系司机 dials that driver's phone. */
    @Test
    public void callingTheDriverWhoGrabbedDialsHisPhone() {
        MainActivity main = passengerHome("13818011005");
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        // The order is created directly through the API with the passenger's token, and setOrderId
        // makes the app track it without going through the booking screen.
        String orderId = (String) TaxiDriverCalls.post(UserDataUtils.getInstance().getUserTokenBean().getAccess_token(), "api/car/createCarOrder.do",
                "type", "1", "cityCode", "", "placeStart", "A", "placeEnd", "B", "preCharge", "20", "longStart", "113.0",
                "latStart", "28.19", "longEnd", "112.94", "latEnd", "28.18", "isAppoint", "0", "beginTime", "0");
        UserDataUtils.getInstance().getUserTokenBean().setOrderId(orderId);
        new TaxiDriverCalls("13818011006").call("api/car/grabCarOrder.do", "orderId", orderId);
        // After the push, 联系司机 uses the phone of the driver who grabbed.
        TaxiDriverCalls.push(uid);
        main.findViewById(R.id.tv_call_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number for the user, so no call is placed.
        assertEquals("tel:13818011006", dial.getDataString());
    }

    /** Once rated, the button invites a friend: the share sent claims the order's coupon. */
    @Test
    public void aShareAfterTheRatingClaimsTheCoupon() {
        MainActivity main = passengerHome("13818011004");
        String orderId = (String) TaxiDriverCalls.post(UserDataUtils.getInstance().getUserTokenBean().getAccess_token(), "api/car/createCarOrder.do",
                "type", "1", "cityCode", "", "placeStart", "A", "placeEnd", "B", "preCharge", "20", "longStart", "113.0",
                "latStart", "28.19", "longEnd", "112.94", "latEnd", "28.18", "isAppoint", "0", "beginTime", "0");
        // The rating screen is opened for the order through EvaluationActivity.getIntent.
        EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class, EvaluationActivity.getIntent(main, orderId)).setup().get();
        rate.findViewById(R.id.sl_star).findViewWithTag(4).performClick();
        rate.findViewById(R.id.bt_submit).performClick();
        TestServers.settle(1100);
        // After the rating is sent, the same button becomes the invite-coupon button.
        assertEquals(rate.getString(R.string.invite_coupon), ((TextView) rate.findViewById(R.id.bt_submit)).getText().toString());
        // Marks WeChat as installed for the share, and the finally block resets it to null so
        // later tests see the default.
        ShareAction.install(SHARE_MEDIA.WEIXIN, true);
        try {
            rate.findViewById(R.id.bt_submit).performClick();
            TestServers.settle(600);
        } finally {
            ShareAction.install(SHARE_MEDIA.WEIXIN, null);
        }
        assertTrue(TestServers.clinic().collection("car_order").stream()
                .anyMatch(o -> orderId.equals(o.get("orderId")) && Boolean.TRUE.equals(o.get("shareCoupon"))));
        assertTrue(ShadowToast.showedToast(rate.getString(R.string.receive_coupon_success)));
    }

    @Test
    public void cancelIsFreeWhileWaitingAndCostsOnceGrabbed() {
        MainActivity main = passengerHome("13813017013");
        String token = UserDataUtils.getInstance().getUserTokenBean().getAccess_token();
        TaxiDriverCalls driver = new TaxiDriverCalls("13813017014");
        String[] trip = {"type", "1", "cityCode", "", "placeStart", "A", "placeEnd", "B", "preCharge", "20", "longStart", "113.0",
                "latStart", "28.19", "longEnd", "112.94", "latEnd", "28.18", "isAppoint", "0", "beginTime", "0"};
        // One pass before any driver grabs and one after; the same driver grabs the second order.
        for (boolean grabbed : new boolean[]{false, true}) {
            String orderId = (String) TaxiDriverCalls.post(token, "api/car/createCarOrder.do", trip);
            Map<String, Object> order = TestServers.clinic().collection("car_order").stream()
                    .filter(o -> orderId.equals(o.get("orderId"))).findFirst().get();
            if (grabbed) driver.call("api/car/grabCarOrder.do", "orderId", orderId);
            UserDataUtils.getInstance().getUserTokenBean().setOrderId(orderId);
            CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, CancelOrderActivity.getIntent(main, orderId)).setup().get();
            // The third reason is picked, and its text is saved as cancelDes.
            cancel.findViewById(R.id.tv_three).performClick();
            TestServers.settle(100);
            cancel.findViewById(R.id.btn_confirm).performClick();
            TestServers.settle(600);
            if (grabbed) {
                // The fee (the rule's 5.0) is asked to be accepted; then the order waits for the fee, and the driver hears of it.
                Dialog confirm = ShadowDialog.getLatestDialog();
                // The positive button is found by its DialogAction tag in the dialog's decor view.
                confirm.getWindow().getDecorView().findViewWithTag(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
                TestServers.settle(600);
                // Status 999 means the order waits for the fee, and cancelPrice is the fast rule's
                // 5 written as '5.0'.
                assertEquals(999, order.get("status"));
                assertEquals("5.0", order.get("cancelPrice"));
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                // The driver is told through a car_notice record with bizCode 6 for this order.
                assertTrue(TestServers.clinic().collection("car_notice").stream()
                        .anyMatch(n -> orderId.equals(n.get("orderId")) && Integer.valueOf(6).equals(n.get("bizCode"))));
            } else {
                // A cancel before the grab is free: status becomes 5 and the screen closes.
                assertEquals(5, order.get("status"));
                assertTrue(cancel.isFinishing());
            }
            assertEquals("司机迟迟不来接我", order.get("cancelDes"));
        }
    }

    /** The suggestions show only the places that begin with the text typed: the one tapped is the place picked. */
    @Test
    public void theSuggestionTappedIsThePlacePicked() {
        MainActivity main = passengerHome("13818011002");
        main.findViewById(R.id.tv_start_address).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Address station = new Address(Locale.CHINA), square = new Address(Locale.CHINA);
        station.setAddressLine(0, "长沙火车站");
        station.setLatitude(28.1946);
        station.setLongitude(113.0116);
        square.setAddressLine(0, "火车站东广场");
        square.setLatitude(28.1950);
        square.setLongitude(113.0150);
        ((ShadowGeocoder) Shadow.extract(ReflectionHelpers.getField(search, "mGeocoder"))).setFromLocation(java.util.Arrays.asList(station, square));
        AutoCompleteTextView input = search.findViewById(R.id.search_et_start_addr);
        input.setText("火车站");
        // Waits up to 100 × 50 ms for the filter, which runs on its own thread, to leave one
        // suggestion. If it never does, the pick below takes whatever is at position 0.
        for (int i = 0; i < 100 && input.getAdapter().getCount() != 1; i++) TestServers.settle(50); // the filter answers on its own thread
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Of the two places, only the square's line begins with the typed '火车站', so it is the
        // single suggestion and position 0 is that place.
        UserAddrInfo picked = (UserAddrInfo) shadowOf(search).getResultIntent().getSerializableExtra("addrInfo");
        assertEquals("火车站东广场", picked.getAddress());
        // A delta of 0 means the longitude must match exactly.
        assertEquals(113.0150, picked.getLongitude(), 0);
    }

    /** Booked after 23:20, the earliest time is past midnight: 今天 on the wheel is that start's day, not the phone's. */
    @Test
    public void aTimePickedPastMidnightFallsOnTheDayOffered() {
        // A one-element array lets the anonymous listener write the submitted time out.
        long[] picked = new long[1];
        com.lanvilix.veldara.utils.view.WheelPickerLayout picker = pastMidnightPicker(picked);
        picker.findViewById(R.id.tv_confirm).performClick();
        // With nothing moved, the earliest time is submitted on the start's own day, not on the
        // phone's current day.
        assertEquals("2030-01-02 00:20", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked[0]));
    }

    /** The booking wheel from 00:20 to 00:20 the next day (booked after 23:20), putting what it submits in picked[0]. */
    private static com.lanvilix.veldara.utils.view.WheelPickerLayout pastMidnightPicker(long[] picked) {
        com.lanvilix.veldara.utils.view.WheelPickerLayout picker = new com.lanvilix.veldara.utils.view.WheelPickerLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // Start, end and initial selection are one day apart, and minutes step by 5.
        picker.setPickerTime("2030-01-02 00:20", "2030-01-03 00:20", "2030-01-02 00:20", 5, com.lanvilix.veldara.utils.view.WheelPickerLayout.dHm);
        picker.setWheelPickerClickListener(new com.lanvilix.veldara.utils.view.WheelPickerLayout.PickerClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSubmit(Long value) {
                picked[0] = value;
            }
        });
        return picker;
    }

    /** Today's last minute picked, then 明天 (whose last time is 00:20): the minutes end at the latest time. */
    @Test
    public void tomorrowOffersNoMinuteAfterTheLatest() {
        long[] picked = new long[1];
        com.lanvilix.veldara.utils.view.WheelPickerLayout picker = pastMidnightPicker(picked);
        for (int wheel : new int[]{R.id.wp_three, R.id.wp_one}) { // dragged up to the last item: 55分, then 明天
            // The minute wheel is moved before the day wheel, so switching the day must lower the
            // already-chosen 55 to the latest minute, 20.
            picker.findViewById(wheel).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 10000, 0));
            picker.findViewById(wheel).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        }
        picker.findViewById(R.id.tv_confirm).performClick();
        // The time is held to the end of the range: the next day at 00:20, not 00:55.
        assertEquals("2030-01-03 00:20", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked[0]));
    }

    /** A scheduled ride: the earliest time offered is now + 35 min rounded up to the next 5, the latest a day after; the order carries it. */
    @Test
    public void scheduledRideStartsAtTheNextFiveMinutesAfter35() throws Exception {
        MainActivity main = passengerHome("13818011001");
        // now is read before the tap, so the real lead can only be longer. Allowing 35 to 40
        // minutes covers rounding up to 5, e.g. 10:02 + 35 = 10:37, rounded to 10:40, which is 38
        // minutes ahead.
        long now = System.currentTimeMillis();
        main.findViewById(R.id.tv_plan).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_time).getVisibility());
        TestServers.settle(100);
        main.findViewById(R.id.tv_time).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_confirm).performClick();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        long earliest = f.parse(((TextView) main.findViewById(R.id.tv_time)).getText().toString()).getTime();
        long minutes = (earliest - now) / 60000;
        // The earliest time falls on a whole multiple of 5 minutes.
        assertEquals(0, earliest / 60000 % 5);
        assertTrue("35 to 40 minutes ahead: " + minutes, minutes >= 35 && minutes <= 40);
        // The wheel layout is found by climbing from a wheel's parent until a WheelPickerLayout is
        // reached, and its private mEndTime holds the end as text.
        Object picker = ((android.view.ViewGroup) sheet.findViewById(R.id.tv_confirm).getRootView()).findViewById(R.id.wp_one).getParent();
        while (!(picker instanceof com.lanvilix.veldara.utils.view.WheelPickerLayout)) picker = ((View) picker).getParent();
        java.util.Calendar dayAfter = java.util.Calendar.getInstance();
        dayAfter.setTimeInMillis(earliest);
        dayAfter.add(java.util.Calendar.DAY_OF_MONTH, 1); // the same time the next day (23 or 25 hours across a summer-time change)
        assertEquals(dayAfter.getTimeInMillis(), f.parse(ReflectionHelpers.getField(picker, "mEndTime")).getTime());

        TestServers.settle(100);
        main.findViewById(R.id.tv_start_address).performClick();
        main.onActivityResult(1, Activity.RESULT_OK, pick(main, "长沙南站", 28.1474, 113.0649));
        main.findViewById(R.id.tv_end_address).performClick();
        main.onActivityResult(2, Activity.RESULT_OK, pick(main, "橘子洲", 28.1875, 112.9594));
        TestServers.settle(800);

        main.findViewById(R.id.btn_call).performClick();
        TestServers.settle(800);
        String orderId = UserDataUtils.getInstance().getUserTokenBean().getOrderId();
        Map<String, Object> order = TestServers.clinic().collection("car_order").stream()
                .filter(o -> orderId.equals(o.get("orderId"))).findFirst().get();
        assertEquals(1, order.get("isAppoint"));
        // beginTime is cut to whole minutes before comparing, e.g. 125000 ms becomes 120000.
        assertEquals(earliest, ((Number) order.get("beginTime")).longValue() / 60000 * 60000);
    }
}
