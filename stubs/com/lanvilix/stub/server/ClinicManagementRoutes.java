// Part of the clinic backend stand-in (ClinicServer): the workbench's clinic-management routes (dispensing, agreement prescriptions, courses, staff, chain stores, coins).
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
 * Collections: "prescription_order" (shared with WorkingRoutes; dispensStatus 0/1 and dispensTime are set here);
 * "medicinal_recipe" (agreement prescriptions: orgId, createUserId, pshare 1 on the platform, shareClinic 1 in the
 * clinic, manufacturerOrgId for a manufacturer's, "recipeDetailList"), "recipe_collection" (pid, userId),
 * "manufacturer", "recipe_group" (put by a test); "course_record" (a patient's bought course: orgId, courseName,
 * price, saleTotal, courseCount, completeCount, refundCount, activeCode: the code the patient's WeChat shows for it), "course_code"
 * (detailId, code: the SMS code last sent for a course), "course_check" (a session written off), "course_price" (the clinic's service items), "course_category"
 * (orgId, categoryName; put by a test), "course_package" and "course_package_detail" (shared with VisitsRoutes); "org_user"
 * (the clinic's staff, shared with PatientsRoutes' doctor list), "role" (shared with WorkingRoutes: a role without
 * orgId is the platform's), "role_model" (the modules a role may grant, with their "childlist"; put by a test),
 * "departmental" (id, dptPositionsName; put by a test), "area"; "clinic_chain" (orgId, seatCount:
 * the branch seats a chain bought; put by a test), "chain_child" (parentOrgId, orgId, orgName, status 1 to activate,
 * 2 to bind, 3 bound, 4 stopped; the reports count the orders of branches 3 and 4); "make_money_task" (the platform's tasks), "coin_config" (signInIntegral: coins a
 * daily sign-in gives; amount and intergral: cash for that many coins; put by a test); the user's coins are its
 * "integral", its cash MyRoutes' "wallet".
 */
final class ClinicManagementRoutes {
    private static final Gson GSON = new Gson();

    private ClinicManagementRoutes() {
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
        // agreement prescriptions: the list of a tab (type 4 mine, 1 platform-shared, 2 a manufacturer's, 3 shared in the clinic)
        String recipes = "api/medicine/t_medicinal_recipe_api/";
        s.route(recipes + "get_medicinal_recipe_list", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            Object org = f.get("orgId") != null ? f.get("orgId") : need(u).get("orgId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.matching("medicinal_recipe", filter(f))) {
                String type = String.valueOf(v.get("type"));
                boolean in = "4".equals(type) ? String.valueOf(u.get("id")).equals(String.valueOf(r.get("createUserId")))
                        : "1".equals(type) ? "1".equals(String.valueOf(r.get("pshare")))
                        : "2".equals(type) ? r.get("manufacturerOrgId") != null && (f.get("manufacturerOrgId") == null || String.valueOf(f.get("manufacturerOrgId")).equals(String.valueOf(r.get("manufacturerOrgId"))))
                        : "3".equals(type) && "1".equals(String.valueOf(r.get("shareClinic"))) && String.valueOf(org).equals(String.valueOf(r.get("orgId")));
                if (in) out.add(recipeView(s, r, u, r.get("id")));
            }
            return s.page(out, v);
        });
        s.route(recipes + "load_collection_prescription_list", (v, b, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.matching("recipe_collection", Collections.singletonMap("userId", need(u).get("id")))) {
                for (Map<String, Object> r : s.matching("medicinal_recipe", filter(s.merge(v, b)))) {
                    if (String.valueOf(r.get("id")).equals(String.valueOf(c.get("pid")))) out.add(recipeView(s, r, u, c.get("id")));
                }
            }
            return s.page(out, v);
        });
        s.route(recipes + "collection", (v, b, u) -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("pid", s.find("medicinal_recipe", v.get("pid")).get("id"));
            c.put("userId", need(u).get("id"));
            return String.valueOf(s.put("recipe_collection", c).get("id"));
        });
        s.route(recipes + "cancel_collection", (v, b, u) -> s.collection("recipe_collection").remove(s.find("recipe_collection", v.get("cpid"))) ? "true" : "false");
        s.route(recipes + "share", (v, b, u) -> share(s, v.get("id"), "pshare", 1));
        s.route(recipes + "share_clinic", (v, b, u) -> share(s, v.get("id"), "shareClinic", 1));
        s.route(recipes + "unShare", (v, b, u) -> {
            share(s, v.get("id"), "shareClinic", 0);
            return share(s, v.get("id"), "pshare", 0);
        });
        s.route(recipes + "delete", (v, b, u) -> s.collection("medicinal_recipe").remove(s.find("medicinal_recipe", v.get("id"))) ? "true" : "false");
        // a new prescription or the edit of one: its header fields and its lines
        s.route(recipes + "save_or_update", (v, b, u) -> {
            Map<String, Object> body = s.merge(v, b);
            Map<String, Object> head = new LinkedHashMap<>((Map<String, Object>) body.get("tmedicinalRecipe"));
            Map<String, Object> r = head.get("id") != null ? s.find("medicinal_recipe", String.valueOf(head.get("id"))) : new LinkedHashMap<>();
            head.remove("id");
            r.putAll(head);
            r.put("recipeDetailList", body.get("recipeDetailList"));
            if (r.get("id") == null) {
                r.put("orgId", need(u).get("orgId"));
                r.put("createUserId", u.get("id"));
                r.put("createUserName", u.get("userName"));
                r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.put("medicinal_recipe", r);
            }
            Map<String, Object> ok = new LinkedHashMap<>();
            ok.put("message", "success");
            return ok;
        });
        s.route("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id", (v, b, u) -> {
            Object lines = s.find("medicinal_recipe", v.get("pid")).get("recipeDetailList");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : lines instanceof List ? (List<?>) lines : Collections.emptyList()) {
                Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) o);
                line.put("medicinalSerialNo", line.get("medicineId"));
                out.add(line);
            }
            return out;
        });
        s.route("api/base/t_org_api/get_manufacturer_list", (v, b, u) -> s.list("manufacturer"));
        s.route(recipes + "get_clinic_supplier_org", (v, b, u) -> s.matching("supplier", Collections.singletonMap("clinicOrgId", need(u).get("orgId"))));
        s.route("api/base/t_medicinal_recipe_group_api/load_all_by_entity", (v, b, u) -> s.list("recipe_group"));
        // physiotherapy courses: the sold courses in progress (status 2) or done (1), and a session written off
        s.route("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            Map<String, Object> exact = new LinkedHashMap<>();
            exact.put("orgId", need(u).get("orgId"));
            exact.put("courseName", f.get("courseName"));
            exact.put("keyWord", f.get("keyWord"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.matching("course_record", exact)) {
                boolean done = remaining(r) <= 0;
                if (f.get("status") == null || "0".equals(String.valueOf(f.get("status"))) || ("1".equals(String.valueOf(f.get("status")))) == done) out.add(r);
            }
            return s.page(out, v);
        });
        s.route("api/medicine/t_course_record_api/complete_course", (v, b, u) -> complete(s, s.merge(v, b), u));
        // write-off by a code: the patient's WeChat code of the course (its activeCode), or the SMS code sent for it
        s.route("api/base/sms_api/send_complete_course_code", (v, b, u) -> {
            s.find("course_record", v.get("prescriptionId"));
            s.issueCode(v.get("phone"));
            s.collection("course_code").removeAll(s.matching("course_code", Collections.singletonMap("detailId", v.get("prescriptionId"))));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("detailId", v.get("prescriptionId"));
            c.put("code", s.lastCode(v.get("phone")));
            s.put("course_code", c);
            return "true";
        });
        s.route("api/medicine/t_course_record_api/valid_code", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            return String.valueOf(codeOf(s, f.get("detailId"), "1".equals(String.valueOf(f.get("type"))), f.get("code")));
        });
        s.route("api/medicine/t_course_record_api/weixin_complete_course", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            if (!codeOf(s, f.get("detailId"), true, f.get("activeCode"))) throw new ClinicServer.ApiError("400", "核销码错误");
            return complete(s, f, u);
        });
        s.route("api/medicine/t_course_record_api/sms_complete_course", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            if (!codeOf(s, f.get("detailId"), false, f.get("code"))) throw new ClinicServer.ApiError("400", "验证码错误");
            return complete(s, f, u);
        });
        // a course's write-offs, oldest first
        s.route("api/medicine/t_course_record_api/load_all_by_prescription_id", (v, b, u) ->
                s.matching("course_check", Collections.singletonMap("detailId", s.find("course_record", v.get("prescriptionId")).get("id"))));
        s.route("api/base/t_course_price_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            f.put("orgId", need(u).get("orgId"));
            f.remove("medicineType");
            Object name = f.remove("fullName"); // the online prescription's course search, by part of the name
            List<Map<String, Object>> found = s.matching("course_price", f);
            if (name != null) found.removeIf(c -> !String.valueOf(c.get("courseName")).contains(String.valueOf(name)));
            return s.page(found, v);
        });
        // the clinic's service items and their categories, and its packages (their lines kept as "course_package_detail")
        s.route("api/base/t_course_price_api/save_or_update", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> item = sent.get("id") != null ? s.find("course_price", String.valueOf(sent.get("id"))) : new LinkedHashMap<>();
            sent.remove("id");
            item.putAll(sent);
            if (item.get("id") == null) {
                item.put("orgId", need(u).get("orgId"));
                s.put("course_price", item);
            }
            return "true";
        });
        // the clinic's categories replaced by the list sent
        s.route("api/base/t_course_category_api/batch_save", (v, b, u) -> {
            Object org = need(u).get("orgId");
            s.collection("course_category").removeAll(s.matching("course_category", Collections.singletonMap("orgId", org)));
            for (com.google.gson.JsonElement o : b.getAsJsonArray("list")) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("orgId", org);
                c.put("categoryName", o.getAsJsonObject().get("categoryName").getAsString());
                s.put("course_category", c);
            }
            return "true";
        });
        s.route("api/base/t_course_package_api/delete", (v, b, u) -> {
            Map<String, Object> pack = s.find("course_package", v.get("id"));
            s.collection("course_package_detail").removeAll(s.matching("course_package_detail", Collections.singletonMap("packageId", pack.get("id"))));
            return s.collection("course_package").remove(pack) ? "true" : "false";
        });
        s.route("api/base/t_course_category_api/load_all_by_entity", (v, b, u) -> s.matching("course_category", Collections.singletonMap("orgId", need(u).get("orgId"))));
        s.route("api/base/t_course_package_api/save_or_update", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            List<?> lines = (List<?>) sent.remove("detailList");
            Map<String, Object> pack = sent.get("id") != null ? s.find("course_package", String.valueOf(sent.get("id"))) : new LinkedHashMap<>();
            sent.remove("id");
            pack.putAll(sent);
            if (pack.get("id") == null) {
                pack.put("orgId", need(u).get("orgId"));
                pack.put("status", 1);
                s.put("course_package", pack);
            }
            s.collection("course_package_detail").removeAll(s.matching("course_package_detail", Collections.singletonMap("packageId", pack.get("id"))));
            List<String> names = new ArrayList<>();
            for (Object o : lines) {
                Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) o);
                line.remove("id");
                line.put("packageId", pack.get("id"));
                names.add(String.valueOf(line.get("courseName")));
                s.put("course_package_detail", line);
            }
            pack.put("courses", String.join(",", names));
            return "true";
        });
        // the org's settings changed by its owner
        s.route("api/base/t_org_api/save_or_update", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            for (Map<String, Object> org : s.collection("org_" + need(u).get("id"))) {
                if (String.valueOf(org.get("id")).equals(String.valueOf(f.get("id")))) {
                    f.remove("id");
                    org.putAll(f);
                    return "true";
                }
            }
            throw new ClinicServer.ApiError("400", "机构不存在");
        });
        // staff: the roles a clinic may give, its departments, a member added or edited, a member removed
        s.route("api/base/t_role_api/load_by_user", (v, b, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.collection("role")) {
                if (String.valueOf(r.get("orgId")).equals(String.valueOf(need(u).get("orgId")))) out.add(r);
                if (r.get("orgId") != null) continue;
                Map<String, Object> platform = new LinkedHashMap<>(r);
                platform.put("orgId", 1); // the platform's roles belong to its org, id 1
                out.add(platform);
            }
            return out;
        });
        s.route("api/base/t_departmental_positions_api/load_tree", (v, b, u) -> s.list("departmental"));
        // a clinic's role saved with the modules it grants (the app's JSON, kept as sent and, one JSON text a module, as "roleList"), or deleted
        s.route("api/base/t_role_model_api/load_all_model", (v, b, u) -> s.list("role_model"));
        s.route("api/base/t_role_api/save_or_update", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> role = sent.get("id") != null ? s.find("role", String.valueOf(sent.get("id"))) : new LinkedHashMap<>();
            sent.remove("id");
            sent.remove("roleId");
            role.putAll(sent);
            List<String> granted = new ArrayList<>();
            for (Object module : GSON.fromJson(String.valueOf(sent.get("permissions")), List.class)) granted.add(GSON.toJson(module));
            role.put("roleList", granted);
            if (role.get("id") == null) s.put("role", role);
            return "true";
        });
        s.route("api/base/t_role_api/delete", (v, b, u) -> s.collection("role").remove(s.find("role", v.get("id"))) ? "true" : "false");
        s.route("api/base/user_api/admin_save_or_update_user_info", (v, b, u) -> {
            Map<String, Object> body = s.merge(v, b);
            Map<String, Object> sent = new LinkedHashMap<>((Map<String, Object>) body.get("user"));
            Map<String, Object> member = sent.get("id") != null ? s.find("org_user", String.valueOf(((Number) sent.get("id")).longValue())) : new LinkedHashMap<>();
            sent.remove("id");
            member.putAll(sent);
            member.put("phone", sent.get("loginName"));
            for (Object role : (List<?>) body.getOrDefault("roles", Collections.emptyList())) {
                Map<String, Object> r = s.find("role", String.valueOf(((Number) role).longValue()));
                member.put("roleId", r.get("id"));
                member.put("roleName", r.get("roleName"));
            }
            Object dpts = body.get("dpts");
            for (Object dpt : dpts instanceof List ? (List<?>) dpts : Collections.emptyList()) {
                Map<String, Object> d = s.find("departmental", String.valueOf(((Number) dpt).longValue()));
                member.put("dptId", d.get("id"));
                member.put("dptName", d.get("dptPositionsName"));
            }
            if (member.get("id") == null) {
                member.put("orgId", need(u).get("orgId"));
                s.put("org_user", member);
            }
            return member;
        });
        s.route("api/base/t_user_role_api/delete_role", (v, b, u) ->
                s.collection("org_user").remove(s.find("org_user", String.valueOf(s.merge(v, b).get("userId")))) ? "true" : "false");
        // chain stores: the branches of the user's clinic, its seats left, a branch stopped or started, bound or created
        String chain = "api/base/t_clinic_chain_api/";
        s.route(chain + "queryParentByOrgId", (v, b, u) -> {
            Map<String, Object> parent = new LinkedHashMap<>(s.matching("clinic_chain", Collections.singletonMap("orgId", need(u).get("orgId"))).get(0));
            int used = s.matching("chain_child", Collections.singletonMap("parentOrgId", u.get("orgId"))).size();
            parent.put("surplusSeatCount", ((Number) parent.get("seatCount")).intValue() - used);
            return parent;
        });
        s.route(chain + "queryChildPageList", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("parentOrgId", need(u).get("orgId"));
            filter.put("keyWord", f.get("queryParam"));
            if (!"0".equals(String.valueOf(f.get("status")))) filter.put("status", f.get("status"));
            filter.put("areaId", f.get("areaId"));
            return s.page(s.matching("chain_child", filter), v);
        });
        s.route(chain + "queryChildAreaList", (v, b, u) -> {
            Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
            for (Map<String, Object> c : s.matching("chain_child", Collections.singletonMap("parentOrgId", need(u).get("orgId")))) {
                Map<String, Object> a = areas.computeIfAbsent(String.valueOf(c.getOrDefault("regionName", "其他")), k -> new LinkedHashMap<>());
                a.put("name", String.valueOf(c.getOrDefault("regionName", "其他")));
                a.put("areaId", c.get("areaId"));
                a.put("count", ((Number) a.getOrDefault("count", 0)).intValue() + 1);
                a.put("areaTreeList", new ArrayList<>());
            }
            return new ArrayList<>(areas.values());
        });
        s.route(chain + "stopOrStartClinic", (v, b, u) -> {
            Map<String, Object> c = s.matching("chain_child", Collections.singletonMap("orgId", v.get("orgId"))).get(0);
            c.put("status", "1".equals(v.get("type")) ? 3 : 4);
            return "true";
        });
        s.route("api/base/t_org_api/loadByPhoneForClinic", (v, b, u) -> s.routeOf("api/base/t_org_api/current_org").handle(v, b, u));
        s.route(chain + "queryIsBind", (v, b, u) -> {
            for (Map<String, Object> c : s.matching("chain_child", Collections.singletonMap("orgId", v.get("orgId")))) {
                if (((Number) c.get("status")).intValue() >= 3) return "true";
            }
            return "false";
        });
        s.route(chain + "applyBindClinic", (v, b, u) -> { // the branch named by its org and its owner
            Map<String, Object> owner = s.owner(v.get("orgId")), c = child(s, need(u));
            c.put("orgId", Long.parseLong(v.get("orgId")));
            c.put("orgName", s.find("org_" + owner.get("id"), v.get("orgId")).get("orgName"));
            c.put("userName", owner.get("userName"));
            c.put("phone", owner.get("phone"));
            c.put("status", 2);
            return "true";
        });
        s.route(chain + "createNewClinic", (v, b, u) -> {
            Map<String, Object> c = child(s, need(u));
            c.put("userName", v.get("username"));
            c.put("tempUserName", "md" + c.get("id"));
            c.put("tempUserPassword", Integer.toString(new java.util.Random().nextInt(900000) + 100000));
            c.put("status", 1);
            return c;
        });
        // the chain's reports, from the orders of its bound (or stopped) branches: each branch's takings, debts and refunds,
        // the chain's figure of a kind (1 received, 2 patients, 3 prescriptions, 4 returning patients) today, yesterday, this month
        // and year, the branches ranked by it, and one clinic's patients, orders and takings
        String report = "api/analysis/clinic_report_api/";
        s.route(report + "get_chain_clinic_management_report", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : branches(s, u)) {
                if (f.get("keyWord") != null && !String.valueOf(c.get("orgName")).contains(String.valueOf(f.get("keyWord")))) continue;
                double debt = 0, refund = 0;
                for (Map<String, Object> o : s.matching("prescription_order", Collections.singletonMap("orgId", c.get("orgId")))) {
                    if (within(o.get("createTime"), f) && "2".equals(String.valueOf(o.get("isPay")))) debt += MyRoutes.num(o.get("totalMoney")) - MyRoutes.num(o.get("payMoney")) - MyRoutes.num(o.get("derateMoney"));
                    if (within(o.get("payTime"), f)) refund += MyRoutes.num(o.get("refundMoney"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("orgName", c.get("orgName"));
                row.put("payMoney", figure(s, c.get("orgId"), 1, f));
                row.put("arrearsMoney", debt);
                row.put("refundMoney", refund);
                out.add(row);
            }
            return out;
        });
        s.route(report + "chain_org_data", (v, b, u) -> {
            int type = Integer.parseInt(v.get("type"));
            Map<String, Object> r = new LinkedHashMap<>();
            long now = System.currentTimeMillis();
            String[][] spans = {{"today", day(now)}, {"yesterday", day(now - 24L * 3600 * 1000)}, {"month", day(now).substring(0, 7)}, {"year", day(now).substring(0, 4)}};
            for (String[] span : spans) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("startTime", span[1]);
                f.put("endTime", span[1]);
                double sum = 0;
                for (Map<String, Object> c : branches(s, u)) sum += figure(s, c.get("orgId"), type, f);
                r.put(span[0], sum);
            }
            return r;
        });
        s.route(report + "chain_org_data_rank", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : branches(s, u)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("org_name", c.get("orgName"));
                row.put("data", figure(s, c.get("orgId"), Integer.parseInt(v.get("type")), f));
                out.add(row);
            }
            out.sort((x, y) -> Double.compare((Double) y.get("data"), (Double) x.get("data")));
            return out.subList(0, Math.min(out.size(), f.get("limit") == null ? out.size() : ((Number) f.get("limit")).intValue()));
        });
        s.route(report + "clinic_business_data", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            int count = 0;
            for (Map<String, Object> o : s.matching("prescription_order", Collections.singletonMap("orgId", f.get("orgId")))) {
                if (within(o.get("createTime"), f)) count++;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("patientCount", (int) figure(s, f.get("orgId"), 2, f));
            r.put("orderCount", count);
            r.put("totalMoney", figure(s, f.get("orgId"), 1, f));
            return r;
        });
        // a shared pharmacy's figures: orders placed with it today, and paid ones waiting to be shipped
        s.route("api/analysis/order_api/get_shared_order_info", (v, b, u) -> {
            need(u);
            int today = 0, toShip = 0;
            for (Map<String, Object> o : s.matching("shared_pharmacy_order", Collections.singletonMap("sharedClinicId", v.get("orgId")))) {
                if (String.valueOf(o.get("createTime")).startsWith(day(System.currentTimeMillis()))) today++;
                if ("1".equals(String.valueOf(o.get("orderStatus")))) toShip++;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("todayOrderCount", today);
            r.put("isPayOrderCount", toShip);
            return r;
        });
        // the diagnoses of the org's issued records (by the doctor userId when given) in the period, most frequent first
        s.route("api/base/statistics_api/disease_analysis", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("orgId", f.get("orgId"));
            key.put("createUserId", f.get("userId"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> r : s.matching("record", key)) {
                if (!within(r.get("createTime"), f)) continue;
                for (String d : String.valueOf(r.getOrDefault("illnessResult", "")).split("[,，、]")) {
                    if (!d.trim().isEmpty()) counts.merge(d.trim(), 1, Integer::sum);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("diseaseName", c.getKey());
                row.put("count", c.getValue());
                out.add(row);
            }
            out.sort((x, y) -> (Integer) y.get("count") - (Integer) x.get("count"));
            return s.page(out, v);
        });
        // coins: the task centre's figures, a daily sign-in once a day, coins exchanged for cash at the configured rate
        s.route("api/shop/t_make_money_user_api/clinic/get_make_money_data", (v, b, u) -> {
            Map<String, Object> w = MyRoutes.wallet(s, ((Number) need(u).get("id")).longValue());
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("money", w.get("money"));
            r.put("incomeMoney", w.getOrDefault("incomeMoney", 0.0));
            r.put("taskMoney", s.list("make_money_task"));
            return r;
        });
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        s.route("api/base/user_api/check_sign_in", (v, b, u) -> today.equals(need(u).get("signInDate")) ? "false" : "true");
        s.route("api/base/user_api/sign_in", (v, b, u) -> {
            if (today.equals(need(u).get("signInDate"))) throw new ClinicServer.ApiError("-1002", "已签到");
            u.put("signInDate", today);
            u.put("integral", integral(u) + ((Number) config(s).get("signInIntegral")).intValue());
            return s.routeOf("api/base/user_api/info").handle(v, b, u);
        });
        s.route("api/base/t_money_exchange_api/load_config", (v, b, u) -> config(s));
        s.route("api/base/t_user_wallet_api/integral_convert_money", (v, b, u) -> {
            int coins = Integer.parseInt(v.get("integral"));
            if (coins <= 0 || coins > integral(need(u))) throw new ClinicServer.ApiError("400", "V币不足");
            Map<String, Object> c = config(s), w = MyRoutes.wallet(s, ((Number) u.get("id")).longValue());
            double cash = Math.round(coins * ((Number) c.get("amount")).doubleValue() / ((Number) c.get("intergral")).doubleValue() * 100) / 100.0;
            u.put("integral", integral(u) - coins);
            w.put("money", ((Number) w.get("money")).doubleValue() + cash);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("integral", u.get("integral"));
            r.put("money", w.get("money"));
            return r;
        });
        s.route("api/order/t_prescription_order_api/confirm_dispensing", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", v.get("id"));
            if (!"0".equals(String.valueOf(order.getOrDefault("dispensStatus", 0)))) throw new ClinicServer.ApiError("400", "该订单已发药");
            order.put("dispensStatus", 1);
            order.put("dispensTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return "true";
        });
    }

    /** The list filters a recipe must match: department, medicine type and a keyword. */
    private static Map<String, Object> filter(Map<String, Object> f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("keshi", f.get("keshi"));
        m.put("medicineType", f.get("medicineType") != null ? f.get("medicineType") : f.get("typeName"));
        m.put("keyWord", f.get("keyWord"));
        return m;
    }

    /** A recipe as a list row: its collection by the user (cpresId) and the row id the list uses. */
    static Map<String, Object> recipeView(ClinicServer s, Map<String, Object> r, Map<String, Object> u, Object rowId) {
        Map<String, Object> view = new LinkedHashMap<>(r);
        view.remove("recipeDetailList");
        view.put("id", String.valueOf(rowId));
        view.put("prescriptionId", String.valueOf(r.get("id")));
        for (Map<String, Object> c : s.matching("recipe_collection", Collections.singletonMap("pid", r.get("id")))) {
            if (String.valueOf(c.get("userId")).equals(String.valueOf(need(u).get("id")))) view.put("cpresId", String.valueOf(c.get("id")));
        }
        return view;
    }

    static int integral(Map<String, Object> u) {
        return ((Number) u.getOrDefault("integral", 0)).intValue();
    }

    private static Map<String, Object> config(ClinicServer s) {
        List<Map<String, Object>> c = s.collection("coin_config");
        if (c.isEmpty()) throw new ClinicServer.ApiError("400", "未配置");
        return c.get(0);
    }

    /** A new branch of the user's clinic, when a seat is left. */
    private static Map<String, Object> child(ClinicServer s, Map<String, Object> u) {
        Map<String, Object> parent = s.matching("clinic_chain", Collections.singletonMap("orgId", u.get("orgId"))).get(0);
        if (s.matching("chain_child", Collections.singletonMap("parentOrgId", u.get("orgId"))).size() >= ((Number) parent.get("seatCount")).intValue()) {
            throw new ClinicServer.ApiError("400", "分店数不足");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("parentOrgId", u.get("orgId"));
        return s.put("chain_child", c);
    }

    /** One session of the course (detailId) written off by the user, kept as a "course_check" row (phone: the patient's). */
    private static String complete(ClinicServer s, Map<String, Object> f, Map<String, Object> u) {
        Map<String, Object> r = s.find("course_record", String.valueOf(f.get("detailId")));
        if (remaining(r) <= 0) throw new ClinicServer.ApiError("400", "疗程已完成");
        r.put("completeCount", ((Number) r.getOrDefault("completeCount", 0)).intValue() + 1);
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("detailId", r.get("id"));
        check.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        check.put("phone", r.get("patientPhone"));
        check.put("createUserName", need(u).get("userName"));
        s.put("course_check", check);
        return String.valueOf(r.get("completeCount"));
    }

    /** Whether a code is the course's: its WeChat code (activeCode, from the patient's WeChat) or the SMS code last sent for it. */
    private static boolean codeOf(ClinicServer s, Object detailId, boolean wechat, Object code) {
        String id = String.valueOf(detailId);
        Object held = wechat ? s.find("course_record", id).get("activeCode")
                : s.matching("course_code", Collections.singletonMap("detailId", id)).stream().map(c -> c.get("code")).findFirst().orElse(null);
        return held != null && String.valueOf(held).equals(String.valueOf(code));
    }

    /** The chain's branches whose reports can be seen: bound (3) or stopped (4). */
    private static List<Map<String, Object>> branches(ClinicServer s, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.matching("chain_child", Collections.singletonMap("parentOrgId", need(u).get("orgId")))) {
            if (((Number) c.get("status")).intValue() >= 3) out.add(c);
        }
        return out;
    }

    /** An org's figure of a kind in the period (startTime, endTime): 1 money received less refunds, 2 patients seen, 3 prescriptions, 4 patients seen before it. */
    private static double figure(ClinicServer s, Object orgId, int type, Map<String, Object> period) {
        double received = 0;
        java.util.Set<Object> patients = new java.util.HashSet<>(), returning = new java.util.HashSet<>();
        int prescriptions = 0;
        List<Map<String, Object>> orders = s.matching("prescription_order", Collections.singletonMap("orgId", orgId));
        for (Map<String, Object> o : orders) {
            if (within(o.get("payTime"), period)) received += MyRoutes.num(o.get("payMoney")) - MyRoutes.num(o.get("refundMoney"));
            if (!within(o.get("createTime"), period)) continue;
            if ("1".equals(String.valueOf(o.get("orderType")))) prescriptions++;
            if (o.get("userName") == null) continue;
            patients.add(o.get("userName"));
            for (Map<String, Object> e : orders) {
                if (o.get("userName").equals(e.get("userName")) && String.valueOf(e.get("createTime")).compareTo(String.valueOf(period.get("startTime"))) < 0) returning.add(o.get("userName"));
            }
        }
        return type == 1 ? Math.round(received * 100) / 100.0 : type == 2 ? patients.size() : type == 3 ? prescriptions : returning.size();
    }

    /** Whether a time falls in the period: from its start, up to its end compared at the end's length (a day, month or year ends with its last second). */
    private static boolean within(Object time, Map<String, Object> period) {
        if (time == null) return false;
        String t = String.valueOf(time), end = String.valueOf(period.get("endTime"));
        return t.compareTo(String.valueOf(period.get("startTime"))) >= 0 && t.substring(0, Math.min(t.length(), end.length())).compareTo(end) <= 0;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Sessions of a course left: bought less done less the refunded units' sessions. */
    private static int remaining(Map<String, Object> r) {
        int count = ((Number) r.getOrDefault("courseCount", 0)).intValue(), units = ((Number) r.getOrDefault("saleTotal", 0)).intValue();
        int refunded = units == 0 ? 0 : count / units * ((Number) r.getOrDefault("refundCount", 0)).intValue();
        return count - ((Number) r.getOrDefault("completeCount", 0)).intValue() - refunded;
    }

    private static String share(ClinicServer s, String id, String key, int value) {
        s.find("medicinal_recipe", id).put(key, value);
        return "true";
    }
}
