// Part of the clinic backend stand-in (ClinicServer): the certification saves, the org by phone and the order an issued prescription makes.
package com.lanvilix.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The certification screens, the org by phone and the unpaid order of an issued prescription (the area tree is WorkingRoutes'). */
final class OssRoutes {
    private OssRoutes() {
    }

    static void install(ClinicServer s) {
        // the certification screens count a save as done only when it answers "true"
        answerTrue(s, "api/base/t_org_api/f/perfect_clinic_info");
        answerTrue(s, "api/base/t_identity_auth_api/save");
        s.route("api/base/t_org_api/f/load_by_phone", s.routeOf("api/base/t_org_api/current_org"));
        ordered(s, "api/medicine/t_institution_patient_api/save_prescription");
        ordered(s, "api/medicine/t_institution_patient_api/save_patient_prescription");
    }

    /** Issuing a prescription also makes its unpaid order ("prescription_order", id = the orderId answered; an edit's replaces it): the record's patient part, a detail line per medicine sent. */
    @SuppressWarnings("unchecked")
    private static void ordered(ClinicServer s, String path) {
        ClinicServer.Route issue = s.routeOf(path);
        s.route(path, (v, b, u) -> {
            Map<String, Object> r = (Map<String, Object>) issue.handle(v, b, u);
            Map<String, Object> record = s.find("record", String.valueOf(r.get("orderId")));
            Map<String, Object> order = new LinkedHashMap<>(record);
            order.put("patientId", record.get("id")); // the record: its medicines and extra costs are looked up by it
            order.put("userId", record.get("patientUserId")); // the patient's: 收货信息's 患者默认地址 asks for it
            order.put("userName", record.get("patientUserName"));
            order.put("sex", record.get("patientSex"));
            order.put("userPhone", record.get("patientPhone"));
            order.put("birthday", record.get("patientBirthday"));
            order.put("orderType", "1");
            order.put("totalMoney", record.get("totalPrice")); // the prescription's total, as the order's
            order.put("isPay", 0);
            order.put("createUserName", u.get("userName"));
            List<Map<String, Object>> details = new ArrayList<>();
            List<String> types = new ArrayList<>();
            for (Map<String, Object> kind : s.matching("record_medicine", Collections.singletonMap("institutionId", r.get("orderId")))) {
                types.add(String.valueOf(kind.get("medicineType")));
                for (Object d : kind.get("detailList") instanceof List ? (List<?>) kind.get("detailList") : Collections.emptyList()) {
                    Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) d);
                    line.put("medicinalSerialNo", line.get("medicineId"));
                    line.put("medicineType", kind.get("medicineType"));
                    line.put("commodityCount", line.get("saleTotal"));
                    line.put("saleTotal", kind.get("saleTotal") == null ? 1 : kind.get("saleTotal"));
                    line.put("id", r.get("orderId") + "_" + details.size());
                    details.add(line);
                }
            }
            order.put("medicineType", String.join(",", types));
            order.put("detailList", details);
            s.collection("prescription_order").removeAll(s.matching("prescription_order", Collections.singletonMap("id", record.get("id")))); // an edited record's order
            s.put("prescription_order", order);
            r.put("msg", "success"); // the workspace takes the save as done only on this
            return r;
        });
    }

    private static void answerTrue(ClinicServer s, String path) {
        ClinicServer.Route save = s.routeOf(path);
        s.route(path, (v, b, u) -> {
            save.handle(v, b, u);
            return "true";
        });
    }
}
