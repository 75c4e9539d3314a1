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
 * "identity_auth" (userId, authType, auditStatus), "payment_mch" (orgId, status).
 */
final class MyRoutes {
    private MyRoutes() {
    }

    static void install(ClinicServer s) {
        s.route("api/base/t_user_wallet_api/load_or_create_by_id", (v, b, u) -> wallet(s, Long.parseLong(v.get("id"))));
        s.route("api/base/t_user_coupon_api/load_by_status", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", need(u).get("id"));
            if (!"0".equals(v.get("status"))) f.put("status", v.get("status"));
            return s.page(coupons(s, f, v.get("useSection")), v);
        });
        s.route("api/base/t_identity_auth_api/load_by_auth_type", (v, b, u) -> firstOf(s.matching("identity_auth", s.merge(v, b))));
        s.route("api/base/t_payment_mch_api/load_by_id", (v, b, u) -> firstOf(s.matching("payment_mch", Collections.singletonMap("orgId", v.get("orgId")))));
        s.route("api/base/t_member_api/load_by_user_id", (v, b, u) -> firstOf(s.matching("member", Collections.singletonMap("userId", need(u).get("id")))));
        s.route("api/base/t_org_version_api/load_by_version", (v, b, u) -> firstOf(s.matching("org_version", Collections.singletonMap("version", v.get("version")))));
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
