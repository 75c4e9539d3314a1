// Part of the clinic stand-in (ClinicServer): the ride-hailing api/car|user|sys|payment/*.do routes, orders kept in memory.
package com.lanvilix.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Orders ("car_order") move as the calls say: 1 created, 2 grabbed, 10 driver at the start, 3 on
 * board, 4 billed, 9 paid, 5 cancelled by the passenger, 6 by the driver, 999 cancelled with a fee
 * to pay. Each step the other side must hear of is kept as a push notice in "car_notice" (toUid,
 * bizCode, orderId, uidDriver), which the push channel hands to the app. Data the app never creates
 * is put in by a run: "car_city" (cityCode, city, status), "car_rule" (carType, startPrice, kmPrice,
 * minutePrice, cancelPrice), "car_balance" (uid, availableUserBalance), "car_member", "car_coupon",
 * "sys_param" (paramType, paramKey, paramValue). Balance payment pays when the balance covers the
 * fee; WeChat/Alipay answer a sign the SDK stand-ins never pay.
 */
final class TaxiRoutes {
    private final ClinicServer s;
    /** Users seen by id, so a passenger can read the driver's profile and position. */
    private final Map<String, Map<String, Object>> seen = new ConcurrentHashMap<>();

    private TaxiRoutes(ClinicServer s) {
        this.s = s;
    }

    static void install(ClinicServer s) {
        new TaxiRoutes(s).routes();
    }

    private void r(String path, ClinicServer.Route route) {
        s.route(path, (v, b, u) -> {
            if (u != null) seen.put(String.valueOf(u.get("id")), u);
            return route.handle(v, b, u);
        });
    }

    private void routes() {
        r("api/user/getVerifCode.do", (v, b, u) -> s.issueCode(v.get("phone")));
        r("api/user/autoLogin.do", (v, b, u) -> s.token(ClinicServer.need(u)));
        r("api/user/getUserInfo.do", (v, b, u) -> {
            Map<String, Object> o = seen.get(v.get("uid"));
            if (o == null) throw new ClinicServer.ApiError("400", "无该用户");
            Map<String, Object> p = new LinkedHashMap<>(o);
            p.remove("password");
            p.put("uid", String.valueOf(o.get("id")));
            p.put("userId", String.valueOf(o.get("id")));
            return p;
        });
        r("api/user/updataUserPosition.do", (v, b, u) -> position(u, v));
        r("api/car/positionReport.do", (v, b, u) -> position(u, v));
        r("api/user/getUserPosition.do", (v, b, u) -> {
            Map<String, Object> o = seen.get(v.get("uid"));
            return o == null ? null : o.get("position");
        });
        r("api/user/setCommonAddr.do", (v, b, u) -> {
            Map<String, Object> a = s.merge(v, null);
            a.put("uid", id(u));
            s.put("car_addr", a);
            return "true";
        });
        r("api/user/getCommonAddr.do", (v, b, u) -> where("car_addr", filter("uid", id(u), "type", v.get("type"))));
        r("api/user/myMemberList.do", (v, b, u) -> where("car_member", filter("uid", id(u))));
        r("api/user/getBalanceDetail.do", (v, b, u) -> where("car_balance_stream", filter("uid", id(u), "type", v.get("type"))));
        r("api/user/getUserBalanceDetail.do", (v, b, u) -> balance(id(u)));
        r("api/user/getBalance.do", (v, b, u) -> balance(id(u)));
        r("api/user/myBankCards.do", (v, b, u) -> where("car_bank_card", filter("uid", id(u))));
        r("api/user/addBankCard.do", (v, b, u) -> {
            if (v.get("cardid") == null || v.get("cardid").isEmpty()) throw new ClinicServer.ApiError("400", "卡号不能为空");
            return s.put("car_bank_card", filter("uid", id(u), "bankCardId", v.get("cardid")));
        });
        r("api/user/getCouponNum.do", (v, b, u) -> String.valueOf(where("car_coupon", filter("uid", id(u))).size()));
        r("api/user/getCouponList.do", (v, b, u) -> where("car_coupon", filter("uid", id(u))));
        r("api/user/certifRealName.do", (v, b, u) -> {
            Map<String, Object> bal = balance(id(u));
            bal.put("realName", v.get("userName"));
            bal.put("idcard", v.get("idCard"));
            return "true";
        });
        r("api/user/getUserDriverRemarks.do", (v, b, u) -> {
            Map<String, Object> d = driver(id(u));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("driverRegistStatus", d == null ? 0 : d.get("driverRegistStatus"));
            a.put("remarks", d == null ? null : d.get("remarks"));
            return a;
        });
        r("api/user/driverRegister.do", (v, b, u) -> {
            Map<String, Object> d = s.merge(v, b);
            s.collection("car_driver").removeIf(o -> id(u).equals(o.get("uid")));
            d.put("uid", id(u));
            d.put("driverRegistStatus", 1);
            s.put("car_driver", d);
            return "true";
        });
        r("api/user/myCarInfo.do", (v, b, u) -> driver(id(u)));
        r("api/sys/getCityList.do", (v, b, u) -> s.list("car_city"));
        r("api/sys/getParamList.do", (v, b, u) -> {
            List<Map<String, Object>> l = where("sys_param", filter("paramType", v.get("paramType"), "paramKey", v.get("paramKey")));
            return l.isEmpty() ? null : l.get(0);
        });
        r("api/sys/getAdvertising.do", (v, b, u) -> {
            List<Map<String, Object>> l = where("car_adv", filter("cityCode", v.get("cityCode"), "advPosition", v.get("advPosition")));
            return l.isEmpty() ? null : l.get(0);
        });
        r("api/car/getCityStatus.do", (v, b, u) -> {
            List<Map<String, Object>> l = where("car_city", filter("cityCode", v.get("cityCode")));
            return l.isEmpty() ? 0 : Integer.parseInt(String.valueOf(l.get(0).get("status")));
        });
        r("api/car/carOperation.do", (v, b, u) -> {
            ClinicServer.need(u).put("carStatus", Integer.parseInt(v.get("status")));
            return "true";
        });
        r("api/car/getNearbyCarList.do", (v, b, u) -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : seen.values()) {
                if (Integer.valueOf(1).equals(d.get("carStatus")) && d.get("position") != null) l.add(d.get("position"));
            }
            return l;
        });
        r("api/car/driverIndex.do", (v, b, u) -> {
            BigDecimal income = BigDecimal.ZERO;
            List<Map<String, Object>> done = where("car_order", filter("uidDriver", id(u), "status", 9));
            for (Map<String, Object> o : done) income = income.add(money(o.get("totalPrice")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderNum", String.valueOf(done.size()));
            m.put("account", income.setScale(2, RoundingMode.HALF_UP).toString());
            m.put("score", String.valueOf(where("car_order", filter("uidDriver", id(u))).stream()
                    .filter(o -> o.get("driverScore") != null).mapToInt(o -> Integer.parseInt(String.valueOf(o.get("driverScore")))).average().orElse(100)));
            return m;
        });
        r("api/car/createCarOrder.do", (v, b, u) -> {
            if (where("car_order", filter("uid", id(u))).stream().anyMatch(o -> running((Integer) o.get("status")))) {
                throw new ClinicServer.ApiError("400", "您有进行中的订单");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : new String[]{"cityCode", "placeStart", "placeEnd", "preCharge"}) o.put(k, v.get(k));
            for (String k : new String[]{"longStart", "latStart", "longEnd", "latEnd"}) o.put(k, Double.parseDouble(v.get(k)));
            o.put("type", Integer.parseInt(v.get("type")));
            o.put("isAppoint", Integer.parseInt(v.get("isAppoint")));
            o.put("beginTime", Long.parseLong(v.get("beginTime")));
            o.put("uid", id(u));
            o.put("status", 1);
            o.put("createTime", System.currentTimeMillis());
            o.put("modifyTime", System.currentTimeMillis());
            s.put("car_order", o);
            o.put("orderId", String.valueOf(o.get("id")));
            return o.get("orderId");
        });
        r("api/car/preCharge.do", (v, b, u) -> {
            Map<String, Object> rule = rule(v.get("carType"));
            BigDecimal total = money(rule.get("startPrice"))
                    .add(money(rule.get("kmPrice")).multiply(new BigDecimal(v.get("distance"))).divide(BigDecimal.valueOf(1000)))
                    .add(money(rule.get("minutePrice")).multiply(new BigDecimal(v.get("duration"))).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP));
            return Collections.singletonList(filter("totalPrice", total.setScale(2, RoundingMode.HALF_UP).toString()));
        });
        r("api/car/getCarOrderDetail.do", (v, b, u) -> order(v));
        r("api/car/getCarOrderList.do", (v, b, u) -> {
            if (!Integer.valueOf(1).equals(ClinicServer.need(u).get("carStatus"))) return Collections.emptyList();
            return where("car_order", filter("status", 1));
        });
        r("api/car/grabCarOrder.do", (v, b, u) -> {
            Map<String, Object> o = order(v);
            synchronized (o) {
                if (!Integer.valueOf(1).equals(o.get("status"))) throw new ClinicServer.ApiError("400", "订单已被抢");
                o.put("uidDriver", id(u));
                step(o, 2);
            }
            notice(o.get("uid"), 2, o);
            return o;
        });
        r("api/car/modifyOrderStatus.do", (v, b, u) -> {
            Map<String, Object> o = driverOrder(v, u);
            int to = Integer.parseInt(v.get("status"));
            int from = (Integer) o.get("status");
            if (!(to == 10 && from == 2 || to == 3 && (from == 10 || from == 2))) throw new ClinicServer.ApiError("400", "订单状态已变更");
            step(o, to);
            if (to == 10) notice(o.get("uid"), 3, o);
            if (to == 3) o.put("boardTime", System.currentTimeMillis());
            return o;
        });
        r("api/car/arriveBeginAddrForecast.do", (v, b, u) -> order(v).put("forecast", v.get("duration")));
        r("api/car/modifyDestination.do", (v, b, u) -> {
            Map<String, Object> o = driverOrder(v, u);
            o.put("placeEnd", v.get("newAddr"));
            o.put("longEnd", Double.parseDouble(v.get("longitude")));
            o.put("latEnd", Double.parseDouble(v.get("latitude")));
            return "true";
        });
        r("api/car/billForDriver.do", (v, b, u) -> {
            Map<String, Object> o = driverOrder(v, u);
            if (!Integer.valueOf(3).equals(o.get("status"))) throw new ClinicServer.ApiError("400", "乘客未上车");
            return cost(o);
        });
        r("api/car/confirmBill.do", (v, b, u) -> {
            Map<String, Object> o = driverOrder(v, u);
            if (!Integer.valueOf(3).equals(o.get("status"))) throw new ClinicServer.ApiError("400", "订单状态已变更");
            Map<String, Object> c = cost(o);
            BigDecimal toll = money(v.get("tollPrice"));
            c.put("tollPrice", toll.setScale(2, RoundingMode.HALF_UP).toString());
            c.put("totalPrice", money(c.get("totalPrice")).add(toll).setScale(2, RoundingMode.HALF_UP).toString());
            o.put("fee", c);
            o.put("totalPrice", c.get("totalPrice"));
            step(o, 4);
            notice(o.get("uid"), 4, o);
            return "true";
        });
        r("api/car/billForUser.do", (v, b, u) -> {
            Map<String, Object> o = order(v);
            if (o.get("fee") == null) throw new ClinicServer.ApiError("400", "司机未确认账单");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("carOrderFee", o.get("fee"));
            p.put("balance", balance(id(u)).get("availableUserBalance"));
            return p;
        });
        r("api/payment/getPaySign.do", (v, b, u) -> pay(v, u));
        r("api/car/evaluateCarOrder.do", (v, b, u) -> {
            Map<String, Object> o = order(v);
            o.put(id(u).equals(o.get("uid")) ? "driverScore" : "userScore", Integer.parseInt(v.get("evalScore")));
            o.put("evalContent", v.get("evalContent"));
            return "true";
        });
        r("api/car/getShareCoupon.do", (v, b, u) -> {
            Map<String, Object> o = order(v);
            if (Boolean.TRUE.equals(o.get("shareCoupon"))) throw new ClinicServer.ApiError("400", "已领取");
            o.put("shareCoupon", true);
            s.put("car_coupon", filter("uid", id(u), "orderId", o.get("orderId")));
            return "true";
        });
        r("api/car/preCancelCarOrder.do", (v, b, u) -> {
            Map<String, Object> o = order(v);
            return (id(u).equals(o.get("uid")) ? cancelFee(o) : BigDecimal.ZERO.setScale(1)).toString(); // the driver cancels free, as cancelCarOrder
        });
        r("api/car/cancelCarOrder.do", (v, b, u) -> {
            Map<String, Object> o = order(v);
            if (!running((Integer) o.get("status")) || (Integer) o.get("status") == 4) throw new ClinicServer.ApiError("400", "订单不可取消");
            boolean byUser = id(u).equals(o.get("uid"));
            BigDecimal fee = byUser ? cancelFee(o) : BigDecimal.ZERO;
            o.put("cancelDes", v.get("reason"));
            o.put("cancelTime", String.valueOf(System.currentTimeMillis()));
            o.put("feeCancel", fee);
            o.put("cancelPrice", fee.toString());
            if (fee.signum() > 0) o.put("payStatus", 1);
            step(o, fee.signum() > 0 ? 999 : byUser ? 5 : 6);
            if (byUser && o.get("uidDriver") != null) notice(o.get("uidDriver"), 6, o);
            if (!byUser) notice(o.get("uid"), 5, o);
            return o;
        });
        r("api/car/confirmCancel.do", (v, b, u) -> {
            for (Map<String, Object> n : where("car_notice", filter("orderId", v.get("orderId"), "toUid", id(u)))) n.put("confirmed", true);
            return "true";
        });
        r("api/car/marchList.do", (v, b, u) -> where("car_order", filter("1".equals(v.get("type")) ? "uid" : "uidDriver", id(u))));
    }

    private static boolean running(int status) {
        return status == 1 || status == 2 || status == 10 || status == 3 || status == 4 || status == 999;
    }

    private static String id(Map<String, Object> u) {
        return String.valueOf(ClinicServer.need(u).get("id"));
    }

    private static Map<String, Object> filter(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Items whose every filter key is present and equal (as text). */
    private List<Map<String, Object>> where(String collection, Map<String, Object> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.collection(collection)) {
            boolean ok = true;
            for (Map.Entry<String, Object> f : filter.entrySet()) ok &= String.valueOf(f.getValue()).equals(String.valueOf(o.get(f.getKey())));
            if (ok) out.add(o);
        }
        return out;
    }

    private static BigDecimal money(Object o) {
        return o == null || String.valueOf(o).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(o));
    }

    private Object position(Map<String, Object> u, Map<String, String> v) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", id(u));
        p.put("longitude", Double.parseDouble(v.get("longitude")));
        p.put("latitude", Double.parseDouble(v.get("latitude")));
        u.put("position", p);
        return "true";
    }

    private Map<String, Object> order(Map<String, String> v) {
        return s.find("car_order", v.get("orderId"));
    }

    private Map<String, Object> driverOrder(Map<String, String> v, Map<String, Object> u) {
        Map<String, Object> o = order(v);
        if (!id(u).equals(o.get("uidDriver"))) throw new ClinicServer.ApiError("400", "不是您的订单");
        return o;
    }

    private static void step(Map<String, Object> o, int status) {
        o.put("status", status);
        o.put("modifyTime", System.currentTimeMillis());
    }

    private void notice(Object toUid, int bizCode, Map<String, Object> o) {
        s.put("car_notice", filter("toUid", String.valueOf(toUid), "bizCode", bizCode, "orderId", o.get("orderId"), "uidDriver", o.get("uidDriver")));
    }

    private Map<String, Object> driver(String uid) {
        List<Map<String, Object>> l = where("car_driver", filter("uid", uid));
        return l.isEmpty() ? null : l.get(0);
    }

    private Map<String, Object> balance(String uid) {
        List<Map<String, Object>> l = where("car_balance", filter("uid", uid));
        if (!l.isEmpty()) return l.get(0);
        return s.put("car_balance", filter("uid", uid, "availableUserBalance", "0.00"));
    }

    private Map<String, Object> rule(Object carType) {
        List<Map<String, Object>> l = where("car_rule", filter("carType", Integer.parseInt(String.valueOf(carType))));
        if (l.isEmpty()) throw new ClinicServer.ApiError("400", "该城市暂未开通");
        return l.get(0);
    }

    /** Fee of a trip: start price + km price × straight-line km + minute price × minutes on board. */
    private Map<String, Object> cost(Map<String, Object> o) {
        Map<String, Object> rule = rule(o.get("type"));
        double km = km((Double) o.get("latStart"), (Double) o.get("longStart"), (Double) o.get("latEnd"), (Double) o.get("longEnd"));
        long minutes = o.get("boardTime") == null ? 0 : (System.currentTimeMillis() - (Long) o.get("boardTime")) / 60000;
        BigDecimal start = money(rule.get("startPrice"));
        BigDecimal mileage = money(rule.get("kmPrice")).multiply(BigDecimal.valueOf(km));
        BigDecimal time = money(rule.get("minutePrice")).multiply(BigDecimal.valueOf(minutes));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("startPrice", start.setScale(2, RoundingMode.HALF_UP).toString());
        c.put("mileagePrice", mileage.setScale(2, RoundingMode.HALF_UP).toString());
        c.put("slowPrice", time.setScale(2, RoundingMode.HALF_UP).toString());
        c.put("timediff", (int) minutes);
        c.put("tollPrice", "0.00");
        c.put("totalPrice", start.add(mileage).add(time).setScale(2, RoundingMode.HALF_UP).toString());
        return c;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1 - lat2), b = Math.toRadians(lng1 - lng2);
        return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2))) * 6378.137;
    }

    /** Waiting for a driver costs nothing to cancel; once a driver took the order, the rule's cancel price. */
    private BigDecimal cancelFee(Map<String, Object> o) {
        int status = (Integer) o.get("status");
        if (status == 2 || status == 10) return money(rule(o.get("type")).get("cancelPrice")).setScale(1, RoundingMode.HALF_UP);
        return BigDecimal.ZERO.setScale(1);
    }

    /** payPlatType 1 balance, 2 Alipay, 3 WeChat; type 1 an order's fee (trip or cancel fee), 2 a recharge, 3 VIP. */
    private Object pay(Map<String, String> v, Map<String, Object> u) {
        int plat = Integer.parseInt(v.get("payPlatType"));
        Map<String, Object> info = new LinkedHashMap<>();
        // Alipay's app-pay order string is a signed parameter list that carries app_id,
        // biz_content and a sign, but this stub answers with out_trade_no alone, so the Alipay SDK
        // gets no order it can pay.
        if (plat == 2) {
            info.put("orderInfo", "out_trade_no=" + v.get("orderId"));
            return info;
        }
        // WeChat Pay's app payment needs appid, partnerid, package and sign beside prepayid,
        // noncestr and timestamp, but this stub sends only those three, with a made-up prepayid
        // that WeChat never issued.
        if (plat == 3) {
            info.put("prepayid", "wx" + System.nanoTime());
            info.put("noncestr", Long.toHexString(System.nanoTime()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return info;
        }
        if (!"1".equals(v.get("type"))) throw new ClinicServer.ApiError("400", "不支持余额支付");
        Map<String, Object> o = order(v);
        int status = (Integer) o.get("status");
        BigDecimal due = status == 999 ? money(o.get("cancelPrice")) : status == 4 ? money(o.get("totalPrice")) : null;
        if (due == null) throw new ClinicServer.ApiError("400", "订单无需支付");
        Map<String, Object> bal = balance(id(u));
        BigDecimal have = money(bal.get("availableUserBalance"));
        if (have.compareTo(due) < 0) {
            info.put("yaobaPayStatus", 1);
            return info;
        }
        bal.put("availableUserBalance", have.subtract(due).setScale(2, RoundingMode.HALF_UP).toString());
        o.put("payStatus", 2);
        step(o, status == 999 ? 5 : 9);
        info.put("yaobaPayStatus", 2);
        return info;
    }
}
