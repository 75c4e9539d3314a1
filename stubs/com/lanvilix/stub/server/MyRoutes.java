// Part of the clinic stand-in (ClinicServer): the routes of the My tab (wallet, coupons, membership, certification, plan), in memory.
package com.lanvilix.stub.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.stub.server.ClinicServer.need;

/**
 * Collections: "wallet" (userId, money, freezeMoney), "user_coupon" (userId, status 1 unused 2 used 3 expired,
 * tcoupon {amount, useSection, ...}), "member" (userId, validEndTime), "org_version" (version, name, ...),
 * "identity_auth" (userId, authType, auditStatus), "payment_mch" (orgId, status), "wxbind" (userId, openObj, openEnable,
 * publicEnable), "prize" and "delivery" (userId; put by a test), "ledger" lines of a counted medicine (medicineId).
 */
final class MyRoutes {
    private MyRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void install(ClinicServer s) {
        // the user edits their own record (avatar, name, sex): what is sent is kept, the id stays
        s.route("api/base/user_api/save_or_update", (v, b, u) -> {
            Map<String, Object> user = need(u);
            s.merge(v, b).forEach((k, x) -> {
                if (x != null && !"id".equals(k)) user.put(k, x);
            });
            return String.valueOf(user.get("id"));
        });
        s.route("api/base/t_user_wallet_api/load_or_create_by_id", (v, b, u) -> wallet(s, Long.parseLong(v.get("id"))));
        s.route("api/base/t_user_coupon_api/load_by_status", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", need(u).get("id"));
            if (!"0".equals(v.get("status"))) f.put("status", v.get("status"));
            return s.page(coupons(s, f, v.get("useSection")), v);
        });
        s.route("api/base/t_identity_auth_api/load_by_auth_type", (v, b, u) -> firstOf(s.matching("identity_auth", s.merge(v, b))));
        s.route("api/base/t_identity_auth_api/load_by_auth_type_user", (v, b, u) -> firstOf(s.matching("identity_auth", s.merge(v, b))));
        s.route("api/base/t_payment_mch_api/load_by_id", (v, b, u) -> firstOf(s.matching("payment_mch", Collections.singletonMap("orgId", v.get("orgId")))));
        s.route("api/base/t_member_api/load_by_user_id", (v, b, u) -> firstOf(s.matching("member", Collections.singletonMap("userId", need(u).get("id")))));
        s.route("api/base/t_org_version_api/load_by_version", (v, b, u) -> firstOf(s.matching("org_version", Collections.singletonMap("version", v.get("version")))));
        // wallet: the payout account (t_user_bank, type 2 = WeChat), withdrawal, the wallet log
        s.route("api/base/t_user_bank_api/load_by_user_id", (v, b, u) -> firstOf(s.matching("user_bank", s.merge(v, b)).stream() // of the type asked for
                .filter(k -> String.valueOf(k.get("type")).equals(v.get("type"))).collect(java.util.stream.Collectors.toList())));
        s.route("api/base/t_user_bank_api/save_or_update", (v, b, u) -> {
            Map<String, Object> bank = s.merge(v, b);
            bank.putIfAbsent("userId", need(u).get("id"));
            s.put("user_bank", bank);
            return "true";
        });
        s.crud("user_bank", null, null, null, null, "api/base/t_user_bank_api/delete");
        s.route("api/base/t_user_withdrawal_api/withdraw", (v, b, u) -> {
            Map<String, Object> w = wallet(s, ((Number) need(u).get("id")).longValue());
            double money = Double.parseDouble(v.get("money")), left = ((Number) w.get("money")).doubleValue();
            if (money <= 0 || money > left) throw new ClinicServer.ApiError("400", "余额不足");
            w.put("money", Math.round((left - money) * 100) / 100.0);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("userId", u.get("id"));
            log.put("actionType", 21);
            log.put("type", 2);
            log.put("money", money);
            log.put("allMoney", w.get("money"));
            log.put("memo", "提现");
            log.put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            s.put("wallet_log", log);
            return "true";
        });
        s.route("api/base/t_user_wallet_log_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            Object time = f.remove("queryTime"); // any time of the month asked: yyyy-MM-dd HH:mm:ss
            String month = time == null ? null : String.valueOf(time).substring(0, 7);
            f.put("userId", f.remove("userid"));
            List<Map<String, Object>> logs = s.matching("wallet_log", f);
            if (month != null) logs.removeIf(l -> !String.valueOf(l.get("addtime")).startsWith(month));
            double in = 0, out = 0;
            for (Map<String, Object> l : logs) {
                if ("2".equals(String.valueOf(l.get("type")))) out += num(l.get("money"));
                else in += num(l.get("money"));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("pageInfo", s.page(logs, v));
            r.put("sumData", java.util.Arrays.asList(sum(1, in), sum(-1, out)));
            return r;
        });
        // the wallet's accounts of the caller's clinic: its balances ("account_balance": type the org holding it, orgId the
        // clinic) with its suppliers (采购) and with the other orgs (共享, e.g. a shared pharmacy); the totals for the org sent as the body
        s.route("api/base/t_account_balance_api/purchase_page", (v, b, u) -> s.page(accounts(s, need(u).get("orgId"), true), v));
        s.route("api/base/t_account_balance_api/page", (v, b, u) -> s.page(accounts(s, need(u).get("orgId"), false), v));
        s.route("api/base/t_account_balance_api/purchase_page_count", (v, b, u) -> total(accounts(s, v.get("body"), true)));
        s.route("api/base/t_account_balance_api/page_count", (v, b, u) -> total(accounts(s, v.get("body"), false)));
        // 明细: the ledger of the clinic's (subOrgId) accounts, newest first: of its share (showType 1) or purchase (2) accounts, or of one (orgId)
        s.route("api/base/t_account_balance_stream_api/page_stream_all", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            return s.page(streams(s, f.get("subOrgId"), null, "2".equals(String.valueOf(f.get("showType")))), v);
        });
        s.route("api/base/t_account_balance_stream_api/page", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            return s.page(streams(s, f.get("subOrgId"), f.get("orgId"), null), v);
        });
        // org plan (version): the catalogue with its year prices, and an order priced as
        // (system fee + branch price x branches) x years x discount; an upgrade (version, no price id) is one year
        s.route("api/base/t_org_version_api/load_all_version", (v, b, u) -> s.list("org_version"));
        s.route("api/order/t_org_version_order_api/create_order", (v, b, u) -> {
            Map<String, Object> version = null, plan = null;
            for (Map<String, Object> ver : s.collection("org_version")) {
                if (String.valueOf(ver.get("version")).equals(v.get("version"))) version = ver;
                for (Object p : ver.get("torgVersionPrices") instanceof List ? (List<?>) ver.get("torgVersionPrices") : Collections.emptyList()) {
                    if (String.valueOf(((Map<?, ?>) p).get("id")).equals(v.get("priceId"))) {
                        version = ver;
                        plan = (Map<String, Object>) p;
                    }
                }
            }
            if (version == null) throw new ClinicServer.ApiError("400", "版本不存在");
            double years = plan == null ? 1 : num(plan.get("yearCount"));
            double discount = plan == null || num(plan.get("discount")) == 0 ? 1 : num(plan.get("discount"));
            double fee = num(version.get("price")) * years * discount;
            double seats = num(version.get("seatPrice")) * (v.get("seatCount") == null ? 0 : Integer.parseInt(v.get("seatCount"))) * years * discount;
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orgId", need(u).get("orgId"));
            order.put("priceId", plan == null ? null : plan.get("id"));
            order.put("newVersion", version.get("version"));
            order.put("versionMoneyChain", Math.round(fee * 100) / 100.0);
            order.put("totalMoney", Math.round((fee + seats) * 100) / 100.0);
            order.put("status", 0);
            s.put("version_order", order);
            order.put("orderNo", "V" + order.get("id"));
            return order;
        });
        // its payment: the coupon taken off; nothing left (code 1) settles through payment, else WeChat pay parameters
        s.route("api/order/t_org_version_order_api/create_order_pay", (v, b, u) -> {
            Map<String, Object> order = s.find("version_order", v.get("orderId"));
            double amount = num(order.get("totalMoney"));
            if (v.get("userCouponId") != null) {
                Map<String, Object> coupon = s.find("user_coupon", v.get("userCouponId"));
                if (!String.valueOf(need(u).get("id")).equals(String.valueOf(coupon.get("userId"))) || !"1".equals(String.valueOf(coupon.get("status")))) {
                    throw new ClinicServer.ApiError("400", "优惠券不可用");
                }
                order.put("userCouponId", coupon.get("id"));
                amount = Math.max(0, amount - num(tcoupon(coupon).get("amount")));
            }
            order.put("payMoney", Math.round(amount * 100) / 100.0);
            Map<String, Object> r = new LinkedHashMap<>();
            if (amount > 0) {
                r.put("code", 0);
                r.put("data", StudyRoutes.wxPay(String.valueOf(order.get("orderNo"))));
            } else {
                r.put("code", 1);
            }
            return r;
        });
        s.route("api/order/t_org_version_order_api/payment", (v, b, u) -> {
            Map<String, Object> order = s.find("version_order", v.get("id"));
            if (num(v.get("payMoney")) < num(order.get("payMoney"))) throw new ClinicServer.ApiError("400", "支付金额不足");
            order.put("status", 1);
            if (order.get("userCouponId") != null) s.find("user_coupon", String.valueOf(order.get("userCouponId"))).put("status", 2);
            Map<String, Object> org = s.find("org_" + need(u).get("id"), String.valueOf(order.get("orgId"))); // the paying user's org
            Map<String, Object> plan = null;
            for (Map<String, Object> ver : s.collection("org_version")) {
                for (Object p : ver.get("torgVersionPrices") instanceof List ? (List<?>) ver.get("torgVersionPrices") : Collections.emptyList()) {
                    if (String.valueOf(((Map<?, ?>) p).get("id")).equals(String.valueOf(order.get("priceId")))) plan = (Map<String, Object>) p;
                }
            }
            if (plan != null) { // a plan bought: years added to the end date (from today if past or on a free version); an upgrade keeps it
                java.time.LocalDate today = java.time.LocalDate.now(), end = org.get("versionEndTime") == null ? today
                        : java.time.LocalDate.parse(String.valueOf(org.get("versionEndTime")).substring(0, 10));
                if (end.isBefore(today) || num(org.get("version")) <= 2) end = today;
                org.put("versionEndTime", end.plusYears((long) num(plan.get("yearCount"))) + " 23:59:59");
            }
            org.put("version", order.get("newVersion"));
            return "true";
        });
        // urine tests: a result the app copies from the NDF cloud ("urinalysis_result": orgId, patientUserId, record_id,
        // exceptionRecord, ...), its items apart ("urinalysis_detail": orgId, recordId, cname, record_detail_value, ...)
        s.route("api/base/t_urinalysis_result_api/insert", (v, b, u) -> {
            Map<String, Object> result = s.merge(v, b);
            Object details = result.remove("detail_data");
            result.put("orgId", need(u).get("orgId"));
            for (Object d : details instanceof List ? (List<?>) details : Collections.emptyList()) {
                Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) d);
                item.put("orgId", result.get("orgId"));
                item.put("recordId", String.valueOf(result.get("record_id")));
                s.put("urinalysis_detail", item);
            }
            return String.valueOf(s.put("urinalysis_result", result).get("id"));
        });
        s.route("api/base/t_urinalysis_result_api/load_all_by_entity", (v, b, u) -> s.matching("urinalysis_result", s.merge(v, b)));
        s.route("api/base/t_urinalysis_detail_api/load_all_by_entity", (v, b, u) -> s.matching("urinalysis_detail", s.merge(v, b)));
        s.route("api/base/t_feedback_api/save_or_update", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            f.put("userId", need(u).get("id"));
            s.put("feedback", f);
            return "true";
        });
        // invitations: "recommend" (fid = the inviting user, status 1 = the invited one is certified)
        s.route("api/base/t_user_recommend_api/get_recommend_count", (v, b, u) -> {
            List<Map<String, Object>> mine = s.matching("recommend", Collections.singletonMap("fid", need(u).get("id")));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("all", String.valueOf(mine.size()));
            r.put("count", mine.stream().filter(m -> "1".equals(String.valueOf(m.get("status")))).count());
            return r;
        });
        // membership: prices, the usable coupons of an order type, the order and its payment
        s.route("api/order/t_member_price_api/load_all_by_entity", (v, b, u) -> s.list("member_price"));
        s.route("api/base/t_user_coupon_api/get_maximum_user_coupons", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", need(u).get("id"));
            f.put("status", 1);
            double amount = Double.parseDouble(v.get("orderAmount"));
            List<Map<String, Object>> usable = coupons(s, f, v.get("orderType"));
            usable.removeIf(c -> amount < num(tcoupon(c).get("lowestConsumption")));
            usable.sort((x, y) -> Double.compare(num(tcoupon(y).get("amount")), num(tcoupon(x).get("amount"))));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("default", firstOf(usable));
            r.put("tuserCoupons", usable);
            return r;
        });
        s.route("api/order/t_member_order_api/get_member_order", (v, b, u) -> {
            Map<String, Object> price = s.find("member_price", v.get("memberPriceId"));
            double amount = num(price.get("price"));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("userId", need(u).get("id"));
            order.put("memberPriceId", price.get("id"));
            if (v.get("userCouponId") != null) {
                Map<String, Object> coupon = s.find("user_coupon", v.get("userCouponId"));
                if (!String.valueOf(u.get("id")).equals(String.valueOf(coupon.get("userId"))) || !"1".equals(String.valueOf(coupon.get("status")))) {
                    throw new ClinicServer.ApiError("400", "优惠券不可用");
                }
                order.put("userCouponId", coupon.get("id"));
                amount = Math.max(0, amount - num(tcoupon(coupon).get("amount")));
            }
            order.put("amount", Math.round(amount * 100) / 100.0);
            order.put("status", 0);
            order.put("id", "M" + s.put("member_order", order).get("id"));
            return order;
        });
        ClinicServer.Route cashier = s.routeOf("api/order/t_prescription_order_api/payment"); // the workbench's orders
        s.route("api/order/t_prescription_order_api/payment", (v, b, u) -> {
            if (cashier != null && s.collection("member_order").stream().noneMatch(o -> String.valueOf(o.get("id")).equals(v.get("orderId")))) {
                return cashier.handle(v, b, u);
            }
            Map<String, Object> order = s.find("member_order", v.get("orderId"));
            Map<String, Object> r = new LinkedHashMap<>();
            if (num(order.get("amount")) > 0) { // to be paid through WeChat: its pay parameters, the order stays unpaid
                r.put("code", 0);
                r.put("data", StudyRoutes.wxPay(String.valueOf(order.get("id"))));
                return r;
            }
            paid(s, order);
            r.put("code", 1);
            return r;
        });
        // supply purchase: the clinic's suppliers (WorkingRoutes' "supplier": clinicOrgId, supplierOrgId, priceSystemId), their
        // commodities ("commodity": orgId, fullName, sellPrice, typeName, manufacturer), the supplier's sale settings
        // ("sale_set": orgId, purchasePayType), offline pay accounts ("org_payment": orgId), freight ("freight": orgId,
        // expressType, postage, pastName), the clinic's balance with a supplier ("account_balance": type = supplier, orgId)
        s.route("api/medicine/commodity_api/page", (v, b, u) -> {
            Map<String, Object> f = given(s.merge(v, b));
            Object supplier = f.remove("supplierOrgId");
            if (supplier != null) f.put("orgId", supplier);
            f.remove("priceSystemId");
            return s.page(s.matching("commodity", f), v);
        });
        s.route("api/shop/t_shop_user_addr_api/load_all_by_entity", (v, b, u) -> s.matching("receive_address", Collections.singletonMap("orgId", need(u).get("orgId"))));
        // an address of the org saved (a new one without id), its full address from its parts; one saved as default
        // (defaultFlag 1) is the org's only default
        s.route("api/shop/t_shop_user_addr_api/save_or_update", (v, b, u) -> {
            Object org = need(u).get("orgId");
            Map<String, Object> a = given(s.merge(v, b));
            a.put("orgId", org);
            StringBuilder full = new StringBuilder();
            for (String k : new String[]{"province", "city", "area", "addr"}) if (a.get(k) != null) full.append(a.get(k));
            a.put("receiverFullAddress", full.toString());
            List<Map<String, Object>> mine = s.matching("receive_address", Collections.singletonMap("orgId", org));
            if (num(a.get("defaultFlag")) == 1) mine.forEach(x -> x.put("defaultFlag", 0));
            if (a.get("id") == null) s.put("receive_address", a);
            else mine.stream().filter(x -> String.valueOf(x.get("id")).equals(String.valueOf(a.get("id")))).forEach(x -> x.putAll(a));
            return "true";
        });
        s.route("api/shop/t_shop_user_addr_api/delete", (v, b, u) -> {
            Object org = need(u).get("orgId");
            return String.valueOf(s.collection("receive_address").removeIf(x -> String.valueOf(x.get("orgId")).equals(String.valueOf(org))
                    && String.valueOf(x.get("id")).equals(v.get("id"))));
        });
        s.route("api/order/t_freight_template_api/get_purchase_express_list", (v, b, u) -> s.matching("freight", Collections.singletonMap("orgId", s.merge(v, b).get("orgId"))));
        s.route("api/base/t_sale_set_api/load_init", (v, b, u) -> firstOf(s.matching("sale_set", Collections.singletonMap("orgId", v.get("body")))));
        s.route("api/base/t_org_payment_api/load_all_by_entity", (v, b, u) -> s.matching("org_payment", Collections.singletonMap("orgId", s.merge(v, b).get("orgId"))));
        s.route("api/base/t_account_balance_api/get_account_money", (v, b, u) -> firstOf(s.matching("account_balance", s.merge(v, b))));
        // the order: its lines priced from the supplier's commodities, the coupon taken off, the postage added; who bought it
        // and when, and the supplier with its contact and phone (采购详情's 供应商, 采购人, 销售员, 联系电话, 下单时间)
        s.route("api/order/t_purchase_order_api/purchase_order", (v, b, u) -> {
            Map<String, Object> order = s.merge(v, b);
            order.put("createUserId", need(u).get("id"));
            order.put("purchaseUserName", u.get("userName"));
            order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            Map<String, Object> rel = new LinkedHashMap<>();
            rel.put("clinicOrgId", u.get("orgId"));
            rel.put("supplierOrgId", order.get("suppilerOrgId"));
            for (Map<String, Object> supplier : s.matching("supplier", rel)) {
                order.put("supplierOrgName", supplier.getOrDefault("supplierOrgName", supplier.get("orgName")));
                order.put("saleUserName", supplier.getOrDefault("saleUserName", supplier.get("userName")));
                order.put("salePhone", supplier.get("phone"));
            }
            double total = 0;
            for (Object line : order.get("commodityParams") instanceof List ? (List<?>) order.get("commodityParams") : Collections.emptyList()) {
                Map<?, ?> l = (Map<?, ?>) line;
                total += num(s.find("commodity", String.valueOf(l.get("commodityId"))).get("sellPrice")) * num(l.get("buyNum"));
            }
            if (order.get("userCouponId") != null) {
                Map<String, Object> coupon = s.find("user_coupon", String.valueOf(order.get("userCouponId")));
                total = Math.max(0, total - num(tcoupon(coupon).get("amount")));
                coupon.put("status", 2);
            }
            order.put("totalMoney", Math.round((total + num(order.get("postage"))) * 100) / 100.0);
            order.put("status", 0);
            order.put("approveStatus", "0"); // waits for the supplier's approval (待审核), unpaid until paid below
            order.put("orderStatus", 0);
            if (num(order.get("payment")) == 5) { // paid from the clinic's balance with the supplier
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("type", order.get("suppilerOrgId"));
                key.put("orgId", need(u).get("orgId"));
                List<Map<String, Object>> account = s.matching("account_balance", key);
                if (account.isEmpty() || num(account.get(0).get("accountMoney")) < num(order.get("totalMoney"))) throw new ClinicServer.ApiError("400", "余额不足");
                charge(s, account.get(0), -num(order.get("totalMoney")), 2);
                order.put("isPay", 1);
                order.put("orderStatus", 1);
                order.put("payMoney", order.get("totalMoney"));
                order.put("payTime", order.get("createTime"));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultCode", 1);
            r.put("resultData", String.valueOf(s.put("purchase_order", order).get("id")));
            return r;
        });
        // prizes the user won in the platform's draws ("prize": userId, prizeName, prizePicPath, prizeTime,
        // prizeVipEndTime) and where they are sent ("delivery": userId, deliveryName, deliveryPhone, deliveryAddress); put by a test
        s.route("api/base/t_lucky_activity_api/luckyCurrPersonPageList", (v, b, u) ->
                s.page(s.matching("prize", Collections.singletonMap("userId", need(u).get("id"))), v));
        s.route("api/base/t_lucky_activity_api/queryDeliveryInfo", (v, b, u) ->
                firstOf(s.matching("delivery", Collections.singletonMap("userId", need(u).get("id")))));
        // a branch clinic's side of a chain (ClinicManagementRoutes' "chain_child" where orgId is the branch, "clinic_chain" the
        // head store with its orgName): its head store, the binding, the binding accepted (bound) or refused (dropped),
        // an unbinding asked with its reason
        String chain = "api/base/t_clinic_chain_api/";
        s.route(chain + "queryChildByOrgId", (v, b, u) -> firstOf(s.matching("chain_child", Collections.singletonMap("orgId", need(u).get("orgId")))));
        s.route(chain + "queryParentBind", (v, b, u) -> {
            List<Map<String, Object>> mine = s.matching("chain_child", Collections.singletonMap("orgId", need(u).get("orgId")));
            return mine.isEmpty() ? null : firstOf(s.matching("clinic_chain", Collections.singletonMap("orgId", mine.get(0).get("parentOrgId"))));
        });
        s.route(chain + "acceptOrRefuseBindClinic", (v, b, u) -> {
            Map<String, Object> c = s.matching("chain_child", Collections.singletonMap("orgId", need(u).get("orgId"))).get(0);
            if (!"2".equals(String.valueOf(c.get("status")))) throw new ClinicServer.ApiError("400", "没有待绑定的申请");
            if ("1".equals(v.get("type"))) c.put("status", 3);
            else s.collection("chain_child").remove(c);
            return "true";
        });
        s.route(chain + "applyReleaseClinic", (v, b, u) -> {
            Map<String, Object> c = s.matching("chain_child", Collections.singletonMap("orgId", need(u).get("orgId"))).get(0);
            if (!"3".equals(String.valueOf(c.get("status"))) || "1".equals(String.valueOf(c.get("removeBindApply")))) throw new ClinicServer.ApiError("400", "当前不能申请解绑");
            c.put("removeBindApply", 1);
            c.put("removeBindReason", v.get("removeBindReason"));
            return "true";
        });
        // the head store's side: its branches asking to be unbound (removeBindApply 1), an asking accepted (the branch leaves
        // the chain) or refused with its reason (removeBindApply 2)
        s.route(chain + "queryApplyReleasePageList", (v, b, u) -> s.page(releases(s, need(u), null), v));
        s.route(chain + "acceptOrRefuseReleaseClinic", (v, b, u) -> {
            List<Map<String, Object>> asked = releases(s, need(u), v.get("orgId"));
            if (asked.isEmpty()) throw new ClinicServer.ApiError("400", "没有待解绑的申请");
            if (v.get("refuseBindReason") == null) s.collection("chain_child").remove(asked.get(0));
            else {
                asked.get(0).put("removeBindApply", 2);
                asked.get(0).put("refuseBindReason", v.get("refuseBindReason"));
            }
            return "true";
        });
        // 实名认证 through the e-sign service (an outside service): the link to its page for the user
        s.route("api/base/user_api/esign_auth", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", "0");
            r.put("message", "请完成实名认证");
            r.put("data", "https://smlrealname.esign.cn/auth?account=" + need(u).get("phone"));
            return r;
        });
        // the WeChat official account's QR code binding the user (an outside service): its picture's address, here a QR
        // code of the binding ticket drawn by the stand-in
        s.route("api/openplatform/qr_code_api/bing_org_user", (v, b, u) ->
                Collections.singletonMap("url", s.url() + "api/openplatform/qr_code_api/f/qr_picture?ticket=bind-" + need(u).get("id")));
        s.rawRoute("api/openplatform/qr_code_api/f/qr_picture", (v, b, u) -> qrPicture(v.get("ticket")));
        // one medicine counted (盘存) with its retail price: the stock set, the change kept as a ledger line (盘盈/盘亏)
        s.route("api/medicine/medicine_clinic_api/take_stock", (v, b, u) -> {
            Map<String, Object> m = s.find("medicine_clinic", v.get("medicineId"));
            long before = (long) num(m.get("stock")), after = Long.parseLong(v.get("stock"));
            if (after < 0) throw new ClinicServer.ApiError("400", "库存不能小于0");
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("orgId", need(u).get("orgId"));
            line.put("medicineId", m.get("id"));
            line.put("commodityName", m.get("fullName"));
            line.put("typeName", m.get("typeName"));
            line.put("beforeCount", before);
            line.put("afterCount", after);
            line.put("optType", after >= before ? "盘盈" : "盘亏");
            line.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            if (after != before) s.put("ledger", line);
            m.put("stock", after);
            m.put("retailPrice", Double.parseDouble(v.get("retailPrice")));
            return "true";
        });
        // a medicine's ledger (台账: StandingBookActivity sends its medicineId), newest first; other asks go to WorkingRoutes' day ledger
        ClinicServer.Route dayLedger = s.routeOf("api/medicine/t_ledger_info_api/load_by_entity");
        s.route("api/medicine/t_ledger_info_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            if (f.get("medicineId") == null) return dayLedger.handle(v, b, u);
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("orgId", need(u).get("orgId"));
            mine.put("medicineId", f.get("medicineId"));
            List<Map<String, Object>> lines = s.matching("ledger", mine);
            Collections.reverse(lines);
            return s.page(lines, v);
        });
        // WeChat binding (VisitsRoutes' "wxbind"): the profile the WeChat sign-in handed over (extData) bound as the
        // user's open-platform account, its two switches (type 1 login, 2 messages), the binding undone
        s.route("api/base/t_user_wxbind_api/bind_by_userid", (v, b, u) -> {
            Map<String, Object> profile = new com.google.gson.Gson().fromJson(v.get("extData"), Map.class);
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("openId", v.get("openid"));
            wx.put("unionid", v.get("unionid"));
            wx.put("nickname", profile.getOrDefault("name", profile.get("screen_name")));
            wx.put("headimgurl", profile.getOrDefault("iconurl", profile.get("profile_image_url")));
            wx.put("city", profile.get("city"));
            wx.put("province", profile.get("province"));
            wx.put("country", profile.get("country"));
            wx.put("orgId", need(u).get("orgId"));
            Map<String, Object> bind = wxbind(s, u);
            bind.put("openObj", wx);
            u.put("openid", v.get("openid")); // a WeChat login finds the user by it
            return wx;
        });
        s.route("api/base/t_user_wxbind_api/unbind_by_userid", (v, b, u) -> unbind(s, need(u)));
        s.route("api/base/t_user_wxbind_api/cancel_auth", (v, b, u) -> unbind(s, need(u)));
        s.route("api/base/t_user_wxbind_api/change_enable_auth", (v, b, u) -> {
            Map<String, Object> bind = wxbind(s, need(u));
            if (bind.get("openObj") == null && bind.get("publicObj") == null) return "false";
            bind.put("1".equals(v.get("type")) ? "openEnable" : "publicEnable", Integer.parseInt(v.get("status")));
            return "true";
        });
    }

    /**
     * After ClinicManagementRoutes (coins and sign-in): a sign-in counts the days signed in a row (signInDays) and, with a coin
     * exchange, leaves a line of the user's coin log ("coin_log": userId, name, growthValue, addtime); the exchange's cash
     * a wallet log income line. Task rewards shown (update_list) are marked isWindow.
     */
    @SuppressWarnings("unchecked")
    static void installCoins(ClinicServer s) {
        ClinicServer.Route signIn = s.routeOf("api/base/user_api/sign_in"), exchange = s.routeOf("api/base/t_user_wallet_api/integral_convert_money");
        s.route("api/base/user_api/sign_in", (v, b, u) -> {
            Object last = need(u).get("signInDate");
            int before = ClinicManagementRoutes.integral(u);
            Object r = signIn.handle(v, b, u);
            u.put("signInDays", String.valueOf(java.time.LocalDate.now().minusDays(1)).equals(last) ? ((Number) u.getOrDefault("signInDays", 0)).intValue() + 1 : 1);
            coinLog(s, u, "每日签到", ClinicManagementRoutes.integral(u) - before);
            return r;
        });
        s.route("api/base/t_user_wallet_api/integral_convert_money", (v, b, u) -> {
            Map<String, Object> w = wallet(s, ((Number) need(u).get("id")).longValue());
            double before = num(w.get("money"));
            Object r = exchange.handle(v, b, u);
            coinLog(s, u, "V币兑换现金", -Integer.parseInt(v.get("integral")));
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("userId", u.get("id"));
            log.put("actionType", 1);
            log.put("type", 1);
            log.put("money", Math.round((num(w.get("money")) - before) * 100) / 100.0);
            log.put("allMoney", w.get("money"));
            log.put("memo", "V币兑换现金");
            log.put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            s.put("wallet_log", log);
            return r;
        });
        // the days signed in a row, while the last sign-in is today's or yesterday's
        s.route("api/base/t_lucky_activity_api/userSignInContinuousCountForShow", (v, b, u) -> {
            java.time.LocalDate today = java.time.LocalDate.now();
            Object last = need(u).get("signInDate");
            return String.valueOf(today).equals(last) || String.valueOf(today.minusDays(1)).equals(last) ? u.getOrDefault("signInDays", 0) : 0;
        });
        // V币收益: the coin log; 现金收益: the wallet log's income lines; newest first
        s.route("api/base/t_member_experience_history_api/load_by_entity", (v, b, u) -> {
            List<Map<String, Object>> lines = s.matching("coin_log", Collections.singletonMap("userId", need(u).get("id")));
            Collections.reverse(lines);
            return s.page(lines, v);
        });
        s.route("api/base/t_user_wallet_log_api/income_list", (v, b, u) -> {
            List<Map<String, Object>> lines = s.matching("wallet_log", Collections.singletonMap("userId", need(u).get("id")));
            lines.removeIf(l -> "2".equals(String.valueOf(l.get("type"))));
            Collections.reverse(lines);
            return s.page(lines, v);
        });
        s.route("api/shop/t_make_money_user_log_api/update_list", (v, b, u) -> {
            for (Object o : (List<?>) s.merge(v, b).get("list")) {
                Map<?, ?> shown = (Map<?, ?>) o;
                s.find("make_money_task", String.valueOf((long) num(shown.get("taskId")))).put("isWindow", (long) num(shown.get("isShow")));
            }
            return "true";
        });
    }

    private static void coinLog(ClinicServer s, Map<String, Object> u, String name, int coins) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("userId", u.get("id"));
        line.put("name", name);
        line.put("growthValue", coins);
        line.put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        s.put("coin_log", line);
    }

    /** A PNG of the QR code of a text (ZXing), black on white. */
    static byte[] qrPicture(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return ClinicServer.png(img);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A clinic's account ("account_balance") changed by money (less than 0: taken), the change left in its ledger
     * ("balance_stream": orgId the org holding it, subOrgId the clinic, streamType 1 recharge 2 charge 3 refund,
     * beforeMoney, streamMoney, accountMoney, createTime).
     */
    static void charge(ClinicServer s, Map<String, Object> account, double money, int type) {
        double before = num(account.get("accountMoney")), after = Math.round((before + money) * 100) / 100.0;
        account.put("accountMoney", after);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orgId", account.get("type"));
        row.put("subOrgId", account.get("orgId"));
        row.put("streamType", type);
        row.put("beforeMoney", before);
        row.put("streamMoney", Math.abs(money));
        row.put("accountMoney", after);
        row.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        s.put("balance_stream", row);
    }

    /** The ledger rows of a clinic's accounts (of one holder, or of its purchase or share accounts), newest first, named by their holder. */
    static List<Map<String, Object>> streams(ClinicServer s, Object clinic, Object holder, Boolean purchase) {
        Map<String, Object> names = new LinkedHashMap<>();
        for (boolean p : new boolean[]{true, false}) {
            if (purchase == null || purchase == p) for (Map<String, Object> a : accounts(s, clinic, p)) names.put(String.valueOf(a.get("orgId")), a.get("orgName"));
        }
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> row : s.matching("balance_stream", Collections.singletonMap("subOrgId", clinic))) {
            String org = String.valueOf(row.get("orgId"));
            if (!names.containsKey(org) || holder != null && !org.equals(String.valueOf(holder))) continue;
            Map<String, Object> named = new LinkedHashMap<>(row);
            named.put("orgName", names.get(org));
            out.add(0, named);
        }
        return out;
    }

    /** The branches of the user's clinic asking to be unbound (the one of an org id, if given). */
    static List<Map<String, Object>> releases(ClinicServer s, Map<String, Object> u, Object orgId) {
        List<Map<String, Object>> out = s.matching("chain_child", Collections.singletonMap("parentOrgId", u.get("orgId")));
        out.removeIf(c -> !"1".equals(String.valueOf(c.get("removeBindApply"))) || orgId != null && !String.valueOf(orgId).equals(String.valueOf(c.get("orgId"))));
        return out;
    }

    /** The user's WeChat binding record, made empty on its first use. */
    static Map<String, Object> wxbind(ClinicServer s, Map<String, Object> u) {
        List<Map<String, Object>> mine = s.matching("wxbind", Collections.singletonMap("userId", need(u).get("id")));
        return mine.isEmpty() ? s.put("wxbind", new LinkedHashMap<>(Collections.singletonMap("userId", u.get("id")))) : mine.get(0);
    }

    /** The user's WeChat accounts and switches dropped. */
    static String unbind(ClinicServer s, Map<String, Object> u) {
        s.collection("wxbind").removeAll(s.matching("wxbind", Collections.singletonMap("userId", u.get("id"))));
        u.remove("openid");
        return "true";
    }

    /** The values the app sent less the empty ones (an empty filter field means any). */
    static Map<String, Object> given(Map<String, Object> m) {
        m.values().removeIf(x -> x == null || "".equals(x));
        return m;
    }

    /** A settled membership order: its coupon used, the membership a year longer (from today if none or expired). */
    static void paid(ClinicServer s, Map<String, Object> order) {
        order.put("status", 1);
        if (order.get("userCouponId") != null) s.find("user_coupon", String.valueOf(order.get("userCouponId"))).put("status", 2);
        List<Map<String, Object>> mine = s.matching("member", Collections.singletonMap("userId", order.get("userId")));
        Map<String, Object> member = mine.isEmpty() ? s.put("member", new LinkedHashMap<>(Collections.singletonMap("userId", order.get("userId")))) : mine.get(0);
        java.time.LocalDate today = java.time.LocalDate.now(), end = member.get("validEndTime") == null ? today
                : java.time.LocalDate.parse(String.valueOf(member.get("validEndTime")).substring(0, 10));
        member.put("validEndTime", (end.isBefore(today) ? today : end).plusYears(1) + " 23:59:59");
    }

    static Map<String, Object> sum(int status, double money) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("money", Math.round(money * 100) / 100.0);
        return m;
    }

    static Map<?, ?> tcoupon(Map<String, Object> c) {
        return c.get("tcoupon") instanceof Map ? (Map<?, ?>) c.get("tcoupon") : Collections.emptyMap();
    }

    static double num(Object o) {
        return o == null ? 0 : Double.parseDouble(String.valueOf(o));
    }

    /**
     * The clinic's balances with its suppliers ("supplier": clinicOrgId, supplierOrgId = the balance's type) or with
     * the others, as the wallet reads a row: orgId the org holding it, subOrgId the clinic, that org's name, accountMoney.
     */
    static List<Map<String, Object>> accounts(ClinicServer s, Object clinic, boolean purchase) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> balance : s.matching("account_balance", Collections.singletonMap("orgId", clinic))) {
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("clinicOrgId", clinic);
            key.put("supplierOrgId", balance.get("type"));
            List<Map<String, Object>> supplier = s.matching("supplier", key);
            if (supplier.isEmpty() == purchase) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orgId", balance.get("type"));
            row.put("subOrgId", clinic);
            row.put("orgName", purchase ? supplier.get(0).getOrDefault("supplierOrgName", supplier.get(0).get("orgName"))
                    : s.matching("org", Collections.singletonMap("id", balance.get("type"))).stream().findFirst().map(o -> o.get("orgName")).orElse(null));
            row.put("accountMoney", balance.get("accountMoney"));
            out.add(row);
        }
        return out;
    }

    static double total(List<Map<String, Object>> accounts) {
        double sum = 0;
        for (Map<String, Object> a : accounts) sum += num(a.get("accountMoney"));
        return Math.round(sum * 100) / 100.0;
    }

    /** The user's wallet, made empty on its first look. */
    static Map<String, Object> wallet(ClinicServer s, long userId) {
        List<Map<String, Object>> mine = s.matching("wallet", Collections.singletonMap("userId", userId));
        if (!mine.isEmpty()) return mine.get(0);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("userId", userId);
        w.put("money", 0.0);
        w.put("freezeMoney", 0.0);
        return s.put("wallet", w);
    }

    /** The coupons matching a filter whose coupon serves the section asked (none asked: all). */
    static List<Map<String, Object>> coupons(ClinicServer s, Map<String, ?> filter, String useSection) {
        List<Map<String, Object>> out = s.matching("user_coupon", filter);
        if (useSection != null) out.removeIf(c -> c.get("tcoupon") instanceof Map
                && ((Map<?, ?>) c.get("tcoupon")).get("useSection") != null
                && !useSection.equals(String.valueOf(((Map<?, ?>) c.get("tcoupon")).get("useSection"))));
        return out;
    }

    static Object firstOf(List<Map<String, Object>> l) {
        return l.isEmpty() ? null : l.get(0);
    }
}
