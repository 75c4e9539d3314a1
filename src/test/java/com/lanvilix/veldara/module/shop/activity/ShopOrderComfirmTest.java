/*
 * Places a buy-now order for one product and follows it through order confirmation, the address
 * picker and the checkstand, checking prices, the stored order and the coupon against the test
 * clinic server. A coupon, two addresses for the user's first org and the product's postage are
 * seeded before any screen opens, because the confirmation screen loads them when it starts.
 * Screens hand data back through activity results, which the test delivers itself with
 * receiveResult, and the maps it seeds are the stored records, so later changes the screens make
 * can be read from them.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buying a mall product now: the order priced with the best coupon and the product's postage, to the default address or one picked from the org's list (where one is made the default, one deleted), placed unpaid at the checkstand. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderComfirmTest {
    static {
        TestServers.clinic();
    }

    /**
     * Reads the text of a TextView found by id on the activity; the cast throws if that view is
     * not a TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyNowConfirmAndPay() {
        Map<String, Object> p = ShopMallTest.product("血压计", 29.0, 25.0, 0);
        // Postage by express type: key 1 costs 6 and key 2 costs 15. The order later stores
        // expressType 1 and postage 6.0, so key 1 is the choice made without picking.
        p.put("postage", new HashMap<>(Map.of("1", 6, "2", 15)));
        String phone = "13809510501";
        HomeActivity home = TestServers.loginHome(phone);
        Object me = MedStoreBrowseTest.userId(phone);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", me);
        coupon.put("status", 1);
        // The coupon takes 5 off a spend of at least 20, and its status goes from 1 to 2 once the
        // order is placed. The Map.of results here and below are copied into HashMaps because
        // Map.of maps can't be changed, and both the test and the store write into them
        // afterwards.
        coupon.put("tcoupon", new HashMap<>(Map.of("name", "满20减5", "amount", 5, "lowestConsumption", 20, "useSection", 2)));
        TestServers.clinic().put("user_coupon", coupon);
        Map<String, Object> address = new HashMap<>(Map.of("name", "王五", "phone", "13809510502", "address", "浙江省杭州市文三路2号", "isDefault", 1));
        // Both addresses belong to the user's first org, which is the set the address list shows.
        address.put("orgId", TestServers.clinic().collection("org_" + me).get(0).get("id"));
        TestServers.clinic().put("receive_address", address);
        Map<String, Object> other = new HashMap<>(address);
        // The copy drops the first address's id before it is stored as a second, non-default
        // address.
        other.remove("id");
        other.putAll(Map.of("name", "赵六", "isDefault", 0));
        TestServers.clinic().put("receive_address", other);

        MedStoreBrowseTest.workbench(home, "go2Mall");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        RecyclerView rv = shop.findViewById(R.id.rv_live);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        ShopMallTest.row(rv, 0, R.id.item_study_root).performClick();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        detail.findViewById(R.id.tv_buy).performClick();
        TestServers.settle(200);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_add).performClick();
        // Add and then check: a count of 2 goes straight to order confirmation.
        popup.findViewById(R.id.tv_check).performClick();

        // 2 at 29, less the coupon's 5, plus the normal express 6
        OrderComfirmActivity confirm = Robolectric.buildActivity(OrderComfirmActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        assertEquals("普通快递 6.0 元", text(confirm, R.id.tv_select_express));
        assertEquals("满20减5", text(confirm, R.id.tv_select_coupon));
        // 2 × 29.0 = 58.0, which clears the coupon's floor of 20. Less the coupon's 5 that gives
        // 53.0, and the express postage of 6.0 brings it to 59.0.
        assertEquals("￥59.0", text(confirm, R.id.tv_total_price));
        assertEquals("王五", text(confirm, R.id.tv_name));
        // another of the org's addresses picked in the address list
        confirm.findViewById(R.id.ll_change_address).performClick();
        // The picker is started for a result, so the chosen address comes back through
        // receiveResult further down.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AddressSelectActivity addresses = Robolectric.buildActivity(AddressSelectActivity.class, pick).setup().get();
        TestServers.settle(400);
        RecyclerView rows = addresses.findViewById(R.id.rv_live);
        assertEquals(2, rows.getAdapter().getItemCount());
        // 赵六 made the default (the org's only one), 王五 deleted, 赵六 picked
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        ShopMallTest.row(rows, 1, R.id.tv_default).performClick();
        TestServers.settle(400);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        // The new default is written as a long 1 and the old default is reset to an int 0, as the
        // different literal types in these assertions show.
        assertEquals(1L, other.get("isDefault"));
        assertEquals(0, address.get("isDefault"));
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        ShopMallTest.row(rows, 0, R.id.tv_delete).performClick();
        // Deleting asks for confirmation first. The positive button is pressed by calling the
        // dialog's onButtonClick by reflection with DialogAction.POSITIVE.
        ReflectionHelpers.callInstanceMethod(ShadowDialog.getLatestDialog(), "onButtonClick",
                ReflectionHelpers.ClassParameter.from(DialogAction.class, DialogAction.POSITIVE));
        TestServers.settle(400);
        // One row is left after the delete, so the remaining address now sits at position 0, which
        // the pick below clicks.
        assertEquals(1, rows.getAdapter().getItemCount());
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        ShopMallTest.row(rows, 0, R.id.ll_item_root).performClick();
        // The picker's result intent is fed back to the confirmation screen as its activity
        // result, which updates the shown name.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("赵六", text(confirm, R.id.tv_name));

        // the checkstand places the order unpaid; the stand-in WeChat pays nothing, so coming back is a failed payment
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent pay = shadowOf(confirm).getNextStartedActivityForResult().intent;
        ActivityController<CheckstandActivity> c = Robolectric.buildActivity(CheckstandActivity.class, pay).setup();
        // The checkstand receives the same 59.0 that the confirmation screen totalled.
        assertEquals("￥ 59.0", text(c.get(), R.id.tv_price));
        c.get().findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(600);
        List<Map<String, Object>> orders = TestServers.clinic().matching("shop_order", Collections.singletonMap("userId", me));
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        // The order is stored unpaid with status 0. The goods total of 53.0 and the postage of 6.0
        // are kept in separate fields, not summed.
        assertEquals(0, ((Number) order.get("orderStatus")).intValue());
        assertEquals(53.0, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        assertEquals(6.0, ((Number) order.get("postage")).doubleValue(), 0.001);
        assertEquals(1, ((Number) order.get("expressType")).intValue());
        assertEquals(2, coupon.get("status"));
        // Pausing and then resuming the checkstand counts as coming back from payment. With
        // nothing paid, it shows the payment-failed text and opens the order list.
        c.pause().resume();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
