// Part of the clinic backend stand-in (ClinicServer): workbench part 2 routes (dispensing, agreement prescriptions, courses, staff, chain stores, coins).
package com.lanvilix.stub.server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.stub.server.ClinicServer.need;

/**
 * Collections: "prescription_order" (shared with WorkingRoutes; dispensStatus 0/1 and dispensTime are set here).
 */
final class Working2Routes {
    private static final Gson GSON = new Gson();

    private Working2Routes() {
    }

    static void install(ClinicServer s) {
        // the org's order list (WorkingRoutes') also filters by payStatus: the isPay values asked for, comma-joined
        String list = "api/order/t_prescription_order_api/get_prescription_order_list";
        ClinicServer.Route orders = s.routeOf(list);
        s.route(list, (v, b, u) -> {
            if (b == null || !b.has("payStatus") || b.get("payStatus").isJsonNull()) return orders.handle(v, b, u);
            List<String> paid = java.util.Arrays.asList(b.remove("payStatus").getAsString().split(","));
            Map<String, String> all = new java.util.HashMap<>(v);
            all.put("pageNum", "1");
            all.put("pageSize", String.valueOf(Integer.MAX_VALUE));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) ((Map<?, ?>) orders.handle(all, b, u)).get("list")) {
                if (paid.contains(String.valueOf(((Map<?, ?>) o).get("isPay")))) out.add((Map<String, Object>) o);
            }
            return s.page(out, v);
        });
        // dispensing: the paid orders of the clinic counted by dispensing state, their lines by medicine type, dispensed once
        s.route("api/order/t_prescription_order_api/order_dispensing_count", (v, b, u) -> {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> o : s.matching("prescription_order", Collections.singletonMap("orgId", need(u).get("orgId")))) {
                if ("0".equals(String.valueOf(o.get("isPay")))) continue;
                counts.merge(((Number) o.getOrDefault("dispensStatus", 0)).intValue(), 1, Integer::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dispensStatus", c.getKey());
                m.put("orderCount", c.getValue());
                out.add(m);
            }
            return out;
        });
        s.route("api/order/t_prescription_order_details_api/load_all_by_entity", (v, b, u) -> {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            Object lines = s.find("prescription_order", String.valueOf(s.merge(v, b).get("orderId"))).get("detailList");
            for (Object o : lines instanceof List ? (List<?>) lines : Collections.emptyList()) {
                groups.computeIfAbsent(String.valueOf(((Map<?, ?>) o).get("medicineType")), k -> new ArrayList<>()).add(o);
            }
            return GSON.toJson(groups);
        });
        s.route("api/order/t_prescription_order_api/confirm_dispensing", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", v.get("id"));
            if (!"0".equals(String.valueOf(order.getOrDefault("dispensStatus", 0)))) throw new ClinicServer.ApiError("400", "该订单已发药");
            order.put("dispensStatus", 1);
            order.put("dispensTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return "true";
        });
    }
}
