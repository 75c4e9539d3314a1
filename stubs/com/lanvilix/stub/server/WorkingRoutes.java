// Part of the clinic backend stand-in (ClinicServer): the workbench routes (menu roles, daily figures, notices, direct sale, cashier, refund).
package com.lanvilix.stub.server;

import com.google.gson.Gson;
import com.lanvilix.stub.server.ClinicServer.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collections: "role" (id, permissions: the menu tags the role may open; put by a test for the
 * platform's roles), "advert" (space, type, tadverts), "notice" (userId, title, description, isRead),
 * "medicine_clinic" (orgId, fullName, stock, status, retailPrice: the clinic's medicines),
 * "prescription_order" (created by the sale, with its "detailList"), "qr_paid" (authCode: a
 * customer payment code whose owner confirms the payment; put by a test, else a QR payment stays unpaid),
 * "refund" (the refunds sent).
 */
final class WorkingRoutes {
    private static final Gson GSON = new Gson();

    private WorkingRoutes() {
    }

    static void install(ClinicServer s) {
        installStock(s);
        installStockIn(s);
        installPurchase(s);
        installShared(s);
        s.route("api/base/t_role_api/load_user_menu_role", (v, b, u) -> {
            for (Map<String, Object> role : s.matching("role", Collections.singletonMap("id", ClinicServer.need(u).get("roleId")))) {
                return String.valueOf(role.get("permissions"));
            }
            throw new ClinicServer.ApiError("400", "无角色权限");
        });
        s.route("api/openplatform/t_advert_space_api/load_by_space", (v, b, u) -> s.matching("advert", Collections.singletonMap("space", v.get("space"))));
        // a shared-pharmacy order received by the buyer (or marked delivered by the supplier): completed
        s.route("api/order/t_shared_pharmacy_order_api/confirm_receipt", (v, b, u) -> {
            ClinicServer.need(u);
            s.find("shared_pharmacy_order", v.get("orderId")).put("orderStatus", 5);
            return "true";
        });
        s.route("api/base/user_api/setAppList", (v, b, u) -> {
            ClinicServer.need(u).put("appList", String.valueOf(s.merge(v, b).get("appList")));
            return "true";
        });
        s.route("api/base/statistics_api/report_count", (v, b, u) -> reportCount(s, ClinicServer.need(u)));
        // notices of the user, read (isRead 1) or not
        s.route("api/base/t_notices_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            filter.put("userId", ClinicServer.need(u).get("id"));
            return s.page(s.matching("notice", filter), v);
        });
        s.route("api/base/t_notices_api/already_read", (v, b, u) -> {
            s.find("notice", v.get("id")).put("isRead", 1);
            return "true";
        });
        // direct sale: a new order of type 2 (or the edited one), unpaid, with one detail line per medicine
        s.route("api/order/t_prescription_order_api/drug_sale_type", (v, b, u) -> {
            Map<String, Object> sale = s.merge(v, b);
            Map<String, Object> order = sale.get("id") != null ? s.find("prescription_order", String.valueOf(sale.get("id"))) : new LinkedHashMap<>();
            order.putAll(sale);
            List<Map<String, Object>> details = new ArrayList<>();
            Object lines = order.remove("tprescriptionOrderDetailsList");
            for (Object o : lines instanceof List ? (List<?>) lines : Collections.emptyList()) {
                Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) o);
                Map<String, Object> medicine = s.find("medicine_clinic", String.valueOf(line.get("commodityId")));
                line.put("medicinalSerialNo", medicine.get("id"));
                line.put("medicinalName", medicine.get("fullName"));
                line.put("medicineType", line.get("medicinalType"));
                line.put("price", medicine.get("retailPrice"));
                line.put("retailPrice", medicine.get("retailPrice"));
                line.put("medicineSaleCount", line.get("commodityCount"));
                line.put("medicineTotalSale", line.get("saleTotal"));
                line.put("refundCount", 0);
                details.add(line);
            }
            order.put("detailList", details);
            if (sale.get("id") == null) {
                order.put("orgId", ClinicServer.need(u).get("orgId"));
                order.put("orderType", "2");
                order.put("isPay", 0);
                // paid at the sale when a payment came with it, else collected at the cashier
                if (sale.get("payment") != null) paid(order, number(sale.get("payMoney")), number(sale.get("derateMoney")));
                order.put("identification", 1);
                order.put("createUserName", u.get("userName"));
                order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.put("prescription_order", order);
            }
            for (int i = 0; i < details.size(); i++) details.get(i).put("id", order.get("id") + "_" + i);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("message", "success");
            r.put("resultData", String.valueOf(order.get("id")));
            return r;
        });
        // the clinic's medicines on sale, by type, name part and status, most stock first; each with its medicine's id
        // as medicinalId (its medicineId, or its own id for one the clinic made)
        s.route("api/medicine/medicine_clinic_api/page", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            String name = String.valueOf(filter.getOrDefault("fullName", ""));
            Map<String, Object> exact = new LinkedHashMap<>();
            exact.put("orgId", ClinicServer.need(u).get("orgId"));
            exact.put("typeName", filter.get("typeName"));
            exact.put("status", filter.get("status"));
            exact.put("keyWord", filter.get("keyWord"));
            exact.put("category", filter.get("category"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : s.matching("medicine_clinic", exact)) {
                if (!String.valueOf(m.get("fullName")).contains(name)) continue;
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("medicinalId", m.get("medicineId") != null ? m.get("medicineId") : String.valueOf(m.get("id")));
                out.add(row);
            }
            out.sort((x, y) -> Double.compare(number(y.get("stock")), number(x.get("stock"))));
            return s.page(out, v);
        });
        s.route("api/base/t_org_gathering_api/load_org_gathering_all", (v, b, u) ->
                s.matching("org_gathering", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId"))));
        s.route("api/order/t_prescription_order_api/get_prescription_order_list", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            filter.put("orgId", ClinicServer.need(u).get("orgId"));
            if (filter.get("consultationUserId") != null && !s.matching("patient", Collections.singletonMap("id", filter.get("consultationUserId"))).isEmpty()) {
                filter.put("patientUserId", filter.remove("consultationUserId")); // a patient's record asks as that patient: its orders
            }
            Object refund = filter.remove("isRefund");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : s.matching("prescription_order", filter)) {
                if (refund == null || ((Number) o.getOrDefault("refundMoney", 0)).doubleValue() > 0) orders.add(0, o);
            }
            return s.page(orders, v);
        });
        s.route("api/order/t_prescription_order_api/load_by_id", (v, b, u) -> s.find("prescription_order", v.get("id")));
        s.route("api/order/t_prescription_order_api/delete", (v, b, u) -> s.collection("prescription_order").remove(s.find("prescription_order", v.get("id"))) ? "true" : "false");
        s.route("api/order/t_prescription_order_details_api/load_group_by_entity", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", String.valueOf(s.merge(v, b).get("orderId")));
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> line : details(order)) {
                groups.computeIfAbsent(String.valueOf(line.get("medicineType")), k -> new ArrayList<>()).add(line);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("medicineType", g.getKey());
                group.put("dataList", g.getValue());
                out.add(group);
            }
            return out;
        });
        // the stock check before collecting: per prescription title, the lines whose medicine is missing (-1), off the shelf (0) or short (1)
        s.route("api/medicine/t_institution_patient_api/valid_receivables_medicine", (v, b, u) -> {
            Map<String, List<Map<String, Object>>> problems = new LinkedHashMap<>();
            for (Map<String, Object> line : details(s.find("prescription_order", v.get("orderId")))) {
                Map<String, Object> state = new LinkedHashMap<>();
                List<Map<String, Object>> found = s.matching("medicine_clinic", Collections.singletonMap("id", line.get("medicinalSerialNo")));
                Map<String, Object> m = found.isEmpty() ? null : found.get(0);
                state.put("medicineId", line.get("medicinalSerialNo"));
                state.put("fullName", m == null ? line.get("medicinalName") : m.get("fullName"));
                if (m == null) state.put("status", -1);
                else if ("0".equals(String.valueOf(m.get("status")))) state.put("status", 0);
                else if (((Number) m.get("stock")).doubleValue() < number(line.get("commodityCount")) * number(line.get("saleTotal"))) state.put("status", 1);
                else continue;
                state.put("stock", m == null ? null : m.get("stock"));
                problems.computeIfAbsent(String.valueOf(line.get("medicineType")), k -> new ArrayList<>()).add(state);
            }
            return GSON.toJson(problems);
        });
        // cash or other payment collected at the desk
        s.route("api/order/t_prescription_order_api/receivables", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", v.get("orderId"));
            if (!"0".equals(String.valueOf(order.get("isPay")))) throw new ClinicServer.ApiError("400", "订单已收款");
            order.putAll(s.merge(v, b));
            paid(order, Double.parseDouble(v.get("payMoney")), Double.parseDouble(v.get("derateMoney")));
            return "success";
        });
        // QR pay with the customer's payment code: payment starts (code 4); the customer's confirmation
        // ("qr_paid") marks the order paid, else it stays unpaid, as the order-state polling then shows
        s.route("api/order/t_prescription_order_api/payment", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", v.get("orderId"));
            if (!s.matching("qr_paid", Collections.singletonMap("authCode", v.get("barCode"))).isEmpty()) {
                order.put("payment", "0");
                double derate = Double.parseDouble(v.get("derateMoney"));
                paid(order, number(order.get("totalMoney")) - derate, derate);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 4);
            return r;
        });
        // refund: the lines of the order with what is left to refund, and the refund itself
        Route refundable = (v, b, u) -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> line : details(s.find("prescription_order", v.get("orderId")))) {
                Map<String, Object> r = new LinkedHashMap<>(line);
                r.put("commodityName", line.get("medicinalName"));
                r.put("medicineSerialNo", line.get("medicinalSerialNo"));
                r.put("medicineTotalSale", (int) (number(line.get("commodityCount")) * number(line.get("saleTotal"))));
                r.put("warehousingNo", "");
                groups.computeIfAbsent(String.valueOf(line.get("medicineType")), k -> new ArrayList<>()).add(r);
            }
            return GSON.toJson(groups);
        };
        s.route("api/order/t_prescription_order_details_api/get_refund_medicine_list", refundable);
        s.route("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch", refundable);
        s.route("api/order/t_prescription_order_details_api/get_refund_additional_cost_list", (v, b, u) -> new ArrayList<>());
        // the refund of the counts sent: each line's refunded count grows, the order's refund by price x count at the order's discount
        s.route("api/order/t_clinic_refund_api/refund", (v, b, u) -> {
            Map<String, Object> refund = s.merge(v, b);
            Map<String, Object> order = s.find("prescription_order", String.valueOf(refund.get("porderId")));
            double total = number(order.get("totalMoney")), money = 0;
            for (Object o : (List<?>) refund.get("refundDetailList")) {
                Map<?, ?> item = (Map<?, ?>) o;
                for (Map<String, Object> line : details(order)) {
                    if (!String.valueOf(line.get("id")).equals(String.valueOf(item.get("porderDetailId")))) continue;
                    double count = number(item.get("commodityCount"));
                    if (number(line.get("refundCount")) + count > number(line.get("commodityCount")) * number(line.get("saleTotal"))) {
                        throw new ClinicServer.ApiError("400", "退货数量不能大于购买数量");
                    }
                    line.put("refundCount", (int) (number(line.get("refundCount")) + count));
                    money += number(line.get("price")) * count;
                }
            }
            refund.put("refundMoney", total == 0 ? 0 : money * (total - number(order.get("derateMoney"))) / total);
            refund.put("createUserId", ClinicServer.need(u).get("id"));
            s.put("refund", refund);
            order.put("refundMoney", number(order.get("refundMoney")) + number(refund.get("refundMoney")));
            return "true";
        });
        // the country's areas as a tree (label, value, children: provinces, cities, counties), put by a run
        s.route("api/base/sys_area_info_api/load_all_area", (v, b, u) -> s.collection("area"));
        // an online or patrol doctor's cashier list: the orders they made (createUserName), in any org, by the list's filters
        s.route("api/order/t_prescription_order_api/get_patrol_prescription_order_list", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            filter.put("createUserName", ClinicServer.need(u).get("userName"));
            Object refund = filter.remove("isRefund");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : s.matching("prescription_order", filter)) {
                if (o.containsKey("createUserName") && (refund == null || number(o.get("refundMoney")) > 0)) orders.add(0, o);
            }
            return s.page(orders, v);
        });
        // an order's patient (收货信息 → 患者默认地址: name, phone, address, area ids)
        s.route("api/base/user_api/get_patient_info", (v, b, u) -> s.find("patient", v.get("userId")));
        // a scanned barcode: the platform's standard medicines of that barcode
        s.route("api/medicine/medicine_clinic_api/getByBarCode", (v, b, u) -> {
            List<Map<String, Object>> out = s.matching("platform_medicine", Collections.singletonMap("barCode", v.get("barCode")));
            out.removeIf(m -> !String.valueOf(m.get("barCode")).equals(v.get("barCode")));
            return out;
        });
        installRecipes(s);
    }

    /**
     * Agreement prescriptions (ClinicManagementRoutes' "medicinal_recipe"): a group tab's (the recipe's "groups", the names of its
     * groups), a supplier's (its orgId), and a recipe's lines with the clinic's name, price and unit of each medicine.
     */
    static void installRecipes(ClinicServer s) {
        String recipes = "api/medicine/t_medicinal_recipe_api/";
        s.route(recipes + "get_medicinal_recipe_list_by_group", (v, b, u) -> recipes(s, v, b, u, "groups"));
        s.route(recipes + "get_list", (v, b, u) -> recipes(s, v, b, u, "orgId"));
        s.route("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity", (v, b, u) -> {
            Object lines = s.find("medicinal_recipe", v.get("prescriptionId")).get("recipeDetailList");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : lines instanceof List ? (List<?>) lines : Collections.emptyList()) {
                Map<String, Object> line = whole((Map<String, Object>) o);
                for (Map<String, Object> m : s.matching("medicine_clinic", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")))) {
                    if (!String.valueOf(line.get("medicineId")).equals(String.valueOf(m.get("medicineId")))) continue;
                    line.put("medicinalName", m.get("fullName"));
                    line.put("price", m.get("retailPrice"));
                    line.put("unit", m.get("unit"));
                }
                line.put("medicineTotalSale", Math.round(number(line.get("useOnce"))));
                out.add(line);
            }
            return out;
        });
    }

    /** The recipes whose key (groups: one of its names; orgId) is the one asked, by department, type, kind and keyword; each as a list row. */
    private static Map<String, Object> recipes(ClinicServer s, Map<String, String> v, com.google.gson.JsonObject b, Map<String, Object> u, String key) {
        Map<String, Object> f = s.merge(v, b);
        Map<String, Object> filter = new LinkedHashMap<>();
        for (String k : new String[]{"keshi", "medicineType", "typeId", "keyWord"}) filter.put(k, f.get(k));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.matching("medicinal_recipe", filter)) {
            if (!java.util.Arrays.asList(String.valueOf(r.get(key)).split(",")).contains(String.valueOf(f.get(key)))) continue;
            out.add(ClinicManagementRoutes.recipeView(s, r, u, r.get("id")));
        }
        return s.page(out, v);
    }

    /** The routes of the catalogue, stock, purchasing and shared pharmacy. */
    static void installStock(ClinicServer s) {
        // the catalogue: shelf on/off, a row's fields, a price scale, added or edited medicines
        s.route("api/medicine/medicine_clinic_api/batch_update_status", (v, b, u) -> {
            for (Object id : (List<?>) s.merge(v, b).get("list")) s.find("medicine_clinic", String.valueOf(id)).put("status", Integer.parseInt(v.get("status")));
            return "true";
        });
        s.route("api/medicine/medicine_clinic_api/batch_update_medicine", (v, b, u) -> {
            for (Object o : (List<?>) s.merge(v, b).get("list")) {
                Map<String, Object> change = whole((Map<String, Object>) o);
                change.remove("beforeStock");
                change.values().removeIf(x -> x == null);
                s.find("medicine_clinic", String.valueOf(change.get("id"))).putAll(change);
            }
            return "true";
        });
        s.route("api/medicine/medicine_clinic_api/update_price", (v, b, u) -> {
            double scale = Double.parseDouble(v.get("scale"));
            for (Object id : (List<?>) s.merge(v, b).get("idList")) {
                Map<String, Object> m = s.find("medicine_clinic", String.valueOf(id));
                m.put("retailPrice", Math.round(number(m.get("retailPrice")) * scale * 100) / 100.0);
                m.put("packRetailPrice", Math.round(number(m.get("packRetailPrice")) * scale * 100) / 100.0);
            }
            return "true";
        });
        // the platform's standard library ("platform_medicine": typeName, fullName, barCode, spec, manufacturer; put by a
        // test), by type, name or barcode part and manufacturer part
        s.route("api/medicine/medicine_api/get_list", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            String key = String.valueOf(sent.getOrDefault("keyWord", "")), maker = String.valueOf(sent.getOrDefault("manufacturer", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : s.matching("platform_medicine", Collections.singletonMap("typeName", sent.get("typeName")))) {
                if ((String.valueOf(m.get("fullName")).contains(key) || String.valueOf(m.get("barCode")).contains(key))
                        && String.valueOf(m.get("manufacturer")).contains(maker)) out.add(m);
            }
            return s.page(out, v);
        });
        s.route("api/medicine/medicine_clinic_api/add_platform_medicine", (v, b, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) s.merge(v, b).get("list")) {
                Map<String, Object> m = whole((Map<String, Object>) o);
                if (m.get("typeName") == null) m.put("typeName", v.get("typeName"));
                if (!s.matching("platform_medicine", Collections.singletonMap("id", m.get("id"))).isEmpty()) m.remove("id"); // imported: a new one
                if (m.get("id") != null) {
                    Map<String, Object> old = s.find("medicine_clinic", String.valueOf(m.get("id")));
                    old.putAll(m);
                    out.add(old);
                    continue;
                }
                m.remove("actionType");
                m.put("orgId", ClinicServer.need(u).get("orgId"));
                m.put("status", 1);
                m.putIfAbsent("medicineId", null);
                out.add(s.put("medicine_clinic", m));
                m.put("medicineId", String.valueOf(m.get("id")));
            }
            return out;
        });
    }

    /**
     * Stock-in records ("stock_history": stockStatus 1 stocked, 3 revoked, -1 not stocked yet, with
     * their lines in "stock_detail") and stock takes (the medicine's counted stock; "ledger" lines
     * 盘盈/盘亏 and an "inventory_record").
     */
    static void installStockIn(ClinicServer s) {
        s.route("api/medicine/medicine_clinic_api/warehousing", (v, b, u) -> {
            Map<String, Object> in = s.merge(v, b);
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("orgId", user.get("orgId"));
            record.put("supplierOrgId", in.get("supplierOrgId"));
            record.put("orderId", in.get("orderId"));
            record.put("deliverId", in.get("deliverId"));
            record.put("createUserName", user.get("userName"));
            record.put("stockUserName", user.get("userName"));
            record.put("createTime", now());
            record.put("operateType", 0);
            s.put("stock_history", record);
            double total = 0;
            for (Object o : (List<?>) in.get("commodityParamList")) {
                Map<String, Object> line = whole((Map<String, Object>) o);
                Map<String, Object> m = clinicMedicine(s, user, line);
                m.put("stock", (long) number(m.get("stock")) + (long) number(line.get("count")));
                line.put("stockHistoryId", String.valueOf(record.get("id")));
                line.put("medicineId", m.get("medicineId"));
                line.put("commodityName", line.get("fullName"));
                line.put("typeName", m.get("typeName"));
                line.put("medicineCount", line.get("count"));
                line.put("price", line.get("purchasePrice"));
                s.put("stock_detail", line);
                total += number(line.get("count")) * number(line.get("purchasePrice"));
            }
            record.put("totalPrice", total);
            stockStatus(record, 1);
            if (in.get("deliverId") != null) s.find("deliver_goods", String.valueOf(in.get("deliverId"))).put("orderStatus", 5);
            return String.valueOf(record.get("id"));
        });
        s.route("api/order/t_stock_history_api/load_by_id", (v, b, u) -> s.find("stock_history", v.get("id")));
        s.route("api/order/t_stock_history_api/get_stock_history_list", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            List<String> states = java.util.Arrays.asList(String.valueOf(filter.remove("searchStatus")).split(","));
            filter.put("orgId", ClinicServer.need(u).get("orgId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.matching("stock_history", filter)) {
                if (states.contains(String.valueOf(r.get("stockStatus")))) out.add(0, r);
            }
            return s.page(out, v);
        });
        // a revoke takes the record's counts off the stock again
        s.route("api/order/t_stock_history_api/revoke_warehousing", (v, b, u) -> {
            Map<String, Object> record = s.find("stock_history", v.get("id"));
            if (number(record.get("stockStatus")) != 1) return "false";
            for (Map<String, Object> line : s.matching("stock_detail", Collections.singletonMap("stockHistoryId", v.get("id")))) {
                Map<String, Object> m = clinicMedicine(s, ClinicServer.need(u), line);
                m.put("stock", (long) number(m.get("stock")) - (long) number(line.get("count")));
            }
            stockStatus(record, 3);
            return "true";
        });
        // 药品入库详情: the lines of the org's stocked records (stockStatus 1), newest first, by medicine name part and date
        // range, each with its medicine's units, the stock-in time, count and cost
        s.route("api/order/t_stock_detail_api/pages", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            String key = String.valueOf(f.getOrDefault("keyWord", "")), from = String.valueOf(f.getOrDefault("startTime", ""));
            String to = f.get("endTime") == null ? "\uffff" : f.get("endTime") + "\uffff";
            Map<String, Object> user = ClinicServer.need(u);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> record : s.matching("stock_history", Collections.singletonMap("orgId", user.get("orgId")))) {
                String time = String.valueOf(record.get("createTime"));
                if (number(record.get("stockStatus")) != 1 || time.compareTo(from) < 0 || time.compareTo(to) > 0) continue;
                for (Map<String, Object> line : s.matching("stock_detail", Collections.singletonMap("stockHistoryId", String.valueOf(record.get("id"))))) {
                    if (!String.valueOf(line.get("fullName")).contains(key)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (Map<String, Object> m : s.matching("medicine_clinic", Collections.singletonMap("orgId", user.get("orgId")))) {
                        if (String.valueOf(m.get("medicineId")).equals(String.valueOf(line.get("medicineId")))) row.putAll(m);
                    }
                    row.putAll(line);
                    row.put("warehousingTime", time);
                    row.put("stockCount", line.get("medicineCount"));
                    row.put("stockUnit", row.get("unit") == null ? "" : row.get("unit"));
                    row.put("totalPrice", number(line.get("medicineCount")) * number(line.get("price")));
                    out.add(0, row);
                }
            }
            return s.page(out, v);
        });
        s.route("api/order/t_stock_detail_api/load_all_by_entity", (v, b, u) ->
                s.matching("stock_detail", Collections.singletonMap("stockHistoryId", String.valueOf(s.merge(v, b).get("id")))));
        // a stock take made on the app (inventoryType 1): its record totals the kinds counted and the difference in
        // count, at retail (medicinePrice) and purchase (medicineCost) price
        s.route("api/medicine/t_batch_medicine_clinic_api/take_inventory", (v, b, u) -> {
            Map<String, Object> user = ClinicServer.need(u);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("orgId", user.get("orgId"));
            record.put("createUserName", user.get("userName"));
            record.put("operateId", user.get("id"));
            record.put("operateName", user.get("userName"));
            record.put("inventoryType", 1);
            record.put("createTime", now());
            s.put("inventory_record", record);
            record.put("id", String.valueOf(record.get("id")));
            record.put("inventoryNo", "PD" + record.get("id"));
            double count = 0, price = 0, cost = 0;
            List<?> counted = (List<?>) s.merge(v, b).get("list");
            for (Object o : counted) {
                Map<String, Object> after = whole((Map<String, Object>) o);
                Map<String, Object> m = s.find("medicine_clinic", String.valueOf(after.get("id")));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("orgId", user.get("orgId"));
                line.put("recordId", record.get("id"));
                line.put("medicineId", m.get("id"));
                line.put("commodityName", m.get("fullName"));
                line.put("typeName", m.get("typeName"));
                line.put("beforeCount", m.get("stock"));
                line.put("afterCount", after.get("stock"));
                line.put("optType", "1".equals(v.get("calculation")) ? "盘盈" : "盘亏");
                line.put("createTime", record.get("createTime"));
                s.put("ledger", line);
                double diff = number(after.get("stock")) - number(m.get("stock"));
                count += diff;
                price += diff * number(m.get("retailPrice"));
                cost += diff * number(m.get("purchasePrice"));
                m.put("stock", after.get("stock"));
            }
            record.put("typeCount", counted.size());
            record.put("medicineCount", count);
            record.put("medicinePrice", Math.round(price * 100) / 100.0);
            record.put("medicineCost", Math.round(cost * 100) / 100.0);
            return "true";
        });
        // the org's stock takes, newest first, by date range (createTime), number or medicine name, operator and result
        // (inventoryStatus 1 surplus, -1 loss, 0 balanced)
        s.route("api/medicine/t_inventory_record_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            String from = String.valueOf(f.getOrDefault("startTime", "")), to = f.get("endTime") == null ? "\uffff" : f.get("endTime") + "\uffff";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.matching("inventory_record", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")))) {
                String time = String.valueOf(r.get("createTime"));
                if (time.compareTo(from) < 0 || time.compareTo(to) > 0) continue;
                if (f.get("operateId") != null && !String.valueOf(f.get("operateId")).equals(String.valueOf(r.get("operateId")))) continue;
                if (f.get("inventoryStatus") != null && Math.signum(number(r.get("medicineCount"))) != number(f.get("inventoryStatus"))) continue;
                Map<String, Object> named = new LinkedHashMap<>();
                named.put("recordId", r.get("id"));
                named.put("keyWord", f.get("keyWord"));
                if (f.get("keyWord") != null && !String.valueOf(r.get("inventoryNo")).contains(String.valueOf(f.get("keyWord")))
                        && s.matching("ledger", named).isEmpty()) continue;
                out.add(0, r);
            }
            return s.page(out, v);
        });
        // a stock take's medicines: each one's count before and after, its retail price and the difference's value
        s.route("api/medicine/t_inventory_record_detail_api/load_all_by_entity", (v, b, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> line : s.matching("ledger", Collections.singletonMap("recordId", String.valueOf(s.merge(v, b).get("recordId"))))) {
                Map<String, Object> m = s.find("medicine_clinic", String.valueOf(line.get("medicineId")));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("medicineName", line.get("commodityName"));
                r.put("typeName", line.get("typeName"));
                r.put("beforeStock", line.get("beforeCount"));
                r.put("afterStock", line.get("afterCount"));
                r.put("unitPrice", m.get("retailPrice"));
                r.put("unitNo", m.get("unitNo") == null ? 1 : m.get("unitNo"));
                r.put("unit", m.get("unit"));
                r.put("packUnit", m.get("packUnit"));
                r.put("APPShowSpec", m.get("spec"));
                r.put("countTotalRetailPrice", Math.round((number(line.get("afterCount")) - number(line.get("beforeCount"))) * number(m.get("retailPrice")) * 100) / 100.0);
                out.add(r);
            }
            return out;
        });
        // the day's ledger lines of the org of the given kinds (盘盈/盘亏)
        s.route("api/medicine/t_ledger_info_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : s.matching("ledger", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")))) {
                if (String.valueOf(l.get("createTime")).startsWith(String.valueOf(filter.get("date")))
                        && ((List<?>) filter.get("optTypeList")).contains(l.get("optType"))) out.add(0, l);
            }
            return s.page(out, v);
        });
    }

    /**
     * Suppliers of a clinic ("supplier": clinicOrgId, supplierOrgId, orgName, orgType 2 for one the
     * clinic added, isTop) and the deliveries its suppliers sent ("deliver_goods": orgId of the
     * clinic, orderStatus 5 once received; lines in "deliver_goods_detail" by gid; put by a test), the
     * clinic's purchase orders ("purchase_order", lines in "purchase_order_detail") and their returns
     * ("supplier_refund_order", refundStatus 1 awaiting the supplier's review).
     */
    static void installPurchase(ClinicServer s) {
        s.route("api/base/t_org_api/addClinicSupplier", (v, b, u) -> {
            Map<String, Object> supplier = s.merge(v, b);
            supplier.put("clinicOrgId", ClinicServer.need(u).get("orgId"));
            supplier.put("orgType", 2);
            supplier.put("isTop", 0);
            s.put("supplier", supplier);
            supplier.put("supplierOrgId", supplier.get("id"));
            return "true";
        });
        s.route("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            filter.put("clinicOrgId", ClinicServer.need(u).get("orgId"));
            List<Map<String, Object>> out = s.matching("supplier", filter);
            out.sort((x, y) -> Double.compare(number(y.get("isTop")), number(x.get("isTop"))));
            return s.page(out, v);
        });
        // the clinic's suppliers, each under its org's name
        s.route("api/base/t_clinic_supplier_sale_rel_api/getSupplierList", (v, b, u) -> {
            List<Map<String, Object>> out = s.matching("supplier", Collections.singletonMap("clinicOrgId", ClinicServer.need(u).get("orgId")));
            out.forEach(x -> x.putIfAbsent("supplierOrgName", x.get("orgName")));
            return out;
        });
        s.route("api/base/t_clinic_supplier_sale_rel_api/updateTop", (v, b, u) -> {
            s.find("supplier", v.get("supplierOrgId")).put("isTop", Integer.parseInt(v.get("isTop")));
            return "true";
        });
        s.route("api/order/t_deliver_goods_log_api/get_deliver_goods_list", (v, b, u) -> {
            if ("0".equals(v.get("pageNum"))) v.put("pageNum", "1"); // an order's deliveries ask for page 0: the first
            Map<String, Object> filter = s.merge(v, b);
            filter.put("orgId", ClinicServer.need(u).get("orgId"));
            return s.page(s.matching("deliver_goods", filter), v);
        });
        s.route("api/order/t_deliver_goods_details_api/load_all_history_price", (v, b, u) ->
                s.matching("deliver_goods_detail", Collections.singletonMap("gid", v.get("gid"))));
        // a delivery's lines (发货详情: its gid sent alone as the body)
        s.route("api/order/t_deliver_goods_details_api/load_all_by_entity", (v, b, u) ->
                s.matching("deliver_goods_detail", Collections.singletonMap("gid", v.get("body"))));
        // a delivery (收货管理) or a purchase order (采购历史) received: done (5); one received already is refused
        s.route("api/order/t_deliver_goods_log_api/confirm_receipt", (v, b, u) -> {
            List<Map<String, Object>> delivery = s.matching("deliver_goods", Collections.singletonMap("id", v.get("gid")));
            Map<String, Object> o = delivery.isEmpty() ? s.find("purchase_order", v.get("gid")) : delivery.get(0);
            if (number(o.get("orderStatus")) == 5) throw new ClinicServer.ApiError("400", "订单已收货");
            o.put("orderStatus", 5);
            if (delivery.isEmpty()) o.put("orderStatusStr", "已完成");
            return "true";
        });
        // WeChat pay of an approved, unpaid purchase order: its pay parameters, the order stays unpaid (the stand-in WeChat pays nothing)
        s.route("api/order/base_order_api/purchase_order_payment", (v, b, u) -> {
            Map<String, Object> order = s.find("purchase_order", v.get("orderId"));
            if (number(order.get("orderStatus")) != 0 || !"1".equals(String.valueOf(order.get("approveStatus")))) throw new ClinicServer.ApiError("400", "订单不是待付款状态");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 0);
            r.put("data", StudyRoutes.wxPay(String.valueOf(order.get("id"))));
            return r;
        });
        // a purchase order's remark (tips, shown as orderBak) or its payment vouchers (accountImg, shown as paymentImg)
        s.route("api/order/t_purchase_order_api/save_or_update", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> order = s.find("purchase_order", String.valueOf(sent.get("id")));
            if (sent.get("tips") != null) order.put("orderBak", sent.get("tips"));
            if (sent.get("accountImg") != null) order.put("paymentImg", sent.get("accountImg"));
            return "true";
        });
        // an agreement prescription (ClinicManagementRoutes' "medicinal_recipe") loaded into a purchase: the supplier's commodities of
        // its lines' medicines (the commodity's medicinalId), as many as the line's amount
        s.route("api/medicine/commodity_price_api/get_purchase_commodity", (v, b, u) -> {
            Object lines = s.find("medicinal_recipe", v.get("prescriptionId")).get("recipeDetailList");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : lines instanceof List ? (List<?>) lines : Collections.emptyList()) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("orgId", v.get("supplierOrgId"));
                f.put("medicinalId", ((Map<?, ?>) o).get("medicineId"));
                for (Map<String, Object> c : s.matching("commodity", f)) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    row.put("medicineCount", (long) Math.ceil(number(((Map<?, ?>) o).get("useOnce"))));
                    out.add(row);
                }
            }
            return out;
        });
        // the clinic's purchase orders ("purchase_order", placed through MyRoutes; the supplier's approval,
        // payment and delivery states are put by a test), newest first, by order number part and status
        s.route("api/order/t_purchase_order_api/get_purchase_order_list", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.matching("purchase_order", Collections.singletonMap("purchaseOrgId", filter.get("orgId")))) {
                if (filter.get("orderStatus") != null && !java.util.Arrays.asList(String.valueOf(filter.get("orderStatus")).split(",")).contains(String.valueOf(o.get("orderStatus")))) continue;
                if (!String.valueOf(o.get("id")).contains(String.valueOf(filter.getOrDefault("orderId", "")))) continue;
                o.putIfAbsent("supplierOrgId", o.get("suppilerOrgId"));
                out.add(0, o);
            }
            return s.page(out, v);
        });
        // the clinic's purchase drafts ("purchase_draft": orgId, supplierOrgId; the app makes none, a test puts them),
        // their lines in "purchase_order_detail" by orderId; a draft deleted answers "true"
        s.route("api/order/t_purchase_order_api/load_all_by_entity", (v, b, u) -> s.matching("purchase_draft", s.merge(v, b)));
        s.route("api/order/t_purchase_order_api/delete", (v, b, u) ->
                String.valueOf(s.collection("purchase_draft").removeIf(d -> String.valueOf(d.get("id")).equals(v.get("id")))));
        s.route("api/order/t_purchase_order_details_api/get_purchase_order_detail_list", (v, b, u) -> purchaseLines(s, v.get("orderId")));
        // a return: goods (its lines' counts, at the price bought) or the whole paid money, less what was returned before
        Route refundMoney = (v, b, u) -> {
            Map<String, Object> req = s.merge(v, b);
            Map<String, Object> order = s.find("purchase_order", String.valueOf(req.get("orderId")));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("refundMoney", returned(s, req, order));
            r.put("userCouponId", order.get("userCouponId"));
            return r;
        };
        s.route("api/order/t_supplier_refund_order_api/valid_coupon", refundMoney);
        s.route("api/order/t_supplier_refund_order_api/valid_coupon_all", refundMoney);
        // the return applied for: awaiting the supplier's review, its lines' counts held as applied
        Route apply = (v, b, u) -> {
            Map<String, Object> req = s.merge(v, b);
            Map<String, Object> order = s.find("purchase_order", String.valueOf(req.get("orderId")));
            if (number(order.get("refundReviewStatus")) == 1) throw new ClinicServer.ApiError("400", "退货审核中");
            req.put("totalPrice", returned(s, req, order));
            for (Object o : req.get("refundOrderDetailList") instanceof List ? (List<?>) req.get("refundOrderDetailList") : Collections.emptyList()) {
                Map<?, ?> item = (Map<?, ?>) o;
                Map<String, Object> line = s.find("purchase_order_detail", String.valueOf(item.get("id")));
                line.put("applyRefundCount", (long) number(item.get("refundCount")));
            }
            req.put("orgId", order.get("purchaseOrgId"));
            req.put("receiveOrgName", s.find("org", String.valueOf(order.get("supplierOrgId"))).get("orgName"));
            req.put("refundStatus", 1);
            req.put("appShowState", "待审核");
            req.put("createTime", now());
            order.put("refundReviewStatus", 1);
            return String.valueOf(s.put("supplier_refund_order", req).get("id"));
        };
        s.route("api/order/t_supplier_refund_order_api/apply_refund", apply);
        s.route("api/order/t_supplier_refund_order_api/apply_refund_all", apply);
        // a return's lines: the order's lines it returns, with the count returned and the price bought at
        s.route("api/order/t_supplier_refund_order_detail_api/getByRefundId", (v, b, u) -> {
            Object items = s.find("supplier_refund_order", v.get("refundOrderId")).get("refundOrderDetailList");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : items instanceof List ? (List<?>) items : Collections.emptyList()) {
                Map<String, Object> line = new LinkedHashMap<>(s.find("purchase_order_detail", String.valueOf(((Map<?, ?>) o).get("id"))));
                line.put("refundCount", (long) number(((Map<?, ?>) o).get("refundCount")));
                line.put("price", line.get("sellPrice"));
                out.add(line);
            }
            return out;
        });
        s.route("api/order/t_supplier_refund_order_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> filter = s.merge(v, b);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.matching("supplier_refund_order", Collections.singletonMap("orgId", filter.get("orgId")))) {
                if (String.valueOf(r.get("orderId")).contains(String.valueOf(filter.getOrDefault("orderId", "")))) out.add(0, r);
            }
            return s.page(out, v);
        });
    }

    /**
     * Shared-pharmacy orders ("shared_pharmacy_order": sharedClinicId the supplying clinic,
     * purchaseClinicId the buyer, orderStatus 0 unpaid, 1 paid, 4 shipped, 5 done, 11 refunded;
     * put by a test) and their payment: the supplier's pay types ("shared_pay_config": orgId, payType
     * 1 WeChat, 2 balance, 3 offline, isEnable, isDefault; "shared_pay_offline_config"), its
     * pharmacy settings ("shared_pharmacy_config") and postage ("freight" by orgId); balance pay takes
     * the buyer's "account_balance" with that supplier; a WeChat payment stays unpaid.
     */
    static void installShared(ClinicServer s) {
        // an unpaid or refunded order deleted; its remark (tips → orderBak) or expected delivery time (date) changed
        s.route("api/order/t_shared_pharmacy_order_api/delete", (v, b, u) -> {
            Map<String, Object> order = s.find("shared_pharmacy_order", v.get("id"));
            if (number(order.get("orderStatus")) != 0 && number(order.get("orderStatus")) != 11) throw new ClinicServer.ApiError("400", "订单不可删除");
            return String.valueOf(s.collection("shared_pharmacy_order").remove(order));
        });
        s.route("api/order/t_shared_pharmacy_order_api/save_or_update", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> order = s.find("shared_pharmacy_order", String.valueOf(sent.get("id")));
            if (sent.get("tips") != null) order.put("orderBak", sent.get("tips"));
            if (sent.get("date") != null) order.put("expectedDeliveryTime", sent.get("date"));
            return "true";
        });
        // an order's processing steps ("process_medicine_detail": orderId, typeName; put by a run)
        s.route("api/order/t_process_medicine_detail_api/load_all_by_entity", (v, b, u) ->
                s.matching("process_medicine_detail", Collections.singletonMap("orderId", s.merge(v, b).get("id"))));
        // the receipt printers the platform allows ("equipment": equipmentId, a MAC; put by a run), all or the one asked
        s.route("api/shop/t_tequipmentDetail_detail_api/load_by_entity", (v, b, u) -> {
            if ("0".equals(v.get("pageNum"))) v.put("pageNum", "1");
            return s.page(s.matching("equipment", s.merge(v, b)), v);
        });
        s.route("api/order/t_shared_pharmacy_order_api/deliver_goods", (v, b, u) -> {
            Map<String, Object> delivery = s.merge(v, b);
            Map<String, Object> order = s.find("shared_pharmacy_order", String.valueOf(delivery.get("id")));
            if (number(order.get("orderStatus")) != 1) throw new ClinicServer.ApiError("400", "订单不是待发货状态");
            order.put("expressName", delivery.get("expressName"));
            order.put("expressCode", delivery.get("expressCode"));
            order.put("expressNo", delivery.get("expressNumber"));
            order.put("shipmentTime", now());
            sharedStatus(order, 4);
            return "true";
        });
        // the buyer asks for a refund (审核中); the supplier agrees (1: refunded) or refuses (2)
        s.route("api/order/t_shared_pharmacy_order_api/apply_refund", (v, b, u) -> {
            Map<String, Object> order = s.find("shared_pharmacy_order", v.get("orderId"));
            order.put("isRefund", 1);
            order.put("orderStatusStr", "审核中");
            return "true";
        });
        s.route("api/order/t_shared_pharmacy_order_api/checker_apply_refund", (v, b, u) -> {
            Map<String, Object> order = s.find("shared_pharmacy_order", v.get("orderId"));
            if ("1".equals(v.get("status"))) {
                order.put("isRefund", 2);
                sharedStatus(order, 11);
            } else {
                order.put("isRefund", 0);
                sharedStatus(order, (int) number(order.get("orderStatus")));
            }
            return "true";
        });
        s.route("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id", (v, b, u) -> {
            for (Map<String, Object> o : s.collection("shared_pharmacy_order")) {
                if (String.valueOf(o.get("prescriptionOrderId")).equals(v.get("orderId"))) return o;
            }
            return null;
        });
        // an order's lines by medicine type, each group with its processing steps (none kept here)
        s.route("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id", (v, b, u) -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> line : (List<Map<String, Object>>) s.find("shared_pharmacy_order", v.get("orderId")).getOrDefault("detailList", new ArrayList<>())) {
                groups.computeIfAbsent(String.valueOf(line.get("medicinalType")), k -> new ArrayList<>()).add(line);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (List<Map<String, Object>> lines : groups.values()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("dataList", lines);
                group.put("processDetail", new ArrayList<>());
                out.add(group);
            }
            return out;
        });
        s.route("api/order/t_shared_pharmacy_order_api/load_by_id", (v, b, u) -> s.find("shared_pharmacy_order", v.get("id")));
        s.route("api/base/t_shared_pay_config_api/load_all_pay_type", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tsharedPayConfigList", s.matching("shared_pay_config", Collections.singletonMap("orgId", v.get("orgId"))));
            r.put("tsharedPayOfflineConfigList", s.matching("shared_pay_offline_config", Collections.singletonMap("orgId", v.get("orgId"))));
            return r;
        });
        s.route("api/base/t_shared_pharmacy_config_api/load_by_org_id", (v, b, u) -> {
            List<Map<String, Object>> found = s.matching("shared_pharmacy_config", Collections.singletonMap("orgId", v.get("orgId")));
            return found.isEmpty() ? null : found.get(0);
        });
        s.route("api/order/t_freight_template_api/get_express_list", (v, b, u) ->
                s.matching("freight", Collections.singletonMap("orgId", s.merge(v, b).get("orgId"))));
        // payment of a shared order (orderType 5): balance (5) paid at once from the buyer's balance
        // with the supplier, WeChat QR (1) answered with its pay URL and left unpaid, offline (4x)
        // recorded for the supplier to confirm
        s.route("api/order/base_order_api/payment", (v, b, u) -> {
            Map<String, Object> pay = s.merge(v, b);
            Map<String, Object> order = s.find("shared_pharmacy_order", String.valueOf(pay.get("orderId")));
            double coupon = 0;
            if (pay.get("userCouponId") != null) coupon = number(MyRoutes.tcoupon(s.find("user_coupon", String.valueOf(pay.get("userCouponId")))).get("amount"));
            double money = Math.round((Math.max(0, number(order.get("totalPrice")) - coupon) + number(pay.get("postage"))) * 100) / 100.0;
            int type = (int) number(pay.get("payType"));
            Map<String, Object> r = new LinkedHashMap<>();
            if (type == 5) {
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("type", order.get("sharedClinicId"));
                key.put("orgId", order.get("purchaseClinicId"));
                List<Map<String, Object>> accounts = s.matching("account_balance", key);
                if (accounts.isEmpty() || number(accounts.get(0).get("accountMoney")) < money) throw new ClinicServer.ApiError("400", "余额不足");
                MyRoutes.charge(s, accounts.get(0), -money, 2);
                order.put("isPay", 1);
                order.put("payMoney", money);
                order.put("postage", pay.get("postage"));
                order.put("payTime", now());
                sharedStatus(order, 1);
                r.put("code", 2);
            } else if (type >= 40) {
                order.put("payImg", pay.get("payImg"));
                order.put("payType", type);
                r.put("code", 200);
            } else {
                r.put("code", 4);
                r.put("pay_url", "weixin://wxpay/bizpayurl?pr=" + order.get("id"));
            }
            return r;
        });
        s.route("api/order/base_order_api/unlock_medicine_stock", (v, b, u) -> "true");
    }

    private static void sharedStatus(Map<String, Object> order, int status) {
        order.put("orderStatus", status);
        order.put("orderStatusStr", status == 0 ? "待付款" : status == 1 ? "待发货" : status == 4 ? "已发货" : status == 5 ? "已完成" : "已退款");
    }

    /** The lines of a purchase order ("purchase_order_detail" by orderId), made from the commodities it was placed with on first ask. */
    private static List<Map<String, Object>> purchaseLines(ClinicServer s, String orderId) {
        List<Map<String, Object>> lines = s.matching("purchase_order_detail", Collections.singletonMap("orderId", orderId));
        if (!lines.isEmpty()) return lines;
        Object params = s.find("purchase_order", orderId).get("commodityParams");
        int i = 0;
        for (Object o : params instanceof List ? (List<?>) params : Collections.emptyList()) {
            Map<?, ?> p = (Map<?, ?>) o;
            Map<String, Object> commodity = s.find("commodity", String.valueOf(p.get("commodityId")));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", orderId + "_" + i++);
            line.put("orderId", orderId);
            line.put("commodityId", p.get("commodityId"));
            line.put("commodityName", p.get("commodity"));
            line.put("manufacturer", commodity.get("manufacturer"));
            line.put("commodityCount", (long) number(p.get("buyNum")));
            line.put("sellPrice", commodity.get("sellPrice"));
            line.put("price", commodity.get("sellPrice")); // 采购详情's 单价
            line.put("totalMoney", number(commodity.get("sellPrice")) * number(p.get("buyNum")));
            line.put("totalRefundGoods", 0L);
            lines.add(s.put("purchase_order_detail", line));
        }
        return lines;
    }

    /** The money a return sends back: its lines' counts at their price, or for no lines what was paid and not yet returned. */
    private static double returned(ClinicServer s, Map<String, Object> req, Map<String, Object> order) {
        if (!(req.get("refundOrderDetailList") instanceof List)) return number(order.get("payMoney")) - number(order.get("refundAmount"));
        double money = 0;
        for (Object o : (List<?>) req.get("refundOrderDetailList")) {
            Map<?, ?> item = (Map<?, ?>) o;
            Map<String, Object> line = s.find("purchase_order_detail", String.valueOf(item.get("id")));
            if (number(item.get("refundCount")) > number(line.get("commodityCount")) - number(line.get("totalRefundGoods"))) {
                throw new ClinicServer.ApiError("400", "退货数量不能大于可退数量");
            }
            money += number(line.get("sellPrice")) * number(item.get("refundCount"));
        }
        return Math.round(money * 100) / 100.0;
    }

    /** The org's catalogue entry of a stocked line (by its medicineId, else its id), added to the catalogue when new. */
    private static Map<String, Object> clinicMedicine(ClinicServer s, Map<String, Object> user, Map<String, Object> line) {
        String id = String.valueOf(line.get("medicineId"));
        for (Map<String, Object> m : s.matching("medicine_clinic", Collections.singletonMap("orgId", user.get("orgId")))) {
            if (id.equals(String.valueOf(m.get("medicineId"))) || id.equals(String.valueOf(m.get("id")))) return m;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orgId", user.get("orgId"));
        m.put("medicineId", id);
        m.put("fullName", line.get("fullName"));
        m.put("typeName", line.get("typeName"));
        m.put("retailPrice", line.get("retailPrice"));
        m.put("purchasePrice", line.get("purchasePrice"));
        m.put("stock", 0L);
        m.put("status", 1);
        return s.put("medicine_clinic", m);
    }

    private static void stockStatus(Map<String, Object> record, int status) {
        record.put("stockStatus", status);
        record.put("stockStatusStr", status == 1 ? "已入库" : status == 3 ? "已撤销" : "未入库");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A copy of a map sent in a list, its whole numbers as longs (as merge does at the top level). */
    private static Map<String, Object> whole(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>(m);
        out.replaceAll((k, x) -> x instanceof Double && (Double) x == Math.rint((Double) x) ? (Object) ((Double) x).longValue() : x);
        return out;
    }

    private static void paid(Map<String, Object> order, double payMoney, double derateMoney) {
        order.put("payMoney", payMoney);
        order.put("derateMoney", derateMoney);
        order.put("isPay", payMoney + derateMoney < number(order.get("totalMoney")) - 0.005 ? 2 : 1);
        order.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> details(Map<String, Object> order) {
        Object d = order.get("detailList");
        return d instanceof List ? (List<Map<String, Object>>) d : new ArrayList<>();
    }

    private static double number(Object o) {
        return o == null ? 0 : o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    /** Today's figures of the user's clinic: patients served and money received. */
    private static Map<String, Object> reportCount(ClinicServer s, Map<String, Object> user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Set<Object> patients = new HashSet<>();
        double received = 0;
        for (Map<String, Object> o : s.matching("prescription_order", Collections.singletonMap("orgId", user.get("orgId")))) {
            if (String.valueOf(o.get("createTime")).startsWith(today) && o.get("userName") != null) patients.add(o.get("userName"));
            if (String.valueOf(o.get("payTime")).startsWith(today)) received += number(o.get("payMoney")) - number(o.get("refundMoney"));
        }
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("payMoney", received);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("patientCount", patients.size());
        r.put("orderPriceInfo", price);
        return r;
    }
}
