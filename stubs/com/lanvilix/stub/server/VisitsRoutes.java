// Part of the clinic stand-in server (ClinicServer): the online-consultation routes (IM data, online flag, doctor audit, inquiries; course packages sent to a patient, an online doctor's patients and their inquiries, manual prescription review, case-circle subjects, agreement prescriptions loaded into an online prescription).
package com.lanvilix.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "im_data" {onlineUserId, imUserId, imToken} (the IM account the backend made for a
 * user; put by a run), "online_user" {userId, onlineStatus}, "identity_auth" {userId, authType,
 * auditStatus}, "online_inquiry" {userId (the doctor), queryType 0/1/2, imUserId, ...},
 * "course_package" {orgId, packageName, courses, price} and "course_package_detail"
 * {packageId, courseName, price, originalPrice, totalCount, ...} (an org's packages, put by a run),
 * "course_prescription" (the course orders the app saves), "review_prescription" {institutionId,
 * prescriptionStatus 1 to grab / 2 grabbed / 4 reviewed, createTime, receiveOrderTimeount, examinerTimeount,
 * detailList, ...} (prescriptions of all clinics sent for manual review, put by a run).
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
        // a user's WeChat binding ("wxbind" {userId, publicObj, openObj, isAttention, openEnable, publicEnable, publicName, publicQrCode}, put by a run)
        s.route("api/base/t_user_wxbind_api/get_enable_auth_status", (v, b, u) -> {
            List<Map<String, Object>> l = s.matching("wxbind", Collections.singletonMap("userId", ClinicServer.need(u).get("id")));
            return l.isEmpty() ? new LinkedHashMap<>() : l.get(0);
        });
        // case-circle subjects ("subject" {createUserId, title}, put by a run), a user's own
        s.route("api/circle/t_subject_api/load_by_entity", (v, b, u) -> s.page(s.matching("subject", s.merge(v, b)), v));
        // the review pool: every clinic's prescriptions, by state and (once grabbed) by reviewer
        s.route("api/medicine/t_review_prescription_api/load_by_entity", (v, b, u) -> {
            ClinicServer.need(u);
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("prescriptionStatus", sent.get("prescriptionStatus"));
            filter.put("userId", sent.get("userId"));
            return s.page(s.matching("review_prescription", filter), v);
        });
        s.route("api/medicine/t_review_prescription_api/graspPrescription", (v, b, u) -> {
            Map<String, Object> review = s.find("review_prescription", v.get("id"));
            if (((Number) review.get("prescriptionStatus")).intValue() != 1) return "false";
            review.put("prescriptionStatus", 2);
            review.put("userId", ClinicServer.need(u).get("id"));
            review.put("graspTime", now());
            return "true";
        });
        s.route("api/medicine/t_review_prescription_api/getLast", (v, b, u) -> review(s, v.get("institutionId")));
        // the reviewed prescription replaces the sent one, which is kept as the source
        s.route("api/medicine/t_review_prescription_api/editReviewPrescription", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> review = s.find("review_prescription", String.valueOf(sent.get("id")));
            if (!review.containsKey("source")) review.put("source", new LinkedHashMap<>(review));
            review.putAll(sent);
            review.put("prescriptionStatus", 4);
            review.put("submitTime", now());
            return "true";
        });
        s.route("api/medicine/t_review_prescription_api/getReviewPrescription", (v, b, u) -> {
            Map<String, Object> review = review(s, v.get("institutionId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("source", review.getOrDefault("source", review));
            r.put("proposal", review);
            return r;
        });
        // the online doctor's patients: the org's, searched by name or phone
        s.route("api/base/t_patient_user_api/load_patient_by_doctor", (v, b, u) -> {
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("orgId", ClinicServer.need(u).get("orgId"));
            filter.put("keyWord", v.get("search") == null || v.get("search").isEmpty() ? null : v.get("search"));
            return s.page(s.matching("patient", filter), v);
        });
        // the doctor's inquiry with an org patient, made on first asking; the patient's IM account is the one
        // the backend made for its online id ("im_data", put by a run)
        s.route("api/base/t_online_inquiry_api/load_by_patient", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("userId", String.valueOf(sent.get("userId")));
            key.put("patientId", sent.get("patientId"));
            List<Map<String, Object>> had = s.matching("online_inquiry", key);
            had.removeIf(i -> !String.valueOf(sent.get("patientId")).equals(String.valueOf(i.get("patientId")))); // matching skips a key the inquiry lacks: one a patient made has no patientId
            if (!had.isEmpty()) return had.get(had.size() - 1);
            List<Map<String, Object>> im = s.matching("im_data", Collections.singletonMap("onlineUserId", sent.get("onlinePatientId")));
            if (im.isEmpty()) throw new ClinicServer.ApiError("400", "患者未绑定");
            Map<String, Object> patient = s.find("patient", String.valueOf(sent.get("patientId")));
            Map<String, Object> user = new LinkedHashMap<>();
            for (String f : new String[]{"id", "userName", "sex", "avatar", "birthday", "phone", "allergy", "pastHistory"}) user.put(f, patient.get(f));
            Map<String, Object> inquiry = new LinkedHashMap<>();
            inquiry.put("userId", Integer.parseInt(String.valueOf(sent.get("userId"))));
            inquiry.put("patientId", sent.get("patientId"));
            inquiry.put("imUserId", Integer.parseInt(String.valueOf(im.get(0).get("imUserId"))));
            inquiry.put("queryType", 0);
            inquiry.put("status", 0);
            inquiry.put("receptionStatus", 0);
            inquiry.put("tpatientUser", user);
            inquiry.put("addtime", now());
            return s.put("online_inquiry", inquiry);
        });
        s.route("api/base/t_online_inquiry_api/load_by_im_user_id", (v, b, u) -> {
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("userId", ClinicServer.need(u).get("id"));
            key.put("imUserId", v.get("imUserId"));
            List<Map<String, Object>> had = s.matching("online_inquiry", key);
            return had.isEmpty() ? null : had.get(had.size() - 1);
        });
        // the lines of an agreement prescription the org can't give as written ("medicine" {medicinalId, status, stock,
        // retailPrice}): missing (-1), off the shelf (0), near expiry (2) or short of the dose (1, with its stock)
        s.route("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list", (v, b, u) -> {
            Object lines = s.find("medicinal_recipe", v.get("pid")).get("recipeDetailList");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : lines instanceof List ? (List<?>) lines : Collections.emptyList()) {
                Map<?, ?> line = (Map<?, ?>) o;
                List<Map<String, Object>> m = s.matching("medicine", Collections.singletonMap("medicinalId", line.get("medicineId")));
                int status = m.isEmpty() ? -1 : ((Number) m.get(0).get("status")).intValue();
                Map<String, Object> state = new LinkedHashMap<>();
                if (status == 1) {
                    Number stock = (Number) m.get(0).get("stock");
                    if (stock == null || stock.doubleValue() >= ((Number) line.get("useOnce")).doubleValue()) continue;
                    state.put("stock", stock.intValue());
                }
                state.put("medicineId", line.get("medicineId"));
                state.put("fullName", line.get("medicinalName"));
                state.put("status", status);
                if (!m.isEmpty()) state.put("retailPrice", m.get(0).get("retailPrice"));
                out.add(state);
            }
            return out;
        });
        // an agreement prescription loaded once more
        s.route("api/medicine/t_medicinal_recipe_api/load_prescription_count", (v, b, u) -> {
            Map<String, Object> r = s.find("medicinal_recipe", v.get("id"));
            r.put("useCount", ((Number) r.getOrDefault("useCount", 0)).intValue() + 1);
            return "true";
        });
        s.route("api/base/t_course_package_api/load_by_entity", (v, b, u) -> s.page(s.matching("course_package", s.merge(v, b)), v));
        s.route("api/base/t_course_package_detail_api/load_all_by_entity", (v, b, u) -> s.matching("course_package_detail", s.merge(v, b)));
        // a course order for a patient: numbered, answered with its number and the patient
        s.route("api/medicine/t_institution_patient_api/save_course_prescription", (v, b, u) -> {
            Map<String, Object> order = s.merge(v, b);
            order.put("orgId", ClinicServer.need(u).get("orgId"));
            order.remove("id");
            s.put("course_prescription", order);
            order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.get("id"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderNo", order.get("orderNo"));
            r.put("patientId", String.valueOf(order.get("patientUserId")));
            return r;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> review(ClinicServer s, String institutionId) {
        List<Map<String, Object>> l = s.matching("review_prescription", Collections.singletonMap("institutionId", institutionId));
        if (l.isEmpty()) throw new ClinicServer.ApiError("400", "处方不存在");
        return l.get(l.size() - 1);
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
