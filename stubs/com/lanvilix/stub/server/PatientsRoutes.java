// Part of the clinic backend stand-in (ClinicServer): the patients routes (patients, tags, history records, prescriptions), in memory.
package com.lanvilix.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Patients of the caller's org live in collection "patient" (orgId, userName, tags "a,b,"). */
final class PatientsRoutes {
    private PatientsRoutes() {
    }

    static void install(ClinicServer s) {
        // a new patient (no id) or changes to one of the org's patients
        s.route("api/base/user_api/save_or_update_patient", (v, b, u) -> {
            Map<String, Object> p = s.merge(v, b);
            p.put("orgId", ClinicServer.need(u).get("orgId"));
            if (p.get("id") == null) {
                p.remove("id");
                p.putIfAbsent("tags", "");
                p.put("registerTime", String.valueOf(System.currentTimeMillis()));
                return s.put("patient", p);
            }
            Map<String, Object> old = s.find("patient", String.valueOf(p.get("id")));
            old.putAll(p);
            return old;
        });
        s.route("api/base/user_api/get_patient_list", (v, b, u) ->
                s.page(s.matching("patient", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId"))), v));
    }

    static List<Map<String, Object>> patients(ClinicServer s, Map<String, Object> u) {
        return s.matching("patient", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")));
    }
}
