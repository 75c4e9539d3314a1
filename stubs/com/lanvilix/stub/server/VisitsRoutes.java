// Part of the clinic stand-in server (ClinicServer): the online-consultation routes (IM data, online flag, doctor audit, inquiries).
package com.lanvilix.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "im_data" {onlineUserId, imUserId, imToken} (the IM account the backend made for a
 * user; put by a run), "online_user" {userId, onlineStatus}, "identity_auth" {userId, authType,
 * auditStatus}, "online_inquiry" {userId (the doctor), queryType 0/1/2, imUserId, ...}.
 */
final class VisitsRoutes {
    private VisitsRoutes() {
    }

    static void install(ClinicServer s) {
        s.route("api/base/t_online_user_api/f/get_im_data", (v, b, u) -> first(s.matching("im_data", one("onlineUserId", v.get("onlineUserId")))));
        s.route("api/base/t_online_user_api/update_online_status", (v, b, u) -> {
            ClinicServer.need(u);
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("onlineStatus", Integer.parseInt(v.get("onlineStatus")));
            List<Map<String, Object>> mine = s.matching("online_user", one("userId", v.get("userId")));
            if (mine.isEmpty()) {
                values.put("userId", Integer.parseInt(v.get("userId")));
                s.put("online_user", values);
            } else {
                mine.get(0).putAll(values);
            }
            return "true";
        });
        // each inquiry with the time it was made (addtime); one a patient made (put by a run) takes the time it is first listed
        s.route("api/base/t_online_inquiry_api/load_by_entity", (v, b, u) -> {
            List<Map<String, Object>> list = s.matching("online_inquiry", s.merge(v, b));
            for (Map<String, Object> inquiry : list) inquiry.putIfAbsent("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return s.page(list, v);
        });
        s.route("api/base/t_online_inquiry_api/end_inquiry", (v, b, u) -> {
            s.find("online_inquiry", v.get("id")).put("queryType", 2);
            return "true";
        });
        s.route("api/base/t_online_inquiry_api/update_reception_status", (v, b, u) -> {
            s.find("online_inquiry", v.get("id")).put("receptionStatus", Integer.parseInt(v.get("status")));
            return "true";
        });
        s.route("api/base/t_online_inquiry_api/update_status", (v, b, u) -> {
            s.find("online_inquiry", v.get("id")).put("status", Integer.parseInt(v.get("status")));
            return "true";
        });
        s.route("api/order/t_prescription_order_api/load_by_inquiry_id", (v, b, u) -> first(s.matching("prescription_order", one("inquiryId", v.get("inquiryId")))));
        s.route("api/medicine/t_institution_patient_api/load_by_inquiry_id", (v, b, u) -> first(s.matching("institution_patient", one("inquiryId", v.get("inquiryId")))));
        s.route("api/order/t_postage_api/load_all_by_entity", (v, b, u) -> s.matching("postage", s.merge(v, b)));
        // the org's consultation settings: the doctors of the org (tonlineUserList) are put by a run
        s.route("api/base/t_online_org_api/load_by_id", (v, b, u) -> first(s.matching("online_org", one("orgId", v.get("orgId")))));
        s.route("api/base/t_online_org_api/save_or_update", (v, b, u) -> {
            Map<String, Object> set = s.merge(v, b);
            Object orgId = ClinicServer.need(u).get("orgId");
            List<Map<String, Object>> mine = s.matching("online_org", one("orgId", orgId));
            Map<String, Object> org = mine.isEmpty() ? s.put("online_org", new LinkedHashMap<>(one("orgId", orgId))) : mine.get(0);
            List<String> ids = set.get("inquiryUserIds") == null ? new ArrayList<>() : Arrays.asList(String.valueOf(set.get("inquiryUserIds")).split(","));
            String[] costs = set.get("inquiryUserCosts") == null ? new String[0] : String.valueOf(set.get("inquiryUserCosts")).split(",");
            Object users = org.get("tonlineUserList");
            if (users instanceof List) {
                for (Object o : (List<?>) users) {
                    @SuppressWarnings("unchecked") Map<String, Object> user = (Map<String, Object>) o;
                    int i = ids.indexOf(String.valueOf(user.get("userId")));
                    if (i >= 0) {
                        user.put("status", 1);
                        user.put("imageTextPrice", Double.parseDouble(costs[i]));
                    } else if (Integer.valueOf(1).equals(toInt(set.get("isAssignUser")))) {
                        user.put("status", 0);
                    }
                }
            }
            set.remove("inquiryUserIds");
            set.remove("inquiryUserCosts");
            org.putAll(set);
            return "true";
        });
        // the org's inquiry forms ("online_issue" {orgId, issueId, issueName, tonlineQuestions [{name, type, tonlineOptions [{content}]}]},
        // put by a run), or the one of issueId
        s.route("api/circle/t_online_issue_org_api/f/load_issue_org", (v, b, u) -> s.matching("online_issue", s.merge(v, b)));
        // QR codes of the org's (or a doctor's) card: made by the backend, put by a run
        s.route("api/openplatform/qr_code_api/online_qr_code", (v, b, u) -> first(s.matching("qr_code", s.merge(v, b))));
        s.route("api/openplatform/qr_code_api/admin_clinic_template_bind_qrcode", (v, b, u) -> first(s.matching("qr_code", s.merge(v, b))));
        // orders of online consultations (patients' orders, put by a run) of the caller's org
        // the org's order list and an order by id are WorkingRoutes' (one "prescription_order" collection)
        s.route("api/order/t_prescription_order_api/cancel_order", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", v.get("id"));
            order.put("orderStatus", 3); // cancelled: no tab lists it but 全部
            order.put("orderStatusStr", "已取消");
            order.put("isRem", 0);
            return "true";
        });
        s.route("api/order/t_prescription_order_api/delete_order", (v, b, u) -> s.collection("prescription_order").remove(s.find("prescription_order", v.get("id"))) ? "true" : "false");
        s.route("api/order/t_prescription_order_api/deliver_goods", (v, b, u) -> {
            Map<String, Object> order = s.find("prescription_order", v.get("orderId"));
            order.put("expressName", v.get("expressName"));
            order.put("expressCode", v.get("expressCode"));
            order.put("expressNo", v.get("expressNo"));
            order.put("orderStatus", 4);
            order.put("orderStatusStr", "待收货");
            return "true";
        });
        // quick replies: each user's own
        s.route("api/base/t_online_auto_reply_api/save_or_update", (v, b, u) -> {
            Map<String, Object> reply = s.merge(v, b);
            if (reply.get("id") != null) {
                s.find("online_auto_reply", String.valueOf(reply.get("id"))).putAll(reply);
                return "true";
            }
            reply.put("userId", ClinicServer.need(u).get("id"));
            s.put("online_auto_reply", reply);
            return "true";
        });
        s.route("api/base/t_online_auto_reply_api/delete", (v, b, u) -> s.collection("online_auto_reply").remove(s.find("online_auto_reply", v.get("id"))) ? "true" : "false");
        s.route("api/base/t_online_auto_reply_api/get_use_auto_reply", (v, b, u) -> s.matching("online_auto_reply", one("userId", ClinicServer.need(u).get("id"))));
        s.route("api/base/t_online_auto_reply_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            f.put("userId", ClinicServer.need(u).get("id"));
            return s.page(s.matching("online_auto_reply", f), v);
        });
        // shared-pharmacy orders of online doctors' prescriptions (put by a run): the creator's, by status
        s.route("api/order/t_shared_pharmacy_order_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            f.put("orderStatus", f.remove("status"));
            return s.page(s.matching("shared_pharmacy_order", f), v);
        });
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Object first(List<Map<String, Object>> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    private static Integer toInt(Object o) {
        return o == null ? null : ((Number) o).intValue();
    }
}
