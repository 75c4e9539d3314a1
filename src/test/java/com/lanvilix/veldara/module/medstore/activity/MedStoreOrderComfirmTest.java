/*
 * Checks the order confirmation and payment flow of the drug store. Goods, shop, coupon and
 * qualification records are seeded on the server, then the flow goes from a product page's buy
 * popup to MedStoreOrderComfirmActivity. From there it places the order and pays it at the
 * checkstand or through the order list. sent swaps a server route for a recording wrapper, so
 * tests can read the request bodies the app sends while the answers stay the same. parcelled
 * copies an intent the way a real hand-off between screens would, which keeps the screens from
 * sharing objects. address and the browse helpers have to run after openStore, which creates the
 * qualification record they change.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreCartTest;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderMineTest;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying now from a product page: the order priced with its activity, coupon and freight, the address changed, an invoice asked for, placed unpaid, paid at the checkstand; a seckill order is paid once the server settles it; a zero purchase is free. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreOrderComfirmTest {
    static {
        TestServers.clinic();
    }

    @After
    public void closeDetails() {
        // DETAILS is static in MedStoreBrowseTest, so the product pages this class opens through
        // detail are closed here too. Otherwise they would take the next test's events.
        new MedStoreBrowseTest().closeDetails();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmChangeAddressPlaceAndPay() {
        String phone = "13809510201";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        Object me = MedStoreBrowseTest.userId(phone);
        Map<String, Object> g = MedStoreBrowseTest.goods("阿莫西林胶囊", 5, 40, 30);
        // Ties the goods to the shop stored below, whose orgId is 95102, so that shop's freight
        // rules price the order.
        g.put("appShopOrgId", 95102);
        Map<String, Object> act = new HashMap<>();
        act.put("id", 95103L);
        act.put("atype", "FULL_REDUCE");
        act.put("btype", "PRICE");
        // Full reduction: a goods total of at least 50 takes 5 off.
        act.put("condition", 50);
        act.put("reduce", 5);
        act.put("appShowActiviyName", "满50减5");
        g.put("activityList", new ArrayList<>(Collections.singletonList(act)));
        Map<String, Object> shop = new HashMap<>();
        shop.put("orgId", 95102L);
        shop.put("shopName", "康泰药房");
        shop.put("freight", 8);
        // A total under 100 pays the shop's freight of 8.
        shop.put("freeFreight", 100);
        TestServers.clinic().put("store_shop", shop);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", me);
        coupon.put("status", 1);
        // The coupon takes 10 off a total of at least 20. Status 1 is its state before use;
        // placing the order sets it to 2.
        coupon.put("tcoupon", new HashMap<>(Map.of("name", "满20减10", "amount", 10, "lowestConsumption", 20)));
        TestServers.clinic().put("user_coupon", coupon);
        // The org's qualification record from openStore also holds the delivery address and
        // receiver that the confirmation shows.
        Map<String, Object> aptitude = TestServers.clinic().matching("store_aptitude",
                Collections.singletonMap("orgId", TestServers.clinic().collection("org_" + me).get(0).get("id"))).get(0);
        aptitude.putAll(Map.of("enterpriseName", "仁心诊所", "receiver", "张三", "receiverPhone", "13809510201",
                "provinceName", "浙江省", "cityName", "杭州市", "countyName", "西湖区", "address", "文三路1号"));

        // 2 at 30 reach the activity's 50 (-5), the best coupon is taken (-10), under 100 the shop's freight is 8
        MedStoreMedDetailActivity detail = MedStoreBrowseTest.detail(store, g);
        MedStoreCartTest.tap(detail.findViewById(R.id.tv_buy));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // tv_add raises the count to the 2 that the price trace above assumes.
        MedStoreCartTest.tap(popup.findViewById(R.id.tv_add));
        MedStoreCartTest.tap(popup.findViewById(R.id.tv_check));
        ActivityController<MedStoreOrderComfirmActivity> c = Robolectric.buildActivity(MedStoreOrderComfirmActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        MedStoreOrderComfirmActivity confirm = c.get();
        TestServers.settle(800);
        // Trace: 2 × 30 = 60, the activity takes 5 (55), the coupon 10 (45), and the shop's
        // freight of 8 applies because 60 is under 100, giving 53.0.
        assertEquals("￥53.0", text(confirm, R.id.tv_total_price));
        assertEquals("-￥5.0", text(confirm, R.id.tv_activi_deduction));
        assertEquals("满20减10", ((TextView) confirm.findViewById(R.id.ll_coupon).findViewById(R.id.tv_select_coupon)).getText().toString());
        assertEquals("张三", text(confirm, R.id.tv_name));

        // the delivery address: a wrong phone is refused, a right one saved and shown on the order
        confirm.findViewById(R.id.ll_change_address).performClick();
        // The address screen is opened for a result, so the same intent is used later in
        // receiveResult.
        Intent open = shadowOf(confirm).getNextStartedActivityForResult().intent;
        MedStoreAddressChangeActivity address = Robolectric.buildActivity(MedStoreAddressChangeActivity.class, open).setup().get();
        assertEquals("浙江省杭州市西湖区", text(address, R.id.tv_address));
        ((TextView) address.findViewById(R.id.tv_name)).setText("李四");
        ((TextView) address.findViewById(R.id.tv_phone)).setText("12345");
        address.findViewById(R.id.tv_confirm).performClick();
        // Five digits fail the phone check, so nothing is saved and the screen stays open.
        assertEquals("请输入正确手机号码！", ShadowToast.getTextOfLatestToast());
        ((TextView) address.findViewById(R.id.tv_phone)).setText("13809510202");
        address.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        assertTrue(address.isFinishing());
        // Confirming writes the new receiver onto the server's qualification record.
        assertEquals("李四", aptitude.get("receiver"));
        // The address screen's result is handed back by hand, because Robolectric does not deliver
        // it to the confirmation by itself.
        shadowOf(confirm).receiveResult(open, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("李四", text(confirm, R.id.tv_name));

        // an ordinary invoice of the org's asked for
        Map<String, Object> invoice = TestServers.clinic().put("store_invoice", new HashMap<>(Map.of("orgId", aptitude.get("orgId"), "type", 0)));
        confirm.findViewById(R.id.tv_select_bill).performClick();
        TestServers.settle(300);
        View bills = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second row of the invoice list, index 1, is picked; the order then carries the
        // stored invoice's id.
        MedStoreOrderMineTest.row(bills.findViewById(R.id.recyclerView), 1, R.id.ll_item_root).performClick();
        bills.findViewById(R.id.tv_confirm).performClick();
        assertEquals("普通发票", text(confirm, R.id.tv_select_bill));

        // placed: unpaid, its coupon used; the stand-in WeChat pays nothing, so coming back is a failed payment
        MedStoreCartTest.tap(confirm.findViewById(R.id.tv_confirm));
        List<Map<String, Object>> orders = TestServers.clinic().matching("store_order", Collections.singletonMap("userId", me));
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals("UN_PAY", order.get("compositiveState"));
        assertEquals(53.0, ((Number) order.get("totalAmount")).doubleValue(), 0.001);
        assertEquals("李四", order.get("receiver"));
        assertEquals(((Number) invoice.get("id")).longValue(), ((Number) order.get("invoiceId")).longValue());
        // Placing the order uses up the coupon, so its status changes from 1 to 2.
        assertEquals(2, coupon.get("status"));
        // Pausing and resuming with no payment result recorded makes the confirmation report a
        // failed payment.
        c.pause().resume();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());

        // the checkstand pays the existing order: its total, and a success from WeChat closes it
        RecyclerView unpaid = MedStoreOrderMineTest.tab(store, R.id.ll_un_pay, 1);
        MedStoreOrderMineTest.row(unpaid, 0, R.id.tv_pay).performClick();
        Activity orders0 = (Activity) unpaid.getContext();
        MedStoreCheckstandActivity pay = Robolectric.buildActivity(MedStoreCheckstandActivity.class,
                shadowOf(orders0).getNextStartedActivityForResult().intent).setup().get();
        // The checkstand prints a space after the currency sign, unlike the confirmation.
        assertEquals("￥ 53.0", text(pay, R.id.tv_price));
        pay.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        // Tapping pay does not change the order on the server; the state changes only once a
        // payment result arrives.
        assertEquals("UN_PAY", order.get("compositiveState"));
        // The payment result comes as a PayEvent posted through APPUtil; on success the checkstand
        // finishes with RESULT_OK.
        APPUtil.post(new PayEvent(PayEvent.PAY_SUCCESS));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void seckillOrderSettledThenPaid() {
        String phone = "13821010971";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        Object me = MedStoreBrowseTest.userId(phone);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        Map<String, Object> g = MedStoreBrowseTest.goods("秒杀口罩", 3, 10, 8);
        List<Object> seckill = MedStoreBrowseTest.seckill(f.format(new Date(now - 3_600_000)), f.format(new Date(now + 3_600_000)), 2);
        ((Map<String, Object>) seckill.get(0)).putAll(Map.of("id", 95301L, "seckillPrice", 5.0));
        g.put("activityList", seckill);
        address(phone);

        MedStoreMedDetailActivity detail = MedStoreBrowseTest.detail(store, g);
        MedStoreCartTest.tap(detail.findViewById(R.id.tv_buy));
        MedStoreCartTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_check));
        ActivityController<MedStoreOrderComfirmActivity> c = Robolectric.buildActivity(MedStoreOrderComfirmActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        TestServers.settle(800);
        // placed as a seckill, polled until the server settles it, then paid (the stand-in WeChat pays nothing)
        assertEquals("￥5.0", text(c.get(), R.id.tv_total_price));
        MedStoreCartTest.tap(c.get().findViewById(R.id.tv_confirm));
        Map<String, Object> order = TestServers.clinic().matching("store_order", Collections.singletonMap("userId", me)).get(0);
        // A seckill purchase is placed with orderType SECKILL.
        assertEquals("SECKILL", order.get("orderType"));
        // 2.5 seconds lets the app's polling for the server to settle the seckill order run before
        // the screen is resumed.
        TestServers.settle(2500);
        c.pause().resume();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        // With no payment made, the order stays UN_PAY.
        assertEquals("UN_PAY", order.get("compositiveState"));
    }

    /** The address changed on the confirmation is the one the order is placed with. */
    @Test
    public void changedAddressPlacedWithTheOrder() {
        String phone = "13821010991";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        address(phone);
        MedStoreQualificationTest.aptitude(phone).put("enterpriseName", "仁心诊所");
        MedStoreMedDetailActivity detail = MedStoreBrowseTest.detail(store, MedStoreBrowseTest.goods("维生素C片", 5, 20, 10));
        MedStoreCartTest.tap(detail.findViewById(R.id.tv_buy));
        MedStoreCartTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_check));
        MedStoreOrderComfirmActivity confirm = Robolectric.buildActivity(MedStoreOrderComfirmActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        confirm.findViewById(R.id.ll_change_address).performClick();
        Intent open = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // The address screen gets a parcelled copy, so it cannot change the confirmation's objects
        // in place; the new receiver only reaches the order through the returned result.
        MedStoreAddressChangeActivity address = Robolectric.buildActivity(MedStoreAddressChangeActivity.class, parcelled(open)).setup().get();
        ((TextView) address.findViewById(R.id.tv_name)).setText("李四");
        address.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(400);
        shadowOf(confirm).receiveResult(open, Activity.RESULT_OK, parcelled(shadowOf(address).getResultIntent()));
        // Records the body of submit_order while the order is placed. The first body's aptitude
        // has to carry the changed receiver.
        List<JsonObject> sent = sent("api/shop/t_mc_store_goods_order_api/submit_order",
                () -> MedStoreCartTest.tap(confirm.findViewById(R.id.tv_confirm)));
        assertEquals("李四", sent.get(0).getAsJsonObject("aptitude").get("receiver").getAsString());
    }

    /** Of two shops, only the one whose activity is reached is priced with it; the other shop's order names no activity. */
    @Test
    public void activityOfOneShopNotGivenToTheOther() {
        String phone = "13821011001";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        address(phone);
        Map<String, Object> reached = MedStoreBrowseTest.goods("布洛芬片", 5, 40, 30);
        reached.put("activityList", new ArrayList<>(List.of(activity(95611L, 50))));
        Map<String, Object> notReached = MedStoreBrowseTest.goods("创可贴", 5, 20, 10);
        notReached.put("activityList", new ArrayList<>(List.of(activity(95612L, 100))));
        // The confirmation is opened with a hand-built two-shop order body instead of from a
        // product page, so both shops' lines reach get_generate_order_data2 together.
        ReqBodyOrderDataBean body = new ReqBodyOrderDataBean();
        body.orders.add(shopOrder(95601, reached, 2)); // 2 at 30 reach 50
        body.orders.add(shopOrder(95602, notReached, 1)); // 1 at 10 stays under 100
        Intent open = new Intent(store, MedStoreOrderComfirmActivity.class).putExtra("ReqBodyOrderDataBean", body);
        List<JsonObject> sent = sent("api/shop/t_mc_store_goods_order_api/get_generate_order_data2", () -> {
            Robolectric.buildActivity(MedStoreOrderComfirmActivity.class, open).setup();
            TestServers.settle(800);
        });
        // The first shop's 60 reaches its activity's 50, so the activity is named on that shop's
        // order.
        assertEquals(95611L, sent.get(0).getAsJsonArray("orders").get(0).getAsJsonObject().get("activityId").getAsLong());
        JsonElement other = sent.get(0).getAsJsonArray("orders").get(1).getAsJsonObject().get("activityId");
        // The second shop's order must name no activity: the key can be absent or JSON null.
        assertTrue(other == null || other.isJsonNull());
    }

    /**
     * Builds a full-reduction activity that takes 5 off at the given condition. Its display name
     * is made from the condition, for example 满50减5.
     */
    static Map<String, Object> activity(long id, int condition) {
        return new HashMap<>(Map.of("id", id, "atype", "FULL_REDUCE", "btype", "PRICE", "condition", condition, "reduce", 5,
                "appShowActiviyName", "满" + condition + "减5"));
    }

    static ReqBodyOrdersDetailBean shopOrder(int shopOrgId, Map<String, Object> goods, int count) {
        ReqBodyOrdersDetailBean order = new ReqBodyOrdersDetailBean();
        order.shopOrgId = shopOrgId;
        ReqBodyOrdersDetailBean.DetailsBean line = new ReqBodyOrdersDetailBean.DetailsBean();
        // The line uses the id of the first SKU stored by goods, narrowed to an int.
        line.skuId = ((Number) ((Map<?, ?>) ((List<?>) goods.get("skuList")).get(0)).get("id")).intValue();
        line.skuCount = count;
        order.details.add(line);
        return order;
    }

    /** An intent as the other screen gets it on a device: marshalled, so its extras are copies. */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            // The position is set back to 0 after writing, because reading starts at the current
            // position, which is at the end after the write.
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            // Extras that hold the app's own Parcelable classes need the test's class loader to be
            // read back.
            copy.setExtrasClassLoader(MedStoreOrderComfirmTest.class.getClassLoader());
            return copy;
        } finally {
            // The parcel goes back to the pool in the finally block, on failure as well.
            p.recycle();
        }
    }

    /** The bodies the app sends to this path while run runs; the stand-in answers them as before. */
    static List<JsonObject> sent(String path, Runnable run) {
        ClinicServer s = TestServers.clinic();
        // The current handler is kept, so the wrapper can delegate to it and the finally block can
        // put it back.
        ClinicServer.Route route = s.routeOf(path);
        // A concurrent list, so the handler's adds and the caller's reads need no locking.
        List<JsonObject> bodies = new CopyOnWriteArrayList<>();
        s.route(path, (v, b, u) -> {
            bodies.add(b);
            // Each body is recorded before delegating, so requests the original handler rejects
            // are recorded too.
            return route.handle(v, b, u);
        });
        try {
            run.run();
        } finally {
            // The original route is restored even if run throws, so later tests see the usual
            // answers.
            s.route(path, route);
        }
        return bodies;
    }

    /** The org's delivery address, kept with its store qualification. */
    static void address(String phone) {
        // Fails with an index error unless openStore has already created the org's store_aptitude
        // record.
        TestServers.clinic().matching("store_aptitude", Collections.singletonMap("orgId", TestServers.clinic().collection("org_"
                + MedStoreBrowseTest.userId(phone)).get(0).get("id"))).get(0).putAll(Map.of("receiver", "张三", "receiverPhone", phone,
                "provinceName", "浙江省", "cityName", "杭州市", "countyName", "西湖区", "address", "文三路1号"));
    }

    @Test
    public void zeroPurchaseTakenFree() {
        // Stored before openStore, so the store home's zero-purchase list already contains it when
        // it first loads.
        Map<String, Object> g = MedStoreBrowseTest.goods("免费体温计", 2, 30, 20);
        // An activity of type ZERO_PURCHASE places the goods in the home's rv_free list.
        g.put("activityList", new ArrayList<>(List.of(new HashMap<>(Map.of("id", 95311L, "atype", "ZERO_PURCHASE")))));
        String phone = "13821010981";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        address(phone);
        // the home's zero-purchase goods, taken free: one of them, nothing to pay, so it is paid at once
        RecyclerView free = store.findViewById(R.id.rv_free);
        assertEquals(1, free.getAdapter().getItemCount());
        MedStoreOrderMineTest.row(free, 0, R.id.item_study_root).performClick();
        Activity freeDetail = Robolectric.buildActivity(ContainerActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        TestServers.settle(400);
        assertEquals("库存：2", text(freeDetail, R.id.tv_stock));
        MedStoreCartTest.tap(freeDetail.findViewById(R.id.tv_free_buy));
        ActivityController<MedStoreOrderComfirmActivity> c = Robolectric.buildActivity(MedStoreOrderComfirmActivity.class,
                shadowOf(freeDetail).getNextStartedActivity()).setup();
        TestServers.settle(800);
        // A zero-purchase order costs 0.0, freight included.
        assertEquals("￥0.0", text(c.get(), R.id.tv_total_price));
        MedStoreCartTest.tap(c.get().findViewById(R.id.tv_confirm));
        // With nothing to pay, placing the order counts as paid at once: the success toast is
        // shown without any payment step.
        assertEquals("支付成功！请等待我司发货！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = TestServers.clinic().matching("store_order",
                Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone))).get(0);
        // The order goes straight to UN_SEND, skipping UN_PAY.
        assertEquals("UN_SEND", order.get("compositiveState"));
    }
}
