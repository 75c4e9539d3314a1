/*
 * Walks the mall from the workbench through the product list, a product page, the spec popup and
 * the cart screen to order confirmation, against products and carts kept in the test clinic
 * server. Two helpers here are shared with the order tests: product seeds a product with one spec,
 * and row lays out a RecyclerView so that a row's child view can be found and clicked. Two shorter
 * tests check a product that has no specs and a typed quantity too long for an int.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall from the workbench: product list with prices and V-coin exchange, product page, add to the cart kept on the server, the cart screen to checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallTest {
    static {
        TestServers.clinic();
    }

    /**
     * Stores a product with stock 9 and a sale count of 3, then hangs a single spec named 标准装 on
     * the returned map and returns that map. The spec's id is 7000 plus the product's id, so
     * product id 3 would give spec 7003. A coin count of 0 is shown in the list as not
     * exchangeable. The spec list is attached after the store returns the map, and
     * productWithoutSpecs changes it after seeding, so changes to this map reach what the screens
     * load.
     */
    static Map<String, Object> product(String name, double price, double vip, int coins) {
        Map<String, Object> p = new HashMap<>();
        p.put("productName", name);
        p.put("description", "<p>" + name + "</p>");
        p.put("stock", 9);
        p.put("saleCount", 3);
        p.put("picList", TestServers.clinic().url() + "pic/" + name + ".png");
        // put returns the stored record, which now carries the id that is read just below.
        p = TestServers.clinic().put("shop_product", p);
        Map<String, Object> sku = new HashMap<>();
        sku.put("id", 7000 + ((Number) p.get("id")).intValue());
        sku.put("productId", p.get("id"));
        sku.put("skuName", "标准装");
        sku.put("picList", p.get("picList"));
        sku.put("price", price);
        sku.put("vipPrice", vip);
        sku.put("payIntegral", coins);
        sku.put("stock", 9);
        List<Object> skus = new ArrayList<>();
        skus.add(sku);
        p.put("tproductSkuList", skus);
        return p;
    }

    /**
     * Scrolls to the row, then measures and lays out the list at a fixed 1080 by 1920 so its view
     * holders are bound. Without a layout pass, findViewHolderForAdapterPosition returns null. If
     * the row still isn't bound, the lookup throws a NullPointerException instead of returning a
     * view.
     */
    static View row(RecyclerView rv, int row, int id) {
        rv.scrollToPosition(row);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void listDetailAndAddToCart() {
        // Cleared first so the list holds only the two products seeded here, which the item count
        // of 2 below depends on.
        TestServers.clinic().collection("shop_product").clear();
        Map<String, Object> mask = product("医用口罩", 29.0, 25.5, 0);
        product("体温计", 18.8, 15.0, 300);
        String phone = "13809010681";
        HomeActivity home = TestServers.loginHome(phone);
        MedStoreBrowseTest.workbench(home, "go2Mall");
        Intent mall = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), mall.getComponent().getClassName());
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, mall).setup().get();
        TestServers.settle(500);

        RecyclerView rv = shop.findViewById(R.id.rv_live);
        assertEquals(2, rv.getAdapter().getItemCount());
        // A price of 29.0 shows as ￥29 while 25.5 shows as ￥25.5: a trailing .0 is dropped but
        // other decimals are kept.
        assertEquals("￥29", ((TextView) row(rv, 0, R.id.tv_price)).getText().toString());
        assertEquals("￥25.5", ((TextView) row(rv, 0, R.id.tv_price_advice)).getText().toString());
        assertEquals("不可V币兑换", ((TextView) row(rv, 0, R.id.tv_integral)).getText().toString());
        // The second product's 300 coins show as 300V币, while the first product's 0 shows the
        // not-exchangeable text.
        assertEquals("300V币", ((TextView) row(rv, 1, R.id.tv_integral)).getText().toString());

        // lastClickTime is zeroed before clicks that pass through APPUtil, so an earlier click's
        // time can't make this click count as a repeat.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        row(rv, 0, R.id.item_study_root).performClick();
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        // The product page is keyed by the stored product's id, passed in the productId extra; -1
        // would mean the extra is missing.
        assertEquals(mask.get("id"), detailIntent.getIntExtra("productId", -1));
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, detailIntent).setup().get();
        TestServers.settle(500);
        assertEquals("医用口罩", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("VIP ￥25.5", ((TextView) detail.findViewById(R.id.tv_vip_price)).getText().toString());

        // add to cart: the spec popup sends the choice, the cart goes to the server and comes back as the badge count
        detail.findViewById(R.id.tv_add_car).performClick();
        TestServers.settle(200);
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One tap on add raises the popup's count to 2, as the stored line's skuNum of 2 confirms,
        // and check then sends that choice.
        popup.findViewById(R.id.tv_add).performClick();
        popup.findViewById(R.id.tv_check).performClick();
        TestServers.settle(600);
        // The cart is looked up by the user's id. Exactly one cart with exactly one line shows
        // that this add created it.
        List<Map<String, Object>> car = TestServers.clinic().matching("shop_car",
                java.util.Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone)));
        assertEquals(1, car.size());
        List<?> lines = (List<?>) car.get(0).get("torderDetails");
        assertEquals(1, lines.size());
        assertEquals(2, ((Number) ((Map<?, ?>) lines.get(0)).get("skuNum")).intValue());
        // The badge counts cart lines, not pieces: one line holding 2 pieces shows 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());

        // the cart screen: only checked lines are totalled and checked out; a count raised there is kept on the server
        detail.findViewById(R.id.fl_shop_car).performClick();
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView carLines = cart.findViewById(R.id.rv_live);
        TextView total = cart.findViewById(R.id.tv_total);
        // With no line checked, confirming only shows a toast and starts no order screen.
        cart.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // The cart screen loads its lines when it is built, so the line named here is the one
        // stored on the server.
        assertEquals("医用口罩", ((TextView) row(carLines, 0, R.id.tv_title)).getText().toString()); // the line as the server keeps it, named
        assertEquals("标准装", ((TextView) row(carLines, 0, R.id.tv_lei)).getText().toString());
        row(carLines, 0, R.id.checkBox).performClick();
        // Checking the line totals it: 2 × 29.0 = 58.0.
        assertEquals("合计：￥58.0", total.getText().toString());
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        row(carLines, 0, R.id.tv_add).performClick();
        TestServers.settle(400);
        // Raising the count to 3 gives 3 × 29.0 = 87.0. Reading the same stored map again shows
        // that skuNum 3 has been saved.
        assertEquals("合计：￥87.0", total.getText().toString());
        assertEquals(3, ((Number) ((Map<?, ?>) ((List<?>) car.get(0).get("torderDetails")).get(0)).get("skuNum")).intValue());
        cart.findViewById(R.id.tv_confirm).performClick();
        // With a line checked, confirming starts the order confirmation screen.
        assertEquals(OrderComfirmActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** A product left without specs can be viewed; buying it only tells that it has none. */
    @Test
    public void productWithoutSpecs() {
        Map<String, Object> p = product("试用装", 9.0, 8.0, 0);
        // The spec list is emptied after seeding, so the page loads a product that has no specs.
        p.put("tproductSkuList", new ArrayList<>());
        HomeActivity home = TestServers.loginHome("13809010682");
        GoodsDetailActivity.opan(home, ((Number) p.get("id")).intValue());
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        // The product is removed from the store once its page has loaded, so it doesn't stay in
        // the shared product collection.
        TestServers.clinic().collection("shop_product").remove(p);
        assertEquals("试用装", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.tv_buy).performClick();
        assertEquals("没有查询到规格相关信息！", ShadowToast.getTextOfLatestToast());
        // The no-specs toast is all that happens: no order screen is started.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** A quantity typed too long for a number is held at the stock. */
    @Test
    public void overlongQuantity() {
        Map<String, Object> p = product("棉签", 5.0, 4.0, 0);
        HomeActivity home = TestServers.loginHome("13809010683");
        GoodsDetailActivity.opan(home, ((Number) p.get("id")).intValue());
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        TestServers.clinic().collection("shop_product").remove(p);
        detail.findViewById(R.id.tv_add_car).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.tv_num)).setText("99999999999");
        popup.findViewById(R.id.tv_check2).performClick();
        assertEquals("库存不足，最多只能购买9件", ShadowToast.getTextOfLatestToast());
    }
}
