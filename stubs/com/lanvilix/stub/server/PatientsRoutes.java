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
        // one of the org's patients deleted: gone from its lists
        s.route("api/base/t_patient_user_api/delete", (v, b, u) -> {
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("orgId", ClinicServer.need(u).get("orgId"));
            key.put("id", s.merge(v, b).get("id"));
            return s.collection("patient").removeAll(s.matching("patient", key)) ? "true" : "false";
        });
        installWorkspace(s);
        installRecords(s);
        installTags(s);
        installPrescribing(s);
    }

    /** Stock ("medicine": medicinalId, fullName, stock in pieces, unitNo pieces a box, status) and taboo pairs ("medicine_taboo": medicineName, tabooMedicineName, tabooType 1 反 / 2 畏). */
    static void installPrescribing(ClinicServer s) {
        // per kind, the medicines sent that are off the shelf (0), missing (-1) or short of the quantity (1): its pieces, the count
        // sent (saleTotal) times the medicine's unitNo when it is in boxes (unitType 1)
        s.route("api/medicine/t_institution_patient_api/valid_prescription_info", (v, b, u) -> {
            Map<String, Object> found = new LinkedHashMap<>();
            for (Map.Entry<String, Object> kind : s.merge(v, b).entrySet()) {
                List<Map<String, Object>> bad = new ArrayList<>();
                for (Object o : listOf(kind.getValue())) {
                    Map<String, Object> sent = (Map<String, Object>) o;
                    List<Map<String, Object>> m = s.matching("medicine", Collections.singletonMap("medicinalId", sent.get("medicineId")));
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("medicineId", sent.get("medicineId"));
                    state.put("fullName", sent.get("fullName"));
                    if (m.isEmpty()) state.put("status", -1);
                    else if (((Number) m.get(0).get("status")).intValue() == 0) state.put("status", 0);
                    else if (((Number) m.get(0).get("stock")).doubleValue() < ((Number) sent.get("saleTotal")).doubleValue()
                            * (((Number) sent.getOrDefault("unitType", 0)).intValue() == 1 ? ((Number) m.get(0).getOrDefault("unitNo", 1)).doubleValue() : 1)) {
                        state.put("status", 1);
                        state.put("stock", m.get(0).get("stock"));
                    } else continue;
                    bad.add(state);
                }
                if (!bad.isEmpty()) found.put(kind.getKey(), bad);
            }
            return found.isEmpty() ? "" : new com.google.gson.Gson().toJson(found);
        });
        // a record loaded again (pid): per kind, its lines whose medicine is now missing (-1), off the shelf (0) or short
        // of the line's quantity (1), each with the medicine's current retail price and stock
        s.route("api/medicine/t_institution_patient_api/valid_prescription_medicine", (v, b, u) -> {
            Map<String, Object> found = new LinkedHashMap<>();
            for (Map<String, Object> kind : s.matching("record_medicine", Collections.singletonMap("institutionId", v.get("pid")))) {
                List<Map<String, Object>> bad = new ArrayList<>();
                for (Object o : listOf(kind.get("detailList"))) {
                    Map<String, Object> line = (Map<String, Object>) o;
                    List<Map<String, Object>> m = s.matching("medicine", Collections.singletonMap("medicinalId", line.get("medicineId")));
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("medicineId", line.get("medicineId"));
                    state.put("fullName", line.get("fullName"));
                    if (m.isEmpty()) state.put("status", -1);
                    else if (((Number) m.get(0).get("status")).intValue() == 0) state.put("status", 0);
                    else if (((Number) m.get(0).get("stock")).doubleValue() < Double.parseDouble(String.valueOf(line.getOrDefault("saleTotal", 0)))) state.put("status", 1);
                    else continue;
                    if (!m.isEmpty()) {
                        state.put("retailPrice", m.get(0).get("retailPrice"));
                        state.put("stock", m.get(0).get("stock"));
                    }
                    bad.add(state);
                }
                if (!bad.isEmpty()) found.put(String.valueOf(kind.get("medicineType")), bad);
            }
            return found.isEmpty() ? "" : new com.google.gson.Gson().toJson(found);
        });
        // an issued prescription's patient part, by its id
        s.route("api/medicine/t_institution_patient_api/load_by_id", (v, b, u) -> s.find("record", v.get("id")));
        // pairs of the medicines sent that are 反 or 畏 to each other
        s.route("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo", (v, b, u) -> {
            List<Object> names = new ArrayList<>();
            for (Object kind : listOf(s.merge(v, b).get("list"))) {
                for (Object c : listOf(((Map<String, Object>) kind).get("commodityParamList"))) names.add(((Map<String, Object>) c).get("fullName"));
            }
            List<Map<String, Object>> pairs = new ArrayList<>();
            for (Map<String, Object> t : s.collection("medicine_taboo")) {
                if (names.contains(t.get("medicineName")) && names.contains(t.get("tabooMedicineName"))) pairs.add(t);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("medicineTabooList", pairs);
            r.put("toxicMedicineList", new ArrayList<>());
            return r;
        });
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

    /**
     * Issued prescriptions: the patient part is the record ("record"), each type's medicines a "record_medicine", extra costs "record_cost".
     * A prescription sent flat whose patientId is an issued record of the org (an order's patientId) is that record edited: its patient
     * stays, its parts are replaced.
     */
    static void installRecords(ClinicServer s) {
        ClinicServer.Route issue = (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> record = sent.get("tinstitutionPatient") instanceof Map ? whole((Map<String, Object>) sent.get("tinstitutionPatient")) : flat(s, sent);
            record.remove("id");
            record.put("orgId", ClinicServer.need(u).get("orgId"));
            List<Map<String, Object>> edited = sent.get("tinstitutionPatient") instanceof Map ? Collections.emptyList() : issued(s, u, sent.get("patientId"));
            if (edited.isEmpty()) {
                record.put("status", 0);
                record.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                s.put("record", record);
            } else {
                record.keySet().removeAll(java.util.Arrays.asList("patientId", "patientUserId", "patientUserName"));
                edited.get(0).putAll(record);
                record = edited.get(0);
                s.collection("record_medicine").removeAll(s.matching("record_medicine", Collections.singletonMap("institutionId", record.get("id"))));
                s.collection("record_cost").removeAll(s.matching("record_cost", Collections.singletonMap("orderId", record.get("id"))));
            }
            String id = String.valueOf(record.get("id"));
            record.put("id", id);
            record.put("orderId", id);
            StringBuilder kinds = new StringBuilder();
            if (sent.get("totalPrice") != null) record.put("payPrice", sent.get("totalPrice"));
            for (Object t : listOf(sent.get("tinstitutionPrescriptionList"))) {
                Map<String, Object> m = whole((Map<String, Object>) t);
                m.put("detailList", m.remove("commodityParamList"));
                double price = 0;
                for (Object d : listOf(m.get("detailList"))) { // each medicine also under the names the server answers with
                    Map<String, Object> item = (Map<String, Object>) d;
                    item.put("medicineSerialNo", item.get("medicineId"));
                    item.put("medicinalName", item.get("fullName"));
                    item.put("medicineSaleCount", item.get("saleTotal"));
                    item.put("medicinalType", m.get("medicineType"));
                    // the count of all the doses (the kind's saleTotal), at the clinic's price of the unit sold (unitType 1: boxes)
                    int count = ((Number) item.get("saleTotal")).intValue() * ((Number) m.getOrDefault("saleTotal", 1)).intValue();
                    item.put("medicineTotalSale", count);
                    boolean box = ((Number) item.getOrDefault("unitType", 0)).intValue() == 1;
                    for (Map<String, Object> c : catalogue(s, item)) {
                        item.put("saleUnit", c.get(box ? "packUnit" : "unit"));
                        price += ((Number) c.getOrDefault(box ? "packRetailPrice" : "retailPrice", 0)).doubleValue() * count;
                    }
                }
                m.put("totalPrice", price);
                m.put("institutionId", id);
                s.put("record_medicine", m);
                kinds.append(m.get("medicineType")).append(',');
            }
            record.put("medicineType", kinds.toString());
            for (Object c : listOf(sent.get("tadditionalCostList"))) {
                Map<String, Object> cost = whole((Map<String, Object>) c);
                cost.put("orderId", id);
                s.put("record_cost", cost);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderId", id);
            r.put("patientId", String.valueOf(record.get("patientUserId")));
            return r;
        };
        s.route("api/medicine/t_institution_patient_api/save_prescription", issue);
        s.route("api/medicine/t_institution_patient_api/save_patient_prescription", issue);
        // a patient's records in the caller's org, newest first, narrowed by doctor and department when given
        s.route("api/medicine/t_institution_patient_api/get_patient_list", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("orgId", ClinicServer.need(u).get("orgId"));
            for (String k : new String[]{"patientUserId", "createUserId", "keshi"}) {
                if (sent.get(k) != null && !"".equals(sent.get(k))) filter.put(k, sent.get(k));
            }
            if (sent.get("searchKeyWord") != null && !"".equals(sent.get("searchKeyWord"))) filter.put("keyWord", sent.get("searchKeyWord")); // the history search
            List<Map<String, Object>> list = s.matching("record", filter);
            Collections.reverse(list);
            return s.page(list, v);
        });
        // the patient's last issued prescription in the caller's org (none: no data), its medicines under the names the last-visit loader reads
        s.route("api/medicine/t_institution_patient_api/get_prescription_by_patient", (v, b, u) -> {
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("orgId", ClinicServer.need(u).get("orgId"));
            filter.put("patientUserId", v.get("patientUserId"));
            List<Map<String, Object>> list = s.matching("record", filter);
            if (list.isEmpty()) return null;
            Map<String, Object> last = new LinkedHashMap<>(list.get(list.size() - 1));
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (Map<String, Object> kind : s.matching("record_medicine", Collections.singletonMap("institutionId", last.get("id")))) {
                Map<String, Object> k = new LinkedHashMap<>(kind);
                List<Map<String, Object>> lines = new ArrayList<>();
                for (Object d : listOf(kind.get("detailList"))) {
                    Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) d);
                    line.put("medicinalSerialNo", line.get("medicineId"));
                    line.put("medicineCount", line.get("saleTotal"));
                    line.put("medicineType", kind.get("medicineType"));
                    lines.add(line);
                }
                k.put("detailList", lines);
                kinds.add(k);
            }
            last.put("prescriptionList", kinds);
            return last;
        });
        s.route("api/medicine/t_institution_patient_api/delete", (v, b, u) -> {
            Map<String, Object> record = s.find("record", v.get("id"));
            ClinicServer.need(u);
            return s.collection("record").remove(record) ? "true" : "false";
        });
        // a record's medicines by kind (to edit it, or loaded into a new prescription), each line with the clinic's price, stock
        // and units of its medicine ("medicine_clinic" by id) now
        ClinicServer.Route medicines = (v, b, u) -> {
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (Map<String, Object> kind : s.matching("record_medicine", Collections.singletonMap("institutionId", v.get("institutionId")))) {
                Map<String, Object> k = new LinkedHashMap<>(kind);
                List<Map<String, Object>> lines = new ArrayList<>();
                for (Object d : listOf(kind.get("detailList"))) {
                    Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) d);
                    for (Map<String, Object> m : catalogue(s, line)) {
                        for (String f : new String[]{"retailPrice", "packRetailPrice", "stock", "unitNo", "unit", "packUnit", "equivalent", "weightUnit"}) {
                            if (m.get(f) != null) line.put(f, m.get(f));
                        }
                    }
                    line.putIfAbsent("weightUnit", ""); // as the catalogue's lines read when their medicine has none
                    lines.add(line);
                }
                k.put("detailList", lines);
                kinds.add(k);
            }
            return kinds;
        };
        s.route("api/medicine/t_institution_prescription_api/get_list_by_institution_id", medicines);
        s.route("api/medicine/t_institution_prescription_api/get_institution_medicine_list", medicines);
        // the extra costs of an order (orderId), or of a record (its id sent as patientId)
        s.route("api/base/t_additional_cost_api/load_all_by_entity", (v, b, u) -> {
            Map<String, Object> sent = s.merge(v, b);
            Object id = sent.get("orderId") != null ? sent.get("orderId") : sent.get("patientId");
            return s.matching("record_cost", Collections.singletonMap("orderId", String.valueOf(id)));
        });
        s.route("api/medicine/t_process_medicine_api/load_all_by_entity", (v, b, u) ->
                s.matching("record_process", Collections.singletonMap("orderId", s.merge(v, b).get("id"))));
    }

    /** The org's tags ("tag": orgId, tagName); a patient's tags are its "tags" text "a,b,". */
    static void installTags(ClinicServer s) {
        // each tag as a one-key object: name → its patient count
        s.route("api/base/t_tags_api/load_tag_name_list_by_org_id", (v, b, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.matching("tag", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")))) {
                String name = String.valueOf(t.get("tagName"));
                out.add(Collections.singletonMap(name, tagged(s, u, name).size()));
            }
            return out;
        });
        // the tag is made if new and set on the patients sent (userIds)
        s.route("api/base/t_tags_api/set_user_list_by_tags", (v, b, u) -> {
            String name = v.get("tagName");
            if (name == null || name.trim().isEmpty()) throw new ClinicServer.ApiError("400", "标签名不能为空");
            if (s.matching("tag", tagKey(u, name)).isEmpty()) s.put("tag", tagKey(u, name));
            for (Object id : listOf(s.merge(v, b).get("userIds"))) {
                Map<String, Object> p = s.find("patient", String.valueOf(((Number) id).longValue()));
                if (!tags(p).contains(name)) p.put("tags", p.get("tags") + name + ",");
            }
            return "true";
        });
        s.route("api/base/t_tags_api/set_user_tags", (v, b, u) -> {
            Map<String, Object> p = s.find("patient", v.get("userId"));
            StringBuilder text = new StringBuilder();
            for (Object t : listOf(s.merge(v, b).get("tags"))) text.append(t).append(',');
            p.put("tags", text.toString());
            return "true";
        });
        s.route("api/base/t_tags_api/delete", (v, b, u) -> {
            String name = v.get("tagName");
            s.collection("tag").removeAll(s.matching("tag", tagKey(u, name)));
            for (Map<String, Object> p : tagged(s, u, name)) rename(p, name, null);
            return Collections.singletonMap("msg", "success");
        });
        s.route("api/base/t_tags_api/edit_tag_name", (v, b, u) -> {
            String old = v.get("oldTagName"), name = v.get("newTagName");
            for (Map<String, Object> t : s.matching("tag", tagKey(u, old))) t.put("tagName", name);
            for (Map<String, Object> p : tagged(s, u, old)) rename(p, old, name);
            return "true";
        });
        s.route("api/base/user_api/get_patient_list_by_tag_name", (v, b, u) -> tagged(s, u, v.get("tagName")));
    }

    static Map<String, Object> tagKey(Map<String, Object> u, String name) {
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("orgId", ClinicServer.need(u).get("orgId"));
        k.put("tagName", name);
        return k;
    }

    static List<String> tags(Map<String, Object> p) {
        List<String> out = new ArrayList<>();
        for (String t : String.valueOf(p.get("tags") == null ? "" : p.get("tags")).split(",")) if (!t.trim().isEmpty()) out.add(t);
        return out;
    }

    static List<Map<String, Object>> tagged(ClinicServer s, Map<String, Object> u, String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : patients(s, u)) if (tags(p).contains(name)) out.add(p);
        return out;
    }

    /** Renames a patient's tag, or drops it when the new name is null. */
    static void rename(Map<String, Object> p, String old, String name) {
        StringBuilder text = new StringBuilder();
        for (String t : tags(p)) {
            String now = t.equals(old) ? name : t;
            if (now != null) text.append(now).append(',');
        }
        p.put("tags", text.toString());
    }

    /** A copy of a nested JSON object with its whole numbers as longs, as ClinicServer.merge gives the top level. */
    static Map<String, Object> whole(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>(m);
        for (Map.Entry<String, Object> e : out.entrySet()) {
            if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue())) e.setValue(((Double) e.getValue()).longValue());
        }
        return out;
    }

    /** The org's issued record of this id (none for an id that names no record, e.g. a patient's). */
    static List<Map<String, Object>> issued(ClinicServer s, Map<String, Object> u, Object id) {
        if (id == null || "".equals(id)) return Collections.emptyList();
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("orgId", ClinicServer.need(u).get("orgId"));
        key.put("id", String.valueOf(id));
        return s.matching("record", key);
    }

    /** The patient part of a prescription sent flat (patientId and the illness fields beside the lists), with the stored patient's name, sex, phone and birthday. */
    static Map<String, Object> flat(ClinicServer s, Map<String, Object> sent) {
        Map<String, Object> r = new LinkedHashMap<>(sent);
        r.remove("tinstitutionPrescriptionList");
        r.remove("tadditionalCostList");
        r.put("patientUserId", sent.get("patientId"));
        for (Map<String, Object> p : s.collection("patient")) {
            if (String.valueOf(p.get("id")).equals(String.valueOf(sent.get("patientId")))) {
                r.put("patientUserName", p.get("userName"));
                r.put("patientSex", p.get("sex"));
                r.put("patientPhone", p.get("phone"));
                r.put("patientBirthday", p.get("birthday"));
            }
        }
        return r;
    }

    /** The clinic's medicine ("medicine_clinic" by id) of a record line; none for a line without one. */
    static List<Map<String, Object>> catalogue(ClinicServer s, Map<String, Object> line) {
        return line.get("medicineId") == null ? Collections.<Map<String, Object>>emptyList() : s.matching("medicine_clinic", Collections.singletonMap("id", line.get("medicineId")));
    }

    static List<?> listOf(Object o) {
        return o instanceof List ? (List<?>) o : Collections.emptyList();
    }

    static List<Map<String, Object>> patients(ClinicServer s, Map<String, Object> u) {
        return s.matching("patient", Collections.singletonMap("orgId", ClinicServer.need(u).get("orgId")));
    }
}
