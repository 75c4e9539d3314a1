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
 * "advert" (space, tadverts), "coupon" (id, name, amount...), "store_aptitude" (orgId, shopStatus 1 once passed),
 * "store_shop" (orgId, shopName, freight, freeFreight), "store_scope" (business scopes), "store_invoice" (orgId, type), "shop_product" (with
 * "postage" per express type). What the app sends is kept: favourites, coupons received, cart items, store and mall
 * orders ("store_order" with its lines in "store_order_detail", "shop_order"), reviews, refunds ("shop_refund").
 */
final class StoreRoutes {
    private StoreRoutes() {
    }

    static void install(ClinicServer s) {
        // goods: keyword searches the names; other body keys filter where the goods have them
        s.route("api/shop/t_mc_store_goods_api/load_by_entity", (v, b, u) -> s.page(s.matching("store_goods", goodsFilter(s.merge(v, b))), v));
        // goods of an activity kind (atype: those with such an activity in their activityList)
        s.route("api/shop/t_mc_store_goods_activity_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = goodsFilter(s.merge(v, b));
            Object atype = f.remove("atype");
            List<Map<String, Object>> goods = s.matching("store_goods", f);
            if (atype != null) goods.removeIf(g -> list(g.get("activityList")).stream().noneMatch(a -> atype.equals(((Map<?, ?>) a).get("atype"))));
            return s.page(goods, v);
        });
        s.route("api/shop/t_mc_store_goods_api/get_by_id", (v, b, u) -> {
            Map<String, Object> g = new LinkedHashMap<>(s.find("store_goods", v.get("id")));
            g.put("collection", collected(s, ClinicServer.need(u), g.get("id")) ? 1 : 0);
            return g;
        });
        s.route("api/shop/t_mc_store_goods_type_api/load_tree", (v, b, u) -> s.list("store_type"));
        s.route("api/shop/t_mc_store_activity_api/load_by_entity", (v, b, u) -> s.page(s.matching("store_activity", s.merge(v, b)), v));
        // a goods' comments with their replies (parentId); like tells whether the user liked one, likes how many did
        s.route("api/shop/t_mc_store_comment_api/load_by_goods_id", (v, b, u) -> {
            Object me = ClinicServer.need(u).get("id");
            List<Map<String, Object>> all = s.matching("store_comment", Collections.singletonMap("goodsId", v.get("goodsId")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : all) {
                if (MyRoutes.num(c.get("parentId")) != 0) continue;
                Map<String, Object> view = new LinkedHashMap<>(c);
                List<?> likers = list(view.remove("likers"));
                view.put("like", likers.stream().anyMatch(x -> String.valueOf(x).equals(String.valueOf(me))));
                view.put("likes", likers.size());
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> r : all) if (MyRoutes.num(r.get("parentId")) == MyRoutes.num(c.get("id"))) replies.add(r);
                view.put("comments", replies);
                for (String k : new String[]{"userPortrait", "images"}) if (view.get(k) == null) view.put(k, ""); // none: empty text
                out.add(view);
            }
            return s.page(out, v);
        });
        // a like of a comment (its id; likes 1 likes it, 0 takes the like back), else a new comment (a reply: parentId)
        s.route("api/shop/t_mc_store_comment_api/save_or_update", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> c = s.merge(v, b);
            if (MyRoutes.num(c.get("id")) != 0) {
                Map<String, Object> liked = s.find("store_comment", String.valueOf(c.get("id")));
                List<Object> likers = new ArrayList<Object>(list(liked.get("likers")));
                likers.removeIf(x -> String.valueOf(x).equals(String.valueOf(user.get("id"))));
                if (MyRoutes.num(c.get("likes")) == 1) likers.add(user.get("id"));
                liked.put("likers", likers);
                return "true";
            }
            c.remove("id");
            c.put("userId", user.get("id"));
            c.put("userName", user.get("userName"));
            c.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            s.put("store_comment", c);
            return "true";
        });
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
        // the certificates and scopes are saved with the qualification the same way
        s.route("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude", s.routeOf("api/shop/t_mc_store_aptitude_api/save_or_update"));
        // a shop's qualification (店铺资质): its name and type ("store_shop": orgId, shopName, shopType 11 producer, else
        // wholesaler) with the certificates of its org's passed qualification
        s.route("api/shop/t_mc_store_shop_api/load_shop_by_id", (v, b, u) -> {
            Map<String, Object> org = Collections.singletonMap("orgId", v.get("orgId"));
            Map<String, Object> shop = new LinkedHashMap<>(s.matching("store_shop", org).stream().findFirst()
                    .orElseThrow(() -> new ClinicServer.ApiError("400", "店铺不存在")));
            List<Map<String, Object>> a = s.matching("store_aptitude", org);
            a.removeIf(x -> !"1".equals(String.valueOf(x.get("shopStatus"))));
            shop.put("itemList", a.isEmpty() ? Collections.emptyList() : list(a.get(0).get("itemList")));
            return shop;
        });
        // business scopes of an enterprise type ("store_scope": name, certificate = the certificates it needs, enterpriseType)
        s.route("api/shop/t_mc_store_business_scope_api/load_business_scope", (v, b, u) ->
                s.matching("store_scope", Collections.singletonMap("enterpriseType", v.get("enterpriseType"))));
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
        // buying: the lines checked against the stock, a running seckill answered with its activity
        s.route("api/shop/t_mc_store_goods_order_api/check_goods", (v, b, u) -> {
            ClinicServer.need(u);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", 1);
            for (Object o : list(s.merge(v, b).get("orders"))) {
                for (Object d : list(((Map<?, ?>) o).get("details"))) {
                    Map<String, Object> g = goodsOfSku(s, ((Map<?, ?>) d).get("skuId"));
                    if (MyRoutes.num(((Map<?, ?>) d).get("skuCount")) > MyRoutes.num(g.get("stock"))) {
                        r.put("resultCode", 0);
                        r.put("message", g.get("goodsName") + "库存不足");
                    }
                    for (Object a : list(g.get("activityList"))) {
                        if ("SECKILL".equals(((Map<?, ?>) a).get("atype")) && running((Map<?, ?>) a)) r.put("activity", a);
                    }
                }
            }
            return r;
        });
        // the org's invoice titles ("store_invoice": orgId, type 0 ordinary / 1 special), put by the test
        s.route("api/shop/t_mc_store_invoice_api/load_all_by_entity", (v, b, u) ->
                s.matching("store_invoice", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId"))));
        // the order the app would place (shops' lines priced, the chosen activity and coupons taken off, freight added)
        s.route("api/shop/t_mc_store_goods_order_api/get_generate_order_data", (v, b, u) -> storeOrder(s, ClinicServer.need(u), s.merge(v, b)));
        s.route("api/shop/t_mc_store_goods_order_api/get_generate_order_data2", (v, b, u) -> storeOrder(s, ClinicServer.need(u), s.merge(v, b)));
        // placing it: an unpaid order, its coupons used, its cart lines gone; answered with its number
        s.route("api/shop/t_mc_store_goods_order_api/submit_order", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> body = s.merge(v, b);
            Map<String, Object> made = storeOrder(s, user, body);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("userId", user.get("id"));
            order.put("compositiveState", "UN_PAY");
            order.put("orderType", body.get("orderType"));
            order.put("invoiceId", body.get("invoiceId"));
            order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            Map<?, ?> address = (Map<?, ?>) made.get("aptitude");
            for (String k : new String[]{"receiver", "receiverPhone", "receiverFullAddress"}) order.put(k, address == null ? null : address.get(k));
            List<Object> lines = new ArrayList<>();
            for (String k : new String[]{"orderAmount", "couponDeduction", "platformCouponDeduction", "activityDeduction", "freightAmount", "payableAmount"}) order.put(k, 0.0);
            for (Object o : list(made.get("orders"))) {
                Map<?, ?> part = (Map<?, ?>) o;
                for (String k : new String[]{"orderAmount", "couponDeduction", "platformCouponDeduction", "activityDeduction", "freightAmount", "payableAmount"}) {
                    order.put(k, money(MyRoutes.num(order.get(k)) + MyRoutes.num(part.get(k))));
                }
                for (Object l : list(part.get("detailOrders"))) lines.add(s.put("store_order_detail", new LinkedHashMap<>((Map<String, Object>) l)));
            }
            order.put("totalAmount", money(MyRoutes.num(order.get("payableAmount")) + MyRoutes.num(order.get("freightAmount"))));
            order.put("detailOrders", lines);
            for (String id : couponsUsed(body)) s.find("user_coupon", id).put("status", 2);
            Object me = user.get("id");
            for (Object id : list(body.get("carId"))) {
                s.collection("store_car").removeIf(l -> String.valueOf(l.get("id")).equals(String.valueOf(((Number) id).longValue())) && String.valueOf(l.get("userId")).equals(String.valueOf(me)));
            }
            order.put("orderNo", "MS" + s.put("store_order", order).get("id"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", 200);
            r.put("resultData", order.get("orderNo"));
            return r;
        });
        // a seckill order placed is settled (1) while it is the user's and unpaid, else the purchase failed (0)
        s.route("api/shop/t_mc_store_goods_order_api/check_spike_status", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", ClinicServer.need(u).get("id"));
            f.put("orderNo", v.get("orderNo"));
            List<Map<String, Object>> l = s.matching("store_order", f);
            return !l.isEmpty() && "UN_PAY".equals(l.get(0).get("compositiveState")) ? 1 : 0;
        });
        // a zero purchase (its activity's goods free, one each) priced and placed like any order, answered wrapped
        s.route("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", 200);
            r.put("resultData", storeOrder(s, ClinicServer.need(u), s.merge(v, b)));
            return r;
        });
        s.route("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order", (v, b, u) -> {
            Map<String, Object> r = (Map<String, Object>) s.routeOf("api/shop/t_mc_store_goods_order_api/submit_order").handle(v, b, u);
            r.put("resultData", new com.google.gson.Gson().toJson(Collections.singletonMap("orderNo", r.get("resultData"))));
            return r;
        });
        // paying an unpaid order: WeChat pay parameters, the order stays unpaid (the stand-in WeChat pays nothing);
        // an order of nothing to pay is paid at once (code 1)
        s.route("api/shop/t_mc_store_goods_order_api/create_order_pay", (v, b, u) -> {
            Map<String, Object> order = order(s, u, v.get("orderNo"));
            if (!"UN_PAY".equals(order.get("compositiveState"))) throw new ClinicServer.ApiError("400", "订单状态已变更");
            Map<String, Object> r = new LinkedHashMap<>();
            if (MyRoutes.num(order.get("totalAmount")) == 0) {
                order.put("compositiveState", "UN_SEND");
                r.put("code", 1);
                return r;
            }
            r.put("code", 0);
            r.put("data", StudyRoutes.wxPay(String.valueOf(order.get("orderNo"))));
            return r;
        });
        // a review of a bought line (detailOrderId) of an order to review: kept with the goods' comments; the order is
        // finished once all its lines are reviewed
        s.route("api/shop/t_mc_store_goods_order_api/evaluate", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> c = s.merge(v, b);
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", user.get("id"));
            f.put("compositiveState", "UN_COMMENT");
            for (Map<String, Object> o : s.matching("store_order", f)) {
                for (Object l : list(o.get("detailOrders"))) {
                    Map<String, Object> line = (Map<String, Object>) l;
                    if ((long) MyRoutes.num(line.get("id")) != (long) MyRoutes.num(c.get("detailOrderId"))) continue;
                    if (Boolean.TRUE.equals(line.get("comment"))) throw new ClinicServer.ApiError("400", "该商品已评价");
                    c.remove("id");
                    c.put("userId", user.get("id"));
                    c.put("userName", user.get("userName"));
                    s.put("store_comment", c);
                    line.put("comment", true);
                    if (list(o.get("detailOrders")).stream().allMatch(x -> Boolean.TRUE.equals(((Map<?, ?>) x).get("comment")))) o.put("compositiveState", "FINISH");
                    return "true";
                }
            }
            throw new ClinicServer.ApiError("400", "订单状态已变更");
        });
        // the mall ("shop_product": productName, description, stock, tproductSkuList...); its cart is the user's open order, sent whole
        s.route("api/shop/t_product_api/load_by_entity", (v, b, u) -> s.page(s.matching("shop_product", s.merge(v, b)), v));
        s.route("api/shop/t_product_api/load_by_id_more", (v, b, u) -> s.find("shop_product", v.get("id")));
        s.route("api/shop/t_product_api/get_by_product_id", (v, b, u) ->
                Collections.singletonMap("description", s.find("shop_product", v.get("productId")).get("description")));
        // the cart (orderStatus -1) is kept whole; an order (orderStatus 0) is placed unpaid with its lines priced from the
        // skus, the coupon and postage sent, and its lines leave the cart
        s.route("api/shop/t_shop_order_api/submit_order", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> body = s.merge(v, b);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", "0");
            if (MyRoutes.num(body.get("orderStatus")) != 0) {
                String id = s.saveOwn("shop_car", user, body);
                Map<String, Object> car = s.find("shop_car", id);
                car.put("orderNo", "SC" + id);
                r.put("orderNo", car.get("orderNo"));
                return r;
            }
            body.remove("id");
            body.put("userId", user.get("id"));
            double money = 0, coins = 0;
            for (Object l : list(body.get("torderDetails"))) {
                Map<?, ?> sku = sku(s, ((Map<?, ?>) l).get("skuId"));
                double num = MyRoutes.num(((Map<?, ?>) l).get("skuNum"));
                if (num > MyRoutes.num(sku.get("stock"))) throw new ClinicServer.ApiError("400", "库存不足");
                money += MyRoutes.num(sku.get("price")) * num;
                coins += MyRoutes.num(sku.get("payIntegral")) * num;
            }
            if (body.get("userCouponId") != null) {
                Map<String, Object> coupon = s.find("user_coupon", String.valueOf((long) MyRoutes.num(body.get("userCouponId"))));
                if (!String.valueOf(user.get("id")).equals(String.valueOf(coupon.get("userId"))) || !"1".equals(String.valueOf(coupon.get("status")))) {
                    throw new ClinicServer.ApiError("400", "优惠券不可用");
                }
                body.put("couponPrice", MyRoutes.num(MyRoutes.tcoupon(coupon).get("amount")));
                coupon.put("status", 2);
            }
            boolean coinPay = MyRoutes.num(body.get("isIntegralPay")) == 1;
            body.put("totalPayIntegral", (int) coins);
            body.put("totalMoney", coinPay ? 0 : money(Math.max(0, money - MyRoutes.num(body.get("couponPrice")))));
            body.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            Map<String, Object> order = s.put("shop_order", body);
            order.put("orderNo", "SO" + order.get("id"));
            for (Map<String, Object> car : s.matching("shop_car", Collections.singletonMap("userId", user.get("id")))) {
                list(car.get("torderDetails")).removeIf(c -> list(body.get("torderDetails")).stream()
                        .anyMatch(l -> MyRoutes.num(((Map<?, ?>) l).get("skuId")) == MyRoutes.num(((Map<?, ?>) c).get("skuId"))));
            }
            r.put("orderNo", order.get("orderNo"));
            return r;
        });
        // paying a mall order: the money and postage through WeChat (pay parameters, the order stays unpaid)
        s.route("api/shop/t_shop_order_api/create_order_pay", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", ClinicServer.need(u).get("id"));
            f.put("orderNo", v.get("orderNo"));
            List<Map<String, Object>> l = s.matching("shop_order", f);
            if (l.isEmpty() || MyRoutes.num(l.get(0).get("orderStatus")) != 0) throw new ClinicServer.ApiError("400", "订单状态已变更");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 0);
            r.put("data", StudyRoutes.wxPay(String.valueOf(v.get("orderNo"))));
            return r;
        });
        // postage of the lines sent (a JSON list of productId, skuNum, skuTotalMoney): for each express type ("postage" of
        // the products: {"1": normal, "2": SF, "3": freight}) the highest of the products, as one parcel goes
        s.route("api/shop/t_shop_order_api/get_shop_postage", (v, b, u) -> {
            Map<String, Double> fees = new java.util.TreeMap<>();
            for (Object l : list(s.merge(v, b).get("list"))) {
                Object postage = s.find("shop_product", String.valueOf((long) MyRoutes.num(((Map<?, ?>) l).get("productId")))).get("postage");
                if (postage instanceof Map) ((Map<?, ?>) postage).forEach((type, fee) -> fees.merge(String.valueOf(type), MyRoutes.num(fee), Math::max));
            }
            List<Object> out = new ArrayList<>();
            fees.forEach((type, fee) -> out.add(Collections.singletonMap(type, fee)));
            return new com.google.gson.Gson().toJson(out);
        });
        // the org's delivery addresses (MyRoutes' "receive_address")
        // one of them saved (a new one without id); the one saved as default (isDefault 1) is the org's only default
        s.route("api/base/t_receive_address_api/save_or_update", (v, b, u) -> {
            Object org = ClinicServer.need(u).get("orgId");
            Map<String, Object> a = s.merge(v, b);
            a.put("orgId", org);
            if (MyRoutes.num(a.get("isDefault")) == 1) {
                for (Map<String, Object> other : s.matching("receive_address", Collections.singletonMap("orgId", org))) other.put("isDefault", 0);
            }
            if (a.get("id") == null) s.put("receive_address", a);
            else s.matching("receive_address", Map.of("orgId", org, "id", a.get("id"))).forEach(x -> x.putAll(a));
            return "true";
        });
        s.route("api/base/t_receive_address_api/delete", (v, b, u) -> {
            Object org = ClinicServer.need(u).get("orgId");
            return String.valueOf(s.collection("receive_address").removeIf(x -> String.valueOf(x.get("orgId")).equals(String.valueOf(org))
                    && String.valueOf(x.get("id")).equals(v.get("id"))));
        });
        s.route("api/base/t_receive_address_api/load_by_use_list", (v, b, u) ->
                s.matching("receive_address", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId"))));
        // the user's cart, each line with its product's and sku's names and pictures
        s.route("api/shop/t_shop_order_api/get_shop_car", (v, b, u) -> {
            List<Map<String, Object>> car = s.matching("shop_car", Collections.singletonMap("userId", ClinicServer.need(u).get("id")));
            if (car.isEmpty()) return Collections.singletonMap("torderDetails", new ArrayList<>());
            for (Object l : list(car.get(0).get("torderDetails"))) {
                Map<String, Object> line = (Map<String, Object>) l;
                Map<?, ?> sku = sku(s, line.get("skuId"));
                line.put("productName", s.find("shop_product", String.valueOf(sku.get("productId"))).get("productName"));
                line.put("skuName", sku.get("skuName"));
                line.put("picList", sku.get("picList"));
                line.put("skuStock", sku.get("stock"));
            }
            return car.get(0);
        });
        // mall orders ("shop_order": userId, orderNo, orderStatus 0 unpaid/1 paid/2 sent/3 received, refundStatus, torderDetails),
        // their deliveries ("shop_deliver": orderNo, express) and the express company's tracks ("express_track": expressNum, traces)
        s.route("api/shop/t_shop_order_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            f.put("userId", ClinicServer.need(u).get("id"));
            return s.page(s.matching("shop_order", f), v);
        });
        // an unpaid order of the user's, by id, is deleted
        s.route("api/shop/t_shop_order_api/cancel_order", (v, b, u) -> {
            Object me = ClinicServer.need(u).get("id");
            Map<String, Object> order = s.find("shop_order", v.get("id"));
            if (!String.valueOf(me).equals(String.valueOf(order.get("userId"))) || MyRoutes.num(order.get("orderStatus")) != 0) throw new ClinicServer.ApiError("400", "订单状态已变更");
            s.collection("shop_order").remove(order);
            return "true";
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
        // refunds ("shop_refund", status 1 applied): the amount is the lines' price times the count asked (a whole-order
        // refund, type 2: the order's total), at most what is left unrefunded; applying reserves the counts on the lines
        s.route("api/shop/t_refund_api/compute_refund", (v, b, u) -> {
            Map<String, Object> body = s.merge(v, b);
            double amount = refundAmount(shopOrder(s, u, body.get("orderNo")), body);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", amount > 0 ? 1 : 0);
            r.put("refundActualMoney", amount);
            r.put("msg1", amount > 0 ? "退款金额￥" + amount : "");
            r.put("msg2", "");
            r.put("msg", amount > 0 ? "" : "该订单已无可退金额");
            return r;
        });
        s.route("api/shop/t_refund_api/submit_refund", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> body = s.merge(v, b);
            Map<String, Object> order = shopOrder(s, u, body.get("orderNo"));
            if (refundAmount(order, body) <= 0) throw new ClinicServer.ApiError("400", "该订单已无可退金额");
            List<Object> ids = new ArrayList<>();
            for (Object l : list(order.get("torderDetails"))) {
                Map<String, Object> line = (Map<String, Object>) l;
                double count = 2 == MyRoutes.num(body.get("refundType")) ? MyRoutes.num(line.get("skuNum")) - MyRoutes.num(line.get("refundCount")) : 0;
                for (Object d : list(body.get("trefundDetails"))) {
                    if (MyRoutes.num(((Map<?, ?>) d).get("orderDetailId")) == MyRoutes.num(line.get("id"))) count = MyRoutes.num(((Map<?, ?>) d).get("refundCount"));
                }
                if (count <= 0) continue;
                if (MyRoutes.num(line.get("refundCount")) + count > MyRoutes.num(line.get("skuNum"))) throw new ClinicServer.ApiError("400", "超出可退数量");
                line.put("refundCount", (int) (MyRoutes.num(line.get("refundCount")) + count));
                ids.add(line.get("id"));
            }
            body.put("userId", user.get("id"));
            body.put("orderDetailIds", ids);
            body.put("status", 1);
            s.put("shop_refund", body);
            return "true";
        });
        // the newest refund taking in a line
        s.route("api/shop/t_refund_api/load_by_order_detail_id_newest", (v, b, u) -> {
            List<Map<String, Object>> mine = s.matching("shop_refund", Collections.singletonMap("userId", ClinicServer.need(u).get("id")));
            for (int i = mine.size() - 1; i >= 0; i--) {
                for (Object id : list(mine.get(i).get("orderDetailIds"))) {
                    if (MyRoutes.num(id) == MyRoutes.num(v.get("orderDetailId"))) return mine.get(i);
                }
            }
            throw new ClinicServer.ApiError("400", "记录不存在");
        });
        // the goods of a refund the platform passed (status 9) sent back: the express kept, the refund awaits review again;
        // the status screen knows only the line, and sends its id as trefundId
        s.route("api/shop/t_refund_api/deliver_refund", (v, b, u) -> {
            Map<String, Object> r = (Map<String, Object>) s.routeOf("api/shop/t_refund_api/load_by_order_detail_id_newest")
                    .handle(Collections.singletonMap("orderDetailId", v.get("trefundId")), b, u);
            if (MyRoutes.num(r.get("status")) != 9) throw new ClinicServer.ApiError("400", "退款状态已变更");
            r.put("expressCompany", v.get("expressCompany"));
            r.put("expressNumber", v.get("expressNumber"));
            r.put("status", 1);
            return "true";
        });
        s.route("api/shop/t_deliver_api/load_all_by_entity", (v, b, u) -> s.matching("shop_deliver", s.merge(v, b)));
        s.route("api/openplatform/express_logistics_api/search_by_trackingNumber2", (v, b, u) -> {
            List<Map<String, Object>> t = s.matching("express_track", Collections.singletonMap("expressNum", v.get("expressNum")));
            return t.isEmpty() ? "[]" : new com.google.gson.Gson().toJson(t.get(0).get("traces"));
        });
        // the same tracks where the store and mall order details ask for them
        s.route("api/order/t_purchase_order_api/search_by_trackingNumber2", s.routeOf("api/openplatform/express_logistics_api/search_by_trackingNumber2"));
    }

    static final Map<String, String> ORDER_STATES = Map.of("UN_PAY", "待付款", "UN_SEND", "待发货", "SEND", "待收货",
            "UN_COMMENT", "待评价", "FINISH", "已完成", "CLOSE", "已取消");

    static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> view = new LinkedHashMap<>(o);
        view.put("appShowState", ORDER_STATES.get(String.valueOf(o.get("compositiveState"))));
        // as the app reads it: 0 待付款, 1 待发货, 2/3 已发货 (sent, then received), 4 cancelled
        int state = List.of("UN_PAY", "UN_SEND", "SEND").indexOf(String.valueOf(o.get("compositiveState")));
        view.put("appOrderStatus", state >= 0 ? state : "CLOSE".equals(o.get("compositiveState")) ? 4 : 3);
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

    static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : Collections.emptyList();
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static boolean running(Map<?, ?> activity) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        return now.compareTo(String.valueOf(activity.get("beginDate"))) >= 0 && now.compareTo(String.valueOf(activity.get("endDate"))) < 0;
    }

    /** The user coupon ids an order body names (the platform's and each shop's). */
    static List<String> couponsUsed(Map<String, Object> body) {
        List<String> ids = new ArrayList<>();
        if (body.get("platformCouponId") != null) ids.add(String.valueOf(((Number) body.get("platformCouponId")).longValue()));
        for (Object o : list(body.get("orders"))) {
            Object id = ((Map<?, ?>) o).get("userCouponId");
            if (id != null) ids.add(String.valueOf(((Number) id).longValue()));
        }
        return ids;
    }

    /** The user's unused coupons of a shop (tcoupon.assignOrgId; none = the platform's) reaching their lowest consumption, the largest the default. */
    static Map<String, Object> usableCoupons(ClinicServer s, Map<String, Object> user, long shopOrgId, double amount) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", user.get("id"));
        f.put("status", 1);
        List<Map<String, Object>> usable = s.matching("user_coupon", f);
        usable.removeIf(c -> (long) MyRoutes.num(MyRoutes.tcoupon(c).get("assignOrgId")) != shopOrgId || amount < MyRoutes.num(MyRoutes.tcoupon(c).get("lowestConsumption")));
        usable.sort((x, y) -> Double.compare(MyRoutes.num(MyRoutes.tcoupon(y).get("amount")), MyRoutes.num(MyRoutes.tcoupon(x).get("amount"))));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("default", MyRoutes.firstOf(usable));
        r.put("tuserCoupons", usable);
        return r;
    }

    /** The amount a chosen coupon takes off: it must be among the usable ones. */
    static double couponOff(Map<String, Object> usable, Object userCouponId) {
        if (userCouponId == null) return 0;
        for (Object c : list(usable.get("tuserCoupons"))) {
            if (String.valueOf(((Map<?, ?>) c).get("id")).equals(String.valueOf(((Number) userCouponId).longValue()))) {
                return MyRoutes.num(MyRoutes.tcoupon((Map<String, Object>) c).get("amount"));
            }
        }
        throw new ClinicServer.ApiError("400", "优惠券不可用");
    }

    /**
     * A store order from the app's body: a part per shop ("store_shop": orgId, shopName, freight, freeFreight = the
     * amount from which it is free) with its lines priced from the goods; the chosen activity takes off its "reduce"
     * when its condition is met (PRICE: the lines' amount, else their count); coupons must be usable.
     */
    static Map<String, Object> storeOrder(ClinicServer s, Map<String, Object> user, Map<String, Object> body) {
        List<Object> parts = new ArrayList<>();
        double left = 0;
        for (Object o : list(body.get("orders"))) {
            Map<?, ?> req = (Map<?, ?>) o;
            long shopOrgId = (long) MyRoutes.num(req.get("shopOrgId"));
            List<Map<String, Object>> shops = s.matching("store_shop", Collections.singletonMap("orgId", shopOrgId));
            Map<String, Object> shop = shops.isEmpty() ? Collections.emptyMap() : shops.get(0);
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("shopOrgId", shopOrgId);
            part.put("shop", Collections.singletonMap("shopName", shop.get("shopName")));
            part.put("message", req.get("message"));
            List<Object> lines = new ArrayList<>();
            double amount = 0, activityOff = 0;
            for (Object d : list(req.get("details"))) {
                Map<String, Object> g = goodsOfSku(s, ((Map<?, ?>) d).get("skuId"));
                int num = (int) MyRoutes.num(((Map<?, ?>) d).get("skuCount"));
                if (num > MyRoutes.num(g.get("stock"))) throw new ClinicServer.ApiError("400", g.get("goodsName") + "库存不足");
                double price = MyRoutes.num(g.get("purchasePrice"));
                for (Object a : list(g.get("activityList"))) { // a seckill order is priced at its seckill, a zero purchase at 0
                    Map<?, ?> act = (Map<?, ?>) a;
                    if (act.get("atype") != null && act.get("atype").equals(body.get("orderType")) && req.get("activityId") != null
                            && MyRoutes.num(act.get("id")) == MyRoutes.num(req.get("activityId"))) price = "SECKILL".equals(act.get("atype")) ? MyRoutes.num(act.get("seckillPrice")) : 0;
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("goodsId", g.get("id"));
                line.put("skuId", ((Map<?, ?>) d).get("skuId"));
                line.put("goodsName", g.get("goodsName"));
                line.put("goodsCover", g.get("cover"));
                line.put("purchasePrice", price);
                line.put("num", num);
                line.put("activityList", g.getOrDefault("activityList", new ArrayList<>()));
                amount += price * num;
                lines.add(line);
            }
            if (req.get("activityId") != null) {
                String activityId = String.valueOf(((Number) req.get("activityId")).longValue());
                double reached = 0;
                Map<?, ?> activity = null;
                for (Object l : lines) {
                    for (Object a : list(((Map<?, ?>) l).get("activityList"))) {
                        if (!String.valueOf(((Number) ((Map<?, ?>) a).get("id")).longValue()).equals(activityId)) continue;
                        activity = (Map<?, ?>) a;
                        ((Map<String, Object>) l).put("activityId", ((Number) activity.get("id")).longValue());
                        reached += "PRICE".equals(activity.get("btype")) ? MyRoutes.num(((Map<?, ?>) l).get("purchasePrice")) * MyRoutes.num(((Map<?, ?>) l).get("num")) : MyRoutes.num(((Map<?, ?>) l).get("num"));
                    }
                }
                if (activity != null && reached >= MyRoutes.num(activity.get("condition"))) activityOff = MyRoutes.num(activity.get("reduce"));
            }
            Map<String, Object> shopCoupons = usableCoupons(s, user, shopOrgId, amount - activityOff);
            double couponOff = couponOff(shopCoupons, req.get("userCouponId"));
            double free = MyRoutes.num(shop.get("freeFreight"));
            part.put("detailOrders", lines);
            part.put("orderAmount", money(amount));
            part.put("activityDeduction", activityOff);
            part.put("couponDeduction", couponOff);
            part.put("platformCouponDeduction", 0.0);
            part.put("freightAmount", free > 0 && amount >= free ? 0.0 : MyRoutes.num(shop.get("freight")));
            part.put("payableAmount", money(Math.max(0, amount - activityOff - couponOff)));
            part.put("shopCoupons", shopCoupons);
            left += MyRoutes.num(part.get("payableAmount"));
            parts.add(part);
        }
        Map<String, Object> platform = usableCoupons(s, user, 0, left);
        double platformOff = couponOff(platform, body.get("platformCouponId"));
        for (Object o : parts) { // the platform coupon is taken off the shops' parts in turn
            Map<String, Object> part = (Map<String, Object>) o;
            double off = Math.min(platformOff, MyRoutes.num(part.get("payableAmount")));
            part.put("platformCouponDeduction", off);
            part.put("payableAmount", money(MyRoutes.num(part.get("payableAmount")) - off));
            platformOff -= off;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orders", parts);
        r.put("platfromCoupons", platform);
        r.put("aptitude", aptitude(s, user));
        return r;
    }

    /** A mall sku by its id, from the products' sku lists. */
    static Map<?, ?> sku(ClinicServer s, Object skuId) {
        for (Map<String, Object> p : s.collection("shop_product")) {
            for (Object sku : list(p.get("tproductSkuList"))) {
                if ((long) MyRoutes.num(((Map<?, ?>) sku).get("id")) == (long) MyRoutes.num(skuId)) return (Map<?, ?>) sku;
            }
        }
        throw new ClinicServer.ApiError("400", "商品不存在");
    }

    /** The user's mall order of this number. */
    static Map<String, Object> shopOrder(ClinicServer s, Map<String, Object> u, Object orderNo) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", ClinicServer.need(u).get("id"));
        f.put("orderNo", orderNo);
        List<Map<String, Object>> l = s.matching("shop_order", f);
        if (l.isEmpty()) throw new ClinicServer.ApiError("400", "订单不存在");
        return l.get(0);
    }

    /** What a refund asked of an order comes to, at most what is left of its total not yet refunded. */
    static double refundAmount(Map<String, Object> order, Map<String, Object> refund) {
        double left = MyRoutes.num(order.get("totalMoney")) - MyRoutes.num(order.get("refundMoney"));
        double asked = 0;
        if (MyRoutes.num(refund.get("refundType")) == 2) {
            for (Object l : list(order.get("torderDetails"))) {
                if (MyRoutes.num(((Map<?, ?>) l).get("refundCount")) > 0) return 0; // lines already refunded: no whole-order refund
            }
            asked = left;
        }
        for (Object d : list(refund.get("trefundDetails"))) {
            for (Object l : list(order.get("torderDetails"))) {
                if (MyRoutes.num(((Map<?, ?>) d).get("orderDetailId")) == MyRoutes.num(((Map<?, ?>) l).get("id"))) {
                    asked += MyRoutes.num(((Map<?, ?>) l).get("skuPrice")) * MyRoutes.num(((Map<?, ?>) d).get("refundCount"));
                }
            }
        }
        return money(Math.max(0, Math.min(asked, left)));
    }

    static Map<String, Object> goodsOfSku(ClinicServer s, Object skuId) {
        for (Map<String, Object> g : s.collection("store_goods")) {
            if (g.get("skuList") instanceof List) {
                for (Object sku : (List<?>) g.get("skuList")) {
                    if ((long) MyRoutes.num(((Map<?, ?>) sku).get("id")) == (long) MyRoutes.num(skuId)) return g;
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
