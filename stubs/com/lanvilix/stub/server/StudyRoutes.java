// Part of the clinic stand-in (ClinicServer): the study routes (course types, adverts, courses, teachers), in memory.
package com.lanvilix.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StudyRoutes {
    private StudyRoutes() {
    }

    static void install(ClinicServer s) {
        // course/video categories (collections "course_type", "video_type": id, optionName)
        s.route("api/learning/t_course_api/query_condition", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("courseTypes", s.list("course_type"));
            r.put("videoTypes", s.list("video_type"));
            return r;
        });
        // adverts of a space (collection "advert": space, type, tadverts)
        s.route("api/openplatform/t_advert_space_api/load_by_space", (v, b, u) ->
                s.matching("advert", Collections.singletonMap("space", v.get("space"))));
        // courses (collection "course"), paged, filtered by what the app sends
        s.route("api/learning/t_course_api/list", (v, b, u) -> s.page(courses(s, s.merge(v, b)), v));
        s.route("api/learning/t_course_api/app_package", (v, b, u) ->
                Collections.singletonMap("pageInfo", s.page(courses(s, s.merge(v, b)), v)));
        s.route("api/learning/t_course_api/get_package", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("pageInfo", s.page(courses(s, s.merge(v, b)), v));
            r.put("experts", s.page(experts(s, s.merge(v, b)), v).get("list"));
            return r;
        });
        // the course home: each category with its first courses, and the recommended teachers
        s.route("api/learning/t_course_api/app_index_package", (v, b, u) -> {
            List<Map<String, Object>> options = new ArrayList<>();
            for (Map<String, Object> t : s.collection("course_type")) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("type", t.get("id"));
                o.put("typeName", t.get("optionName"));
                List<Map<String, Object>> c = courses(s, Collections.singletonMap("type", String.valueOf(t.get("id"))));
                o.put("tcourses", c.subList(0, Math.min(4, c.size())));
                options.add(o);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("dictOption", options);
            r.put("experts", experts(s, Collections.singletonMap("isRecommend", "2")));
            return r;
        });
        // search: type 0 courses and teachers, 1 courses, 2 teachers, by keyword
        s.route("api/learning/t_course_api/f/search", (v, b, u) -> {
            Map<String, Object> f = Collections.singletonMap("keyword", v.get("keyword"));
            Map<String, Object> r = new LinkedHashMap<>();
            if (!"2".equals(v.get("type"))) r.put("tcourses", s.page(courses(s, f), v));
            if (!"1".equals(v.get("type"))) r.put("texperts", s.page(experts(s, f), v));
            return r;
        });
        // a course as its user sees it: collected or not; its lessons are the course's "tvideoLists"
        s.route("api/learning/t_course_api/{id}", (v, b, u) -> {
            Map<String, Object> c = new LinkedHashMap<>(s.find("course", v.get("id")));
            c.put("isCollect", !collects(s, ClinicServer.need(u), v.get("id")).isEmpty());
            return c;
        });
        s.route("api/learning/t_course_api/recomment_list", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            List<Map<String, Object>> l = courses(s, Collections.emptyMap());
            l.removeIf(c -> ((List<?>) f.getOrDefault("filterIdList", Collections.emptyList())).contains(String.valueOf(c.get("id"))));
            return s.page(l, v);
        });
        s.counter("api/learning/video_list_api/play/{id}");
        s.route("api/learning/t_course_api/getReward", (v, b, u) -> s.find("course", v.get("id")).getOrDefault("rewardFee", 0));
        s.route("api/learning/collect_api/add", (v, b, u) -> {
            Map<String, Object> c = s.merge(v, b);
            c.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            s.put("collect", c);
            return "true";
        });
        s.route("api/learning/collect_api/cancel/{topicId}", (v, b, u) ->
                s.collection("collect").removeAll(collects(s, ClinicServer.need(u), v.get("topicId"))) ? "true" : "false");
        s.route("api/learning/expert_api/page_list", (v, b, u) -> s.page(experts(s, s.merge(v, b)), v));
    }

    /** Courses matching the app's filter; its sortTag is the order of sortColumn, keyword a text search. */
    static List<Map<String, Object>> courses(ClinicServer s, Map<String, ?> filter) {
        Map<String, Object> f = new LinkedHashMap<>(filter);
        if (f.get("sortTag") != null) f.put("sortModel", f.remove("sortTag"));
        if (f.get("keyword") != null) f.put("keyWord", f.remove("keyword"));
        return s.matching("course", f);
    }

    static List<Map<String, Object>> collects(ClinicServer s, Map<String, Object> user, String topicId) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", String.valueOf(user.get("id")));
        f.put("topicId", topicId);
        return s.matching("collect", f);
    }

    static List<Map<String, Object>> experts(ClinicServer s, Map<String, ?> filter) {
        Map<String, Object> f = new LinkedHashMap<>(filter);
        if (f.get("keyword") != null) f.put("keyWord", f.remove("keyword"));
        return s.matching("expert", f);
    }
}
