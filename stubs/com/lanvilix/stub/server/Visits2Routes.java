// Part of the clinic stand-in server (ClinicServer): online visits part 2 (course packages sent to a patient, manual prescription review, case-circle subjects).
package com.lanvilix.stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collections: "course_package" {orgId, packageName, courses, price} and "course_package_detail"
 * {packageId, courseName, price, originalPrice, totalCount, ...} (an org's packages, put by a run),
 * "course_prescription" (the course orders the app saves).
 */
final class Visits2Routes {
    private Visits2Routes() {
    }

    static void install(ClinicServer s) {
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
}
