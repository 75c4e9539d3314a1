// Part of the clinic stand-in (ClinicServer): the medicine store (药优选) and mall routes, in memory.
package com.lanvilix.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections the test puts in (the platform's data): "store_goods" (id, goodsName, stock, prices, skuList,
 * activityList, typeId...), "store_type" (the category tree: id, name, status, childs), "store_activity",
 * "advert" (space, tadverts), "coupon" (id, name, amount...), "store_aptitude" (orgId, shopStatus 1 once passed).
 * What the app sends is kept: favourites, coupons received, cart items.
 */
final class StoreRoutes {
    private StoreRoutes() {
    }

    static void install(ClinicServer s) {
        // goods: keyword searches the names; other body keys filter where the goods have them
        s.route("api/shop/t_mc_store_goods_api/load_by_entity", (v, b, u) -> s.page(s.matching("store_goods", goodsFilter(s.merge(v, b))), v));
        s.route("api/shop/t_mc_store_goods_activity_api/load_by_entity", (v, b, u) -> s.page(s.matching("store_goods", goodsFilter(s.merge(v, b))), v));
        s.route("api/shop/t_mc_store_goods_api/get_by_id", (v, b, u) -> {
            Map<String, Object> g = new LinkedHashMap<>(s.find("store_goods", v.get("id")));
            g.put("collection", collected(s, ClinicServer.need(u), g.get("id")) ? 1 : 0);
            return g;
        });
        s.route("api/shop/t_mc_store_goods_type_api/load_tree", (v, b, u) -> s.list("store_type"));
        s.route("api/shop/t_mc_store_activity_api/load_by_entity", (v, b, u) -> s.page(s.matching("store_activity", s.merge(v, b)), v));
        s.route("api/shop/t_mc_store_comment_api/load_by_goods_id", (v, b, u) -> s.page(s.matching("store_comment", Collections.singletonMap("goodsId", v.get("goodsId"))), v));
        s.route("api/shop/t_mc_store_user_actions_api/collection", (v, b, u) -> {
            Map<String, Object> c = s.merge(v, b);
            Map<String, Object> user = ClinicServer.need(u);
            if (!collected(s, user, c.get("goodsId"))) {
                c.put("userId", user.get("id"));
                s.put("store_collection", c);
            }
            return "true";
        });
        s.route("api/shop/t_mc_store_user_actions_api/cancel_collection", (v, b, u) -> {
            Map<String, Object> c = s.merge(v, b);
            s.collection("store_collection").removeAll(mine(s, "store_collection", ClinicServer.need(u), "goodsId", c.get("goodsId")));
            return "true";
        });
        // buying needs the org's store qualification passed (status 1), as the detail page's message tells
        s.route("api/shop/t_mc_store_goods_api/valid_purchase_goods", (v, b, u) -> {
            s.find("store_goods", v.get("goodsId"));
            Map<String, Object> r = new LinkedHashMap<>();
            Map<String, Object> a = aptitude(s, ClinicServer.need(u));
            boolean ok = a != null && "1".equals(String.valueOf(a.get("shopStatus")));
            r.put("resultCode", ok ? 0 : 1);
            r.put("msg", ok ? "" : "status:0,您的药店资质尚未认证通过，暂不能采购");
            return r;
        });
        // the org's store qualification: saved by the app, passed by the platform (shopStatus 1, put by a test)
        s.route("api/shop/t_mc_store_aptitude_api/load_by_id_all", (v, b, u) -> aptitude(s, ClinicServer.need(u)));
        // saving sends the qualification for review again (shopStatus 0) until the platform passes it
        s.route("api/shop/t_mc_store_aptitude_api/save_or_update", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> a = s.merge(v, b);
            a.remove("id");
            a.put("orgId", user.get("orgId"));
            a.put("shopStatus", 0);
            Map<String, Object> have = aptitude(s, user);
            if (have == null) s.put("store_aptitude", a);
            else have.putAll(a);
            return "true";
        });
        // the cart: one line per sku and user, an add of the same sku adds to its count
        s.route("api/shop/t_mc_store_goods_car_item_api/add_car", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> add = s.merge(v, b);
            Map<String, Object> goods = goodsOfSku(s, add.get("skuId"));
            int count = ((Number) add.get("skuCount")).intValue();
            List<Map<String, Object>> have = mine(s, "store_car", user, "skuId", add.get("skuId"));
            Map<String, Object> r = new LinkedHashMap<>();
            int now = count + (have.isEmpty() ? 0 : ((Number) have.get(0).get("skuCount")).intValue());
            if (now > ((Number) goods.get("stock")).intValue()) {
                r.put("resultCode", 400);
                r.put("message", "库存不足");
                return r;
            }
            if (have.isEmpty()) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("userId", user.get("id"));
                line.put("skuId", add.get("skuId"));
                line.put("goodsId", goods.get("id"));
                line.put("goodsName", goods.get("goodsName"));
                line.put("goodsCover", goods.get("cover"));
                line.put("medicineSpec", goods.get("appShowSpec"));
                line.put("skuPrice", goods.get("purchasePrice"));
                line.put("skuStock", goods.get("stock"));
                line.put("shopOrgId", goods.getOrDefault("appShopOrgId", 0));
                line.put("shopName", goods.get("shop") instanceof Map ? ((Map<?, ?>) goods.get("shop")).get("shopName") : null);
                line.put("skuCount", count);
                s.put("store_car", line);
            } else {
                have.get(0).put("skuCount", now);
            }
            r.put("resultCode", 200);
            return r;
        });
        s.route("api/shop/t_mc_store_goods_car_item_api/get_my_car", (v, b, u) ->
                Collections.singletonMap("list", s.matching("store_car", Collections.singletonMap("userId", ClinicServer.need(u).get("id")))));
        s.route("api/shop/t_mc_store_goods_car_item_api/change_count", (v, b, u) -> {
            Map<String, Object> line = s.find("store_car", v.get("id"));
            if (!String.valueOf(line.get("userId")).equals(String.valueOf(ClinicServer.need(u).get("id")))) throw new ClinicServer.ApiError("400", "记录不存在");
            line.put("skuCount", Integer.parseInt(v.get("count")));
            return "true";
        });
        s.route("api/shop/t_mc_store_goods_car_item_api/del_car", (v, b, u) -> {
            Object me = ClinicServer.need(u).get("id");
            for (String id : String.valueOf(v.get("ids")).split(",")) {
                s.collection("store_car").removeIf(l -> String.valueOf(l.get("id")).equals(id.trim()) && String.valueOf(l.get("userId")).equals(String.valueOf(me)));
            }
            return "true";
        });
        // coupon centre: received counts per user (amountLimit each, 0 = no limit) and in all (receiveAmount, 0 = no limit)
        s.route("api/base/t_coupon_api/get_coupon_list", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.matching("coupon", s.merge(v, b))) out.add(couponView(s, c, user));
            return s.page(out, v);
        });
        s.route("api/base/t_user_coupon_api/receive_coupon", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> c = s.find("coupon", v.get("couponId"));
            Map<String, Object> view = couponView(s, c, user);
            if (((Number) view.get("overAmount")).intValue() == 0) throw new ClinicServer.ApiError("400", "优惠券已领完");
            if (((Number) view.get("isReceiveOver")).intValue() == 1) throw new ClinicServer.ApiError("400", "已达到领取上限");
            Map<String, Object> uc = new LinkedHashMap<>();
            uc.put("couponId", c.get("id"));
            uc.put("userId", user.get("id"));
            uc.put("status", 1); // unused (2 used, 3 expired), as MyRoutes lists them by status
            uc.put("receiveType", 1);
            if (c.get("useSection") != null) uc.put("useSection", c.get("useSection"));
            uc.put("tcoupon", c);
            s.put("user_coupon", uc);
            return "true";
        });
        // my store orders ("store_order": userId, orderNo, compositiveState UN_PAY/UN_SEND/SEND/UN_COMMENT/FINISH/CLOSE, amounts, detailOrders)
        s.route("api/shop/t_mc_store_goods_order_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", ClinicServer.need(u).get("id"));
            f.put("compositiveState", s.merge(v, b).get("compositiveState"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.matching("store_order", f)) out.add(orderView(o));
            return s.page(out, v);
        });
        s.route("api/shop/t_mc_store_goods_order_api/load_by_order_no", (v, b, u) -> orderView(order(s, u, v.get("orderNo"))));
        // only an unpaid order can be cancelled, only a sent one received
        s.route("api/shop/t_mc_store_goods_order_api/cancel_order", (v, b, u) -> move(order(s, u, v.get("orderNo")), "UN_PAY", "CLOSE"));
        s.route("api/shop/t_mc_store_goods_order_api/deliver", (v, b, u) -> move(order(s, u, v.get("orderNo")), "SEND", "UN_COMMENT"));
        // the mall ("shop_product": productName, description, stock, tproductSkuList...); its cart is the user's open order, sent whole
        s.route("api/shop/t_product_api/load_by_entity", (v, b, u) -> s.page(s.matching("shop_product", s.merge(v, b)), v));
        s.route("api/shop/t_product_api/load_by_id_more", (v, b, u) -> s.find("shop_product", v.get("id")));
        s.route("api/shop/t_product_api/get_by_product_id", (v, b, u) ->
                Collections.singletonMap("description", s.find("shop_product", v.get("productId")).get("description")));
        s.route("api/shop/t_shop_order_api/submit_order", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            String id = s.saveOwn("shop_car", user, s.merge(v, b));
            Map<String, Object> car = s.find("shop_car", id);
            car.put("orderNo", "SC" + id);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "200");
            r.put("orderNo", car.get("orderNo"));
            return r;
        });
        s.route("api/shop/t_shop_order_api/get_shop_car", (v, b, u) -> {
            List<Map<String, Object>> car = s.matching("shop_car", Collections.singletonMap("userId", ClinicServer.need(u).get("id")));
            return car.isEmpty() ? Collections.singletonMap("torderDetails", new ArrayList<>()) : car.get(0);
        });
        // mall orders ("shop_order": userId, orderNo, orderStatus 0 unpaid/1 paid/2 sent/3 received, refundStatus, torderDetails),
        // their deliveries ("shop_deliver": orderNo, express) and the express company's tracks ("express_track": expressNum, traces)
        s.route("api/shop/t_shop_order_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            f.put("userId", ClinicServer.need(u).get("id"));
            return s.page(s.matching("shop_order", f), v);
        });
        s.route("api/shop/t_deliver_api/confirm_receipt", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", ClinicServer.need(u).get("id"));
            f.put("orderNo", v.get("orderNo"));
            List<Map<String, Object>> l = s.matching("shop_order", f);
            if (l.isEmpty() || !"2".equals(String.valueOf(l.get(0).get("orderStatus")))) throw new ClinicServer.ApiError("400", "订单状态已变更");
            l.get(0).put("orderStatus", 3);
            return "true";
        });
        s.route("api/shop/t_deliver_api/load_all_by_entity", (v, b, u) -> s.matching("shop_deliver", s.merge(v, b)));
        s.route("api/openplatform/express_logistics_api/search_by_trackingNumber2", (v, b, u) -> {
            List<Map<String, Object>> t = s.matching("express_track", Collections.singletonMap("expressNum", v.get("expressNum")));
            return t.isEmpty() ? "[]" : new com.google.gson.Gson().toJson(t.get(0).get("traces"));
        });
    }

    static final Map<String, String> ORDER_STATES = Map.of("UN_PAY", "待付款", "UN_SEND", "待发货", "SEND", "待收货",
            "UN_COMMENT", "待评价", "FINISH", "已完成", "CLOSE", "已取消");

    static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> view = new LinkedHashMap<>(o);
        view.put("appShowState", ORDER_STATES.get(String.valueOf(o.get("compositiveState"))));
        return view;
    }

    static Map<String, Object> order(ClinicServer s, Map<String, Object> u, String orderNo) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", ClinicServer.need(u).get("id"));
        f.put("orderNo", orderNo);
        List<Map<String, Object>> l = s.matching("store_order", f);
        if (l.isEmpty()) throw new ClinicServer.ApiError("400", "订单不存在");
        return l.get(0);
    }

    static String move(Map<String, Object> order, String from, String to) {
        if (!from.equals(order.get("compositiveState"))) throw new ClinicServer.ApiError("400", "订单状态已变更");
        order.put("compositiveState", to);
        return "true";
    }

    static Map<String, Object> couponView(ClinicServer s, Map<String, Object> c, Map<String, Object> user) {
        int mine = mine(s, "user_coupon", user, "couponId", c.get("id")).size();
        int all = s.matching("user_coupon", Collections.singletonMap("couponId", c.get("id"))).size();
        int perUser = ((Number) c.getOrDefault("amountLimit", 0)).intValue();
        int total = ((Number) c.getOrDefault("receiveAmount", 0)).intValue();
        Map<String, Object> view = new LinkedHashMap<>(c);
        view.put("isHasReceive", mine);
        view.put("isReceiveOver", perUser > 0 && mine >= perUser ? 1 : 0);
        view.put("overAmount", total == 0 ? -1 : total - all);
        return view;
    }

    static Map<String, Object> aptitude(ClinicServer s, Map<String, Object> user) {
        List<Map<String, Object>> a = s.matching("store_aptitude", Collections.singletonMap("orgId", user.get("orgId")));
        return a.isEmpty() ? null : a.get(0);
    }

    static Map<String, Object> goodsOfSku(ClinicServer s, Object skuId) {
        for (Map<String, Object> g : s.collection("store_goods")) {
            if (g.get("skuList") instanceof List) {
                for (Object sku : (List<?>) g.get("skuList")) {
                    if (String.valueOf(((Map<?, ?>) sku).get("id")).equals(String.valueOf(skuId))) return g;
                }
            }
        }
        throw new ClinicServer.ApiError("400", "商品不存在");
    }

    static Map<String, Object> goodsFilter(Map<String, Object> f) {
        if (f.get("keyword") != null) f.put("keyWord", f.remove("keyword"));
        if (f.get("goodsName") != null) f.put("keyWord", f.remove("goodsName"));
        if (f.get("columnName") != null) f.put("sortColumn", f.remove("columnName"));
        if (f.get("sortMode") != null) f.put("sortModel", f.remove("sortMode"));
        return f;
    }

    static boolean collected(ClinicServer s, Map<String, Object> user, Object goodsId) {
        return !mine(s, "store_collection", user, "goodsId", goodsId).isEmpty();
    }

    /** The user's items of a collection whose key has the value. */
    static List<Map<String, Object>> mine(ClinicServer s, String collection, Map<String, Object> user, String key, Object value) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", user.get("id"));
        f.put(key, value);
        return s.matching(collection, f);
    }
}
