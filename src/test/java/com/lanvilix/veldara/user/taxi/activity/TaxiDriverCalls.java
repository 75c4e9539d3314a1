package com.lanvilix.veldara.user.taxi.activity;

import com.google.gson.Gson;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.driver.working.bean.NoticeEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** The other phone of a trip in a passenger test: the driver's calls, and the push channel handing notices to this app. */
final class TaxiDriverCalls {
    final String token;

    TaxiDriverCalls(String phone) {
        TestServers.clinic().addUser(phone, "pwd", "司机" + phone);
        token = String.valueOf(((Map<?, ?>) post(null, "api/base/app_login/f/login", "username", phone, "password", "pwd")).get("access_token"));
    }

    Object call(String path, String... form) {
        return post(token, path, form);
    }

    @SuppressWarnings("unchecked")
    static Object post(String token, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.clinic().url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("access_token", token);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            Map<String, Object> reply = new Gson().fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), Map.class);
            if (!Boolean.TRUE.equals(reply.get("success"))) throw new AssertionError(path + ": " + reply.get("errorMsg"));
            return reply.get("result");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers the notices kept for a user as the push SDK would: one NoticeEvent each. */
    static void push(String uid) {
        for (Map<String, Object> n : TestServers.clinic().collection("car_notice")) {
            if (uid.equals(n.get("toUid")) && !n.containsKey("pushed")) {
                n.put("pushed", true);
                EventBus.getDefault().post(new NoticeEvent((Integer) n.get("bizCode"), String.valueOf(n.get("orderId")),
                        n.get("uidDriver") == null ? null : String.valueOf(n.get("uidDriver")), null));
            }
        }
        TestServers.settle(600);
    }
}
