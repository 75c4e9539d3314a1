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
            if (u != null && v.get("keyword") != null) { // the user's search words, each once, the latest last
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("userId", String.valueOf(u.get("id")));
                h.put("keyword", v.get("keyword"));
                s.collection("search_history").removeAll(s.matching("search_history", h));
                s.put("search_history", h);
            }
            Map<String, Object> f = Collections.singletonMap("keyword", v.get("keyword"));
            Map<String, Object> r = new LinkedHashMap<>();
            if (!"2".equals(v.get("type"))) r.put("tcourses", s.page(courses(s, f), v));
            if (!"1".equals(v.get("type"))) r.put("texperts", s.page(experts(s, f), v));
            return r;
        });
        // a course as its user sees it: collected or not; its lessons are the course's "tvideoLists", each charged as the
        // course where it has no price of its own, and bought with it
        s.route("api/learning/t_course_api/{id}", (v, b, u) -> {
            Map<String, Object> c = new LinkedHashMap<>(s.find("course", v.get("id")));
            c.put("isCollect", !collects(s, ClinicServer.need(u), v.get("id")).isEmpty());
            Map<String, Object> paid = new LinkedHashMap<>();
            paid.put("userId", String.valueOf(u.get("id")));
            paid.put("courseId", c.get("id"));
            paid.put("status", 1);
            if (!s.matching("video_order", paid).isEmpty()) c.put("isPay", 1);
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (Object o : c.get("tvideoLists") instanceof List ? (List<?>) c.get("tvideoLists") : Collections.emptyList()) {
                Map<String, Object> l = new LinkedHashMap<>((Map<String, Object>) o);
                for (String k : new String[]{"isCharge", "videoPrice", "videoVipPrice", "rewardFee"}) l.putIfAbsent(k, c.get(k));
                if (Integer.valueOf(1).equals(c.get("isPay"))) l.put("isPay", 1);
                lessons.add(l);
            }
            c.put("tvideoLists", lessons);
            return c;
        });
        s.route("api/learning/t_course_api/recomment_list", (v, b, u) -> {
            Map<String, Object> f = s.merge(v, b);
            List<Map<String, Object>> l = courses(s, Collections.emptyMap());
            l.removeIf(c -> ((List<?>) f.getOrDefault("filterIdList", Collections.emptyList())).contains(String.valueOf(c.get("id"))));
            return s.page(l, v);
        });
        s.counter("api/learning/video_list_api/play/{id}");
        // a lesson (one of a course's "tvideoLists") with its video: its URL, or its VOD video id
        s.route("api/learning/video_list_api/load_by_id", (v, b, u) -> {
            for (Map<String, Object> c : s.collection("course")) {
                for (Object l : c.get("tvideoLists") instanceof List ? (List<?>) c.get("tvideoLists") : Collections.emptyList()) {
                    if (String.valueOf(((Map<?, ?>) l).get("id")).equals(v.get("id"))) return l;
                }
            }
            throw new ClinicServer.ApiError("400", "视频不存在");
        });
        // Aliyun VOD's play auth of a video id (an outside service): the video id with an auth to play it
        s.route("api/learning/t_aliyun_video_api/get_play_auth", (v, b, u) -> {
            ClinicServer.need(u);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("videoMeta", Collections.singletonMap("videoId", v.get("videoId")));
            // The play auth is only the Base64 of a random UUID made on each call, while Aliyun
            // VOD issues a real play auth for the given video, which its player needs before it
            // can fetch that video.
            r.put("playAuth", java.util.Base64.getEncoder().encodeToString(java.util.UUID.randomUUID().toString().getBytes()));
            return r;
        });
        // a tap on the recommended goods of a course or article ("learning_shop_rel": learningType, learningId, forwardType...)
        s.route("api/learning/t_learning_api/learning_shop_rel", (v, b, u) -> {
            Map<String, Object> rel = s.merge(v, b);
            rel.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            s.put("learning_shop_rel", rel);
            return "true";
        });
        s.route("api/learning/t_course_api/getReward", (v, b, u) -> s.find("course", v.get("id")).getOrDefault("rewardFee", 0));
        s.route("api/learning/collect_api/add", (v, b, u) -> {
            Map<String, Object> c = s.merge(v, b);
            c.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            s.put("collect", c);
            return "true";
        });
        s.route("api/learning/collect_api/cancel/{topicId}", (v, b, u) ->
                s.collection("collect").removeAll(collects(s, ClinicServer.need(u), v.get("topicId"))) ? "true" : "false");
        // buying a course: the user's usable coupons, the order (price less the coupon, not below 0) and its payment;
        // an order of 0 is settled at once (code 1), any other gets WeChat pay parameters and stays unpaid
        // the best usable coupon (get_maximum_user_coupons) is MyRoutes' route
        s.route("api/learning/t_course_api/video_pay_order", (v, b, u) -> {
            Map<String, Object> course = s.find("course", v.get("courseId"));
            double amount = num(course.get("videoPrice"));
            Map<String, Object> order = new LinkedHashMap<>();
            if (v.get("couponId") != null) {
                Map<String, Object> coupon = s.find("user_coupon", v.get("couponId"));
                if (!usableCoupons(s, ClinicServer.need(u)).contains(coupon)) throw new ClinicServer.ApiError("400", "优惠券不可用");
                amount -= num(tcoupon(coupon).get("amount"));
                order.put("couponId", coupon.get("id"));
            }
            order.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            order.put("courseId", course.get("id"));
            order.put("amount", Math.max(0, Math.round(amount * 100) / 100.0));
            order.put("status", 0);
            return Collections.singletonMap("orderid", String.valueOf(s.put("video_order", order).get("id")));
        });
        s.route("api/learning/t_course_api/create_order_pay", (v, b, u) -> {
            Map<String, Object> order = s.find("video_order", v.get("orderId"));
            Map<String, Object> r = new LinkedHashMap<>();
            if (num(order.get("amount")) == 0) {
                order.put("status", 1);
                if (order.get("couponId") != null) s.find("user_coupon", String.valueOf(order.get("couponId"))).put("status", 2);
                r.put("code", 1);
                return r;
            }
            Map<String, Object> wx = new LinkedHashMap<>();
            // These WeChat app-pay parameters carry fixed appid, partnerid and sign values. WeChat
            // Pay's own parameters have a sign computed over the other fields with the merchant
            // key, so a real WeChat client would refuse to pay with these.
            wx.put("appid", "wx-standin");
            wx.put("partnerid", "standin");
            wx.put("prepayid", "prepay-" + order.get("id"));
            wx.put("noncestr", String.valueOf(order.get("id")));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", "standin");
            r.put("code", 0);
            r.put("data", new com.google.gson.Gson().toJson(wx));
            return r;
        });
        // course comments (collection "course_comment"), their replies ("course_reply") and likes ("course_like")
        s.route("api/learning/comment_api/list", (v, b, u) -> {
            Map<String, Object> p = s.page(s.matching("course_comment", v.get("topicId") != null ? Collections.singletonMap("topicId", v.get("topicId"))
                    : Collections.singletonMap("fromUid", String.valueOf(ClinicServer.need(u).get("id")))), v); // no topic: the user's own, with their course
            List<Map<String, Object>> views = new ArrayList<>();
            for (Object o : (List<?>) p.get("list")) {
                Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
                List<Map<String, Object>> likes = s.matching("course_like", Collections.singletonMap("topicId", String.valueOf(c.get("id"))));
                c.put("likeNum", likes.size());
                c.put("isLike", u != null && likes.stream().anyMatch(l -> String.valueOf(u.get("id")).equals(String.valueOf(l.get("userId")))));
                c.put("replyList", s.matching("course_reply", Collections.singletonMap("commentId", String.valueOf(c.get("id")))));
                if (v.get("topicId") == null) c.put("video", s.matching("course", Collections.singletonMap("id", c.get("topicId"))).stream().findFirst().orElse(null));
                views.add(c);
            }
            p.put("list", views);
            return p;
        });
        s.route("api/learning/comment_api/add", (v, b, u) -> {
            Map<String, Object> c = s.merge(v, b);
            if (String.valueOf(c.get("content")).trim().isEmpty()) throw new ClinicServer.ApiError("400", "评论内容不能为空");
            c.put("fromUid", String.valueOf(ClinicServer.need(u).get("id")));
            c.put("createTime", String.valueOf(System.currentTimeMillis()));
            s.put("course_comment", c);
            return "true";
        });
        s.route("api/learning/comment_api/add_reply", (v, b, u) -> {
            Map<String, Object> r = s.merge(v, b);
            s.find("course_comment", String.valueOf(r.get("commentId")));
            r.put("fromUid", String.valueOf(ClinicServer.need(u).get("id")));
            s.put("course_reply", r);
            return "true";
        });
        s.route("api/learning/like_api/like", (v, b, u) -> {
            Map<String, Object> l = s.merge(v, b);
            l.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            l.put("topicId", String.valueOf(l.get("topicId")));
            if (!s.matching("course_like", l).isEmpty()) return "false";
            s.put("course_like", l);
            return "true";
        });
        s.route("api/learning/like_api/cancel/{topicId}/{userId}", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("topicId", v.get("topicId"));
            f.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            return s.collection("course_like").removeAll(s.matching("course_like", f)) ? "true" : "false";
        });
        // live sessions (collection "live"), the user's sign-ups ("live_sign") and white list ("live_white_list": liveId, userId)
        s.route("api/learning/t_live_api/load_by_show_entity", (v, b, u) -> s.page(s.list("live"), v));
        s.route("api/learning/t_live_api/load_by_id_more", (v, b, u) -> {
            Map<String, Object> live = new LinkedHashMap<>(s.find("live", v.get("id")));
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("liveId", String.valueOf(live.get("id")));
            f.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            f.put("isPay", 1);
            if (!s.matching("live_sign", f).isEmpty()) live.put("isPay", 1);
            return live;
        });
        s.route("api/learning/t_live_api/isWhiteListForLive", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("liveId", v.get("liveId"));
            f.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            return s.matching("live_white_list", f).isEmpty() ? "false" : "true";
        });
        s.route("api/learning/t_live_sign_api/f/save_live_sign", (v, b, u) -> {
            Map<String, Object> live = s.find("live", String.valueOf(s.merge(v, b).get("liveId")));
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("liveId", String.valueOf(live.get("id")));
            sign.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            sign.put("liveTitle", live.get("title"));
            sign.put("totalPrice", num(live.get("signCost")));
            sign.put("isPay", num(live.get("signCost")) == 0 ? 1 : 0);
            s.put("live_sign", sign);
            Map<String, Object> order = new LinkedHashMap<>(sign);
            order.put("liveSignId", sign.get("id"));
            order.put("orderId", "L" + sign.get("id"));
            return order;
        });
        // paying a live sign-up (orderId "L" + its id): a paid one is settled (code 1), any other gets WeChat pay parameters
        // and stays unpaid
        s.route("api/learning/t_live_sign_api/f/create_order_pay", (v, b, u) -> {
            Map<String, Object> sign = s.find("live_sign", String.valueOf(v.get("orderId")).substring(1));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", sign.get("isPay"));
            if (num(sign.get("isPay")) != 1) r.put("data", wxPay("prepay-l" + sign.get("id")));
            return r;
        });
        // meetings (collection "meeting"): a sign-up needs the SMS code sent to its phone ("meeting_code"), takes seats up to
        // maxNumber; a free one is paid at once, a paid one gets WeChat pay parameters and stays unpaid
        s.route("api/learning/t_meeting_api/load_by_show_entity", (v, b, u) -> s.page(s.list("meeting"), v));
        s.route("api/learning/t_meeting_api/f/load_by_id", (v, b, u) -> s.find("meeting", v.get("id")));
        s.route("api/learning/t_meeting_sign_api/f/send_meeting_verification_code", (v, b, u) -> {
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("phone", v.get("phone"));
            code.put("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            s.put("meeting_code", code);
            return "true";
        });
        s.route("api/learning/t_meeting_sign_api/f/save_meeting_sign", (v, b, u) -> {
            Map<String, Object> sign = s.merge(v, b);
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("phone", sign.get("phone"));
            code.put("code", v.get("captcha"));
            if (s.matching("meeting_code", code).isEmpty()) throw new ClinicServer.ApiError("400", "验证码错误");
            Map<String, Object> meeting = s.find("meeting", String.valueOf(sign.get("meetingId")));
            long seats = (long) num(meeting.get("actualNumber")) + (long) num(sign.get("peopleNumber"));
            if (seats > num(meeting.get("maxNumber"))) throw new ClinicServer.ApiError("400", "报名人数已满");
            meeting.put("actualNumber", seats);
            sign.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            sign.put("amount", num(meeting.get("signCost")) * num(sign.get("peopleNumber")));
            sign.put("isPay", num(sign.get("amount")) == 0 ? 1 : 0);
            s.put("meeting_sign", sign);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("isPay", sign.get("isPay"));
            r.put("orderId", String.valueOf(sign.get("id")));
            return r;
        });
        s.route("api/learning/t_meeting_sign_api/f/create_order_pay", (v, b, u) -> {
            Map<String, Object> sign = s.find("meeting_sign", v.get("orderId"));
            // This meeting payment gives only appid, prepayid and package, with no partnerid,
            // noncestr, timestamp or sign. WeChat Pay's app payment needs all of those fields.
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wx-standin");
            wx.put("prepayid", "prepay-m" + sign.get("id"));
            wx.put("package", "Sign=WXPay");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 0);
            r.put("data", new com.google.gson.Gson().toJson(wx));
            return r;
        });
        // the user's collected courses, each as {video: course}, by a word of the title (topicName)
        s.route("api/learning/collect_api/list", (v, b, u) -> {
            Object word = s.merge(v, b).get("topicName");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.matching("collect", Collections.singletonMap("userId", String.valueOf(ClinicServer.need(u).get("id"))))) {
                for (Map<String, Object> course : s.matching("course", Collections.singletonMap("id", c.get("topicId")))) {
                    if (word == null || String.valueOf(course.get("title")).contains(String.valueOf(word))) out.add(Collections.singletonMap("video", course));
                }
            }
            return s.page(out, v);
        });
        // the user's bought courses: the courses of their paid video orders, each with the order's buyEndTime, by keyword
        s.route("api/learning/t_course_api/get_my_course_page", (v, b, u) -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            f.put("status", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.matching("video_order", f)) {
                for (Map<String, Object> c : courses(s, Collections.singletonMap("id", o.get("courseId")))) {
                    Map<String, Object> bought = new LinkedHashMap<>(c);
                    bought.put("buyEndTime", o.get("buyEndTime"));
                    out.add(bought);
                }
            }
            Object word = s.merge(v, b).get("keyword");
            if (word != null) out.removeIf(c -> !String.valueOf(c.get("title")).contains(String.valueOf(word)));
            return s.page(out, v);
        });
        s.route("api/learning/t_search_history_api/get_history", (v, b, u) -> {
            List<Map<String, Object>> mine = s.matching("search_history", Collections.singletonMap("userId", String.valueOf(ClinicServer.need(u).get("id"))));
            Collections.reverse(mine);
            return mine.subList(0, Math.min(mine.size(), v.get("limit") == null ? 10 : Integer.parseInt(v.get("limit"))));
        });
        s.route("api/learning/t_search_history_api/delete", (v, b, u) ->
                s.collection("search_history").remove(s.find("search_history", v.get("id"))) ? "true" : "false");
        // the case circle's searches: each word the user searched the cases for ("circle_search_history"), once; listed the
        // latest first (those holding the word being typed), cleared all at once
        ClinicServer.Route cases = s.routeOf("api/circle/t_article_api/load_by_entity");
        s.route("api/circle/t_article_api/load_by_entity", (v, b, u) -> {
            Object word = s.merge(v, b).get("keyWord");
            if (u != null && word != null) {
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("userId", String.valueOf(u.get("id")));
                h.put("keyword", word);
                s.collection("circle_search_history").removeAll(s.matching("circle_search_history", h));
                s.put("circle_search_history", h);
            }
            return cases.handle(v, b, u);
        });
        s.route("api/circle/t_search_history_api/get_user_history", (v, b, u) -> {
            Object typed = s.merge(v, b).get("keyWord");
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> h : s.matching("circle_search_history", Collections.singletonMap("userId", String.valueOf(ClinicServer.need(u).get("id"))))) {
                if (typed == null || String.valueOf(h.get("keyword")).contains(String.valueOf(typed))) words.add(0, h.get("keyword"));
            }
            return words;
        });
        s.route("api/circle/t_search_history_api/clear_history", (v, b, u) -> String.valueOf(s.collection("circle_search_history")
                .removeAll(s.matching("circle_search_history", Collections.singletonMap("userId", String.valueOf(ClinicServer.need(u).get("id")))))));
        // learning content (collection "learning": id, learningType 1 article / 2 video, title, fee, content, rewardFee);
        // an article is paid when it is free or the user's order for it is paid
        s.route("api/learning/t_learning_api/load_by_entity", (v, b, u) ->
                Collections.singletonMap("list", s.page(s.matching("learning", Collections.singletonMap("keyWord", s.merge(v, b).get("keyWord"))), v)));
        s.route("api/learning/t_article_api/article_content", (v, b, u) -> {
            Map<String, Object> a = new LinkedHashMap<>(s.find("learning", v.get("id")));
            Map<String, Object> paid = new LinkedHashMap<>();
            paid.put("learningId", String.valueOf(a.get("id")));
            paid.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            paid.put("status", 1);
            a.put("paid", num(a.get("fee")) == 0 || !s.matching("learning_order", paid).isEmpty());
            a.putIfAbsent("randomList", new ArrayList<>());
            return a;
        });
        s.route("api/learning/t_article_api/getReward", (v, b, u) -> num(s.find("learning", v.get("id")).get("rewardFee")));
        // an article's order (collection "learning_order"): a free one is paid at once (code 1), any other gets WeChat pay
        // parameters and stays unpaid
        s.route("api/learning/t_learning_order_api/order_pay", (v, b, u) -> {
            Map<String, Object> a = s.find("learning", String.valueOf(s.merge(v, b).get("learningId")));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("learningId", String.valueOf(a.get("id")));
            order.put("userId", String.valueOf(ClinicServer.need(u).get("id")));
            order.put("amount", num(a.get("fee")));
            order.put("status", num(a.get("fee")) == 0 ? 1 : 0);
            s.put("learning_order", order);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", order.get("status"));
            if (num(a.get("fee")) > 0) r.put("data", wxPay("prepay-a" + order.get("id")));
            return r;
        });
        // short videos (collection "small_video": title, videoId, creator), the users' likes ("small_video_like")
        s.route("api/learning/t_small_video_api/load_by_entity", (v, b, u) -> {
            Map<String, Object> p = s.page(s.matching("small_video", s.merge(v, b)), v);
            List<Map<String, Object>> views = new ArrayList<>();
            for (Object o : (List<?>) p.get("list")) views.add(smallVideo(s, (Map<String, Object>) o, u));
            p.put("list", views);
            return p;
        });
        s.route("api/learning/t_small_video_api/load_by_id", (v, b, u) -> smallVideo(s, s.find("small_video", v.get("id")), u));
        s.counter("api/learning/t_small_video_api/add_pv");
        s.route("api/learning/t_small_video_api/add_like", (v, b, u) -> {
            Map<String, Object> l = videoLike(s, v.get("id"), u);
            if (!s.matching("small_video_like", l).isEmpty()) return "false";
            s.put("small_video_like", l);
            return "true";
        });
        s.route("api/learning/t_small_video_api/sub_like", (v, b, u) ->
                s.collection("small_video_like").removeAll(s.matching("small_video_like", videoLike(s, v.get("id"), u))) ? "true" : "false");
        // comments on a short video (collection "small_video_comment"), the latest first
        s.route("api/learning/t_small_video_comment_api/load_by_entity", (v, b, u) -> {
            List<Map<String, Object>> l = s.matching("small_video_comment", Collections.singletonMap("smallVideoId", s.merge(v, b).get("smallVideoId")));
            Collections.reverse(l);
            Map<String, Object> p = s.page(l, v);
            List<Map<String, Object>> views = new ArrayList<>();
            for (Object o : (List<?>) p.get("list")) { // each with its likes and replies (collection "small_video_reply")
                Map<String, Object> c = liked(s, "small_video_comment_like", (Map<String, Object>) o, u);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> r : s.matching("small_video_reply", Collections.singletonMap("commentId", c.get("id")))) {
                    replies.add(liked(s, "small_video_reply_like", r, u));
                }
                c.put("replyList", replies);
                c.put("commentNum", replies.size());
                views.add(c);
            }
            p.put("list", views);
            return p;
        });
        s.route("api/learning/t_small_video_comment_reply_api/add_comment_reply", (v, b, u) -> {
            Map<String, Object> r = s.merge(v, b);
            s.find("small_video_comment", String.valueOf(r.get("commentId")));
            r.put("userId", ClinicServer.need(u).get("id"));
            r.put("userName", u.get("userName"));
            r.put("createTime", String.valueOf(System.currentTimeMillis()));
            s.put("small_video_reply", r);
            return "true";
        });
        // deleting: the author's own comment (with its replies) or reply only
        s.route("api/learning/t_small_video_comment_api/delete_comment", (v, b, u) -> {
            Map<String, Object> c = own(s, "small_video_comment", v.get("id"), "userId", u);
            s.collection("small_video_reply").removeAll(s.matching("small_video_reply", Collections.singletonMap("commentId", c.get("id"))));
            return s.collection("small_video_comment").remove(c) ? "true" : "false";
        });
        s.route("api/learning/t_small_video_comment_reply_api/delete_comment_reply", (v, b, u) ->
                s.collection("small_video_reply").remove(own(s, "small_video_reply", v.get("id"), "userId", u)) ? "true" : "false");
        for (String[] k : new String[][]{{"t_small_video_comment_api", "small_video_comment"}, {"t_small_video_comment_reply_api", "small_video_reply"}}) {
            s.route("api/learning/" + k[0] + "/add_like", (v, b, u) -> {
                Map<String, Object> l = like(s, k[1], v.get("id"), u);
                if (!s.matching(k[1] + "_like", l).isEmpty()) return "false";
                s.put(k[1] + "_like", l);
                return "true";
            });
            s.route("api/learning/" + k[0] + "/sub_like", (v, b, u) ->
                    s.collection(k[1] + "_like").removeAll(s.matching(k[1] + "_like", like(s, k[1], v.get("id"), u))) ? "true" : "false");
        }
        // publishing: under a new VOD video id (collection "vod_video"), where to put the file on OSS (Base64 JSON: an http
        // Endpoint, Bucket "vod-small-video", FileName "sv/<videoId>/<fileName>") and an STS auth for it (Base64 JSON of
        // random AccessKeyId/AccessKeySecret/SecurityToken); then the video saved (an id: updated) with its creator
        s.route("api/learning/t_aliyun_video_api/get_address_and_auth", (v, b, u) -> {
            ClinicServer.need(u);
            Map<String, Object> vod = new LinkedHashMap<>(v);
            vod.put("videoId", java.util.UUID.randomUUID().toString().replace("-", ""));
            s.put("vod_video", vod);
            Map<String, Object> address = new LinkedHashMap<>(), auth = new LinkedHashMap<>(), r = new LinkedHashMap<>();
            address.put("Endpoint", "http://oss-cn-shanghai.aliyuncs.com");
            address.put("Bucket", "vod-small-video");
            address.put("FileName", "sv/" + vod.get("videoId") + "/" + v.get("fileName"));
            // Each STS field here is a random UUID, not a credential issued by Aliyun STS, so OSS
            // would refuse an upload signed with it to the given Endpoint and Bucket.
            for (String k : new String[]{"AccessKeyId", "AccessKeySecret", "SecurityToken"}) auth.put(k, java.util.UUID.randomUUID().toString());
            r.put("videoId", vod.get("videoId"));
            r.put("uploadAddress", java.util.Base64.getEncoder().encodeToString(new com.google.gson.Gson().toJson(address).getBytes()));
            r.put("uploadAuth", java.util.Base64.getEncoder().encodeToString(new com.google.gson.Gson().toJson(auth).getBytes()));
            return r;
        });
        s.route("api/learning/t_small_video_api/save_or_update", (v, b, u) -> {
            Map<String, Object> video = s.merge(v, b);
            if (video.get("id") != null) {
                own(s, "small_video", String.valueOf(video.get("id")), "creator", u).putAll(video);
                return "true";
            }
            video.put("creator", ClinicServer.need(u).get("id"));
            video.put("appShowName", u.get("userName"));
            video.put("createTime", String.valueOf(System.currentTimeMillis()));
            s.put("small_video", video);
            return "true";
        });
        s.route("api/learning/t_small_video_api/delete", (v, b, u) ->
                s.collection("small_video").remove(own(s, "small_video", v.get("id"), "creator", u)) ? "true" : "false");
        s.route("api/learning/t_small_video_comment_api/add_comment", (v, b, u) -> {
            Map<String, Object> c = s.merge(v, b);
            s.find("small_video", String.valueOf(c.get("smallVideoId")));
            c.put("userId", ClinicServer.need(u).get("id"));
            c.put("userName", u.get("userName"));
            c.put("createTime", String.valueOf(System.currentTimeMillis()));
            s.put("small_video_comment", c);
            return "true";
        });
        s.route("api/learning/t_aliyun_video_api/get_sts_auth", (v, b, u) -> { // temporary credentials for the player
            ClinicServer.need(u);
            Map<String, Object> c = new LinkedHashMap<>();
            // These player credentials are random UUIDs, with an "STS." prefix on the key id.
            // Aliyun STS would return a temporary key, secret and token that VOD accepts, together
            // with an expiry.
            c.put("accessKeyId", "STS." + java.util.UUID.randomUUID());
            c.put("accessKeySecret", java.util.UUID.randomUUID().toString());
            c.put("securityToken", java.util.UUID.randomUUID().toString());
            return Collections.singletonMap("credentials", c);
        });
        s.route("api/learning/expert_api/page_list", (v, b, u) -> s.page(experts(s, s.merge(v, b)), v));
        // the medical-case circle's new messages of the user (collection "circle_read": userId, articleId), dropped once read
        s.route("api/circle/t_read_api/load_all_by_entity", (v, b, u) ->
                s.matching("circle_read", Collections.singletonMap("userId", ClinicServer.need(u).get("id"))));
        s.route("api/circle/t_read_api/delete", (v, b, u) ->
                String.valueOf(s.collection("circle_read").removeAll(s.matching("circle_read", Collections.singletonMap("userId", ClinicServer.need(u).get("id"))))));
    }

    /** Courses matching the app's filter; its sortTag is the order of sortColumn, keyword a text search. */
    static List<Map<String, Object>> courses(ClinicServer s, Map<String, ?> filter) {
        Map<String, Object> f = new LinkedHashMap<>(filter);
        Object column = f.remove("sortColumn"), tag = f.remove("sortTag");
        if (f.get("keyword") != null) f.put("keyWord", f.remove("keyword"));
        List<Map<String, Object>> out = s.matching("course", f);
        if (column != null) { // create_time → createTime; numbers by value, a course without the value last
            String key = java.util.regex.Pattern.compile("_(.)").matcher(String.valueOf(column)).replaceAll(m -> m.group(1).toUpperCase());
            java.util.Comparator<Map<String, Object>> c = (x, y) -> {
                String a = String.valueOf(x.get(key)), b = String.valueOf(y.get(key));
                return a.matches("-?[0-9.]+") && b.matches("-?[0-9.]+") ? Double.compare(Double.parseDouble(a), Double.parseDouble(b)) : a.compareTo(b);
            };
            out.sort(java.util.Comparator.comparing((Map<String, Object> x) -> x.get(key) == null)
                    .thenComparing("desc".equals(tag) ? c.reversed() : c));
        }
        return out;
    }

    /** The WeChat app-pay parameters of a prepay order, as the app parses them (PayInfo JSON). */
    static String wxPay(String prepayId) {
        Map<String, Object> wx = new LinkedHashMap<>();
        // These WeChat app-pay parameters also carry fixed appid, partnerid and sign values
        // instead of a sign computed over the other fields, as WeChat Pay requires.
        wx.put("appid", "wx-standin");
        wx.put("partnerid", "standin");
        wx.put("prepayid", prepayId);
        wx.put("noncestr", java.util.UUID.randomUUID().toString());
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("package", "Sign=WXPay");
        wx.put("sign", "standin");
        return new com.google.gson.Gson().toJson(wx);
    }

    /** A record of the user's own (its owner field their id), or an error. */
    static Map<String, Object> own(ClinicServer s, String collection, String id, String owner, Map<String, Object> user) {
        Map<String, Object> o = s.find(collection, id);
        if (!String.valueOf(ClinicServer.need(user).get("id")).equals(String.valueOf(o.get(owner)))) throw new ClinicServer.ApiError("403", "只能删除自己的");
        return o;
    }

    static Map<String, Object> like(ClinicServer s, String collection, String id, Map<String, Object> user) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("topicId", String.valueOf(s.find(collection, id).get("id")));
        l.put("userId", String.valueOf(ClinicServer.need(user).get("id")));
        return l;
    }

    /** A comment or reply with its like count and whether the user liked it (likes in collection likes). */
    static Map<String, Object> liked(ClinicServer s, String likes, Map<String, Object> o, Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(o);
        List<Map<String, Object>> l = s.matching(likes, Collections.singletonMap("topicId", String.valueOf(o.get("id"))));
        view.put("likeNum", l.size());
        view.put("isLike", user != null && l.stream().anyMatch(x -> String.valueOf(user.get("id")).equals(x.get("userId"))) ? 1 : 0);
        return view;
    }

    static Map<String, Object> videoLike(ClinicServer s, String videoId, Map<String, Object> user) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("videoId", String.valueOf(s.find("small_video", videoId).get("id")));
        l.put("userId", String.valueOf(ClinicServer.need(user).get("id")));
        return l;
    }

    /** A short video as its user sees it: its like count and whether the user liked it. */
    static Map<String, Object> smallVideo(ClinicServer s, Map<String, Object> video, Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(video);
        List<Map<String, Object>> likes = s.matching("small_video_like", Collections.singletonMap("videoId", String.valueOf(video.get("id"))));
        view.put("likeNum", likes.size());
        view.put("isLike", user != null && likes.stream().anyMatch(l -> String.valueOf(user.get("id")).equals(l.get("userId"))) ? 1 : 0);
        return view;
    }

    static List<Map<String, Object>> collects(ClinicServer s, Map<String, Object> user, String topicId) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", String.valueOf(user.get("id")));
        f.put("topicId", topicId);
        return s.matching("collect", f);
    }

    /** The user's unused coupons (collection "user_coupon": userId, status 1, tcoupon: name, amount, lowestConsumption). */
    static List<Map<String, Object>> usableCoupons(ClinicServer s, Map<String, Object> user) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", user.get("id"));
        f.put("status", 1);
        return s.matching("user_coupon", f);
    }

    static Map<?, ?> tcoupon(Map<String, Object> c) {
        return c.get("tcoupon") instanceof Map ? (Map<?, ?>) c.get("tcoupon") : Collections.emptyMap();
    }

    static double num(Object o) {
        return o == null ? 0 : Double.parseDouble(String.valueOf(o));
    }

    static List<Map<String, Object>> experts(ClinicServer s, Map<String, ?> filter) {
        Map<String, Object> f = new LinkedHashMap<>(filter);
        if (f.get("keyword") != null) f.put("keyWord", f.remove("keyword"));
        return s.matching("expert", f);
    }
}
