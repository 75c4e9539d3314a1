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
        installWorkspace(s);
    }

    static void installWorkspace(ClinicServer s) {
        // dictionaries the clinic is set up with: disease names ("disease": name), extra costs ("additional_cost": orgId, additionalName, price)
        s.route("api/medicine/t_disease_info_api/get_all_disease_name", (v, b, u) -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> d : s.collection("disease")) names.add(String.valueOf(d.get("name")));
            return names;
        });
        s.route("api/base/t_org_additional_cost_api/load_by_entity", (v, b, u) ->
                s.page(s.matching("additional_cost", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId"))), v));
        // the org's doctors: the caller and the users put in "org_user" for its org
        s.route("api/base/user_api/getList", (v, b, u) -> {
            List<Map<String, Object>> doctors = new ArrayList<>();
            Map<String, Object> me = new LinkedHashMap<>();
            me.put("id", ClinicServer.need(u).get("id"));
            me.put("userName", u.get("userName"));
            me.put("roleName", u.get("roleName"));
            doctors.add(me);
            doctors.addAll(s.matching("org_user", Collections.singletonMap("orgId", u.get("orgId"))));
            return s.page(doctors, v);
        });
        s.route("api/base/t_clinic_medicine_type_rel_api/load_medicine_type", (v, b, u) ->
                s.matching("medicine_type", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId"))));
    }

    static List<Map<String, Object>> patients(ClinicServer s, Map<String, Object> u) {
        return s.matching("patient", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")));
    }
}
