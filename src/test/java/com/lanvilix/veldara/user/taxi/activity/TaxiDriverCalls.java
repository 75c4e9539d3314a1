/*
 * Plays the driver's phone in a taxi test against the local test server, and cleans up the app's
 * screens after each taxi test. rememberScreens must run before a test and closeScreens after it.
 * They share the static set of EventBus subscribers recorded at the start, so only subscribers
 * added during the test are unregistered. A constructed instance registers and logs in a user,
 * keeps the token, and passes it to post on every call. post form-encodes name, value pairs, sends
 * them, and returns the reply's result or fails the test. push hands the server's stored notices
 * to the app through EventBus.
 */
package com.lanvilix.veldara.user.taxi.activity;

import com.google.gson.Gson;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.driver.working.bean.NoticeEvent;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The other phone of a trip in a taxi test: its calls, and the push channel handing notices to this
 * app; and the cleanup after a taxi test (its screens stay subscribed to EventBus otherwise, and
 * would react to the events and screen starts of later tests in the same JVM).
 */
public final class TaxiDriverCalls {
    /**
     * Subscribers present when rememberScreens last ran; closeScreens leaves these registered. It
     * is static, so it is shared by every test in the JVM.
     */
    private static final Set<Object> before = new HashSet<>();

    public static void rememberScreens() {
        // Sets the static debounce flag to accepting clicks, so this test's first click is not
        // dropped by a debounce an earlier test left pending.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        before.clear();
        // Reads EventBus's private subscriber map by reflection and keeps only its keys, the
        // subscriber objects.
        before.addAll(ReflectionHelpers.<Map<Object, ?>>getField(EventBus.getDefault(), "typesBySubscriber").keySet());
    }

    public static void closeScreens() {
        // The keys are copied into a list first, because unregister removes entries from the same
        // map while the loop is still walking it.
        for (Object s : new ArrayList<>(ReflectionHelpers.<Map<Object, ?>>getField(EventBus.getDefault(), "typesBySubscriber").keySet())) {
            if (!before.contains(s)) EventBus.getDefault().unregister(s);
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // ButterKnife's click debounce is one static flag, re-enabled by a post this test may leave pending.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Access token from the constructor's login, sent as a header by call.
     */
    final String token;

    public TaxiDriverCalls(String phone) {
        // Registers the phone as a user with a fixed password, then logs in without a token. If
        // the result map has no access_token, String.valueOf turns the missing value into the text
        // "null".
        TestServers.clinic().addUser(phone, "pwd", "司机" + phone);
        token = String.valueOf(((Map<?, ?>) post(null, "api/base/app_login/f/login", "username", phone, "password", "pwd")).get("access_token"));
    }

    /**
     * Posts as this driver; form holds alternating names and values.
     */
    public Object call(String path, String... form) {
        return post(token, path, form);
    }

    @SuppressWarnings("unchecked")
    public static Object post(String token, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // Only values are URL-encoded; names go in as given. Example: ("a", "1", "b", "x y")
            // gives a=1&b=x+y. An odd-length form throws on its last name.
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.clinic().url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The login call passes a null token, so it sends no header.
            if (token != null) c.setRequestProperty("access_token", token);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes Scanner return the whole body as one token. Gson reads it
            // into a plain Map, so JSON numbers come back as Double.
            Map<String, Object> reply = new Gson().fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), Map.class);
            // Any reply whose success is not true fails the test, naming the path and the server's
            // errorMsg.
            if (!Boolean.TRUE.equals(reply.get("success"))) throw new AssertionError(path + ": " + reply.get("errorMsg"));
            return reply.get("result");
        } catch (java.io.IOException e) {
            // IO failures are rethrown unchecked so that tests need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Delivers the notices kept for a user as the push SDK would: one NoticeEvent each. */
    public static void push(String uid) {
        // Each delivered notice is marked pushed in the stored map itself, so a later push for the
        // same uid delivers only newer notices.
        for (Map<String, Object> n : TestServers.clinic().collection("car_notice")) {
            if (uid.equals(n.get("toUid")) && !n.containsKey("pushed")) {
                n.put("pushed", true);
                // bizCode is cast, so it must be stored as an Integer. A missing uidDriver stays
                // null instead of becoming "null".
                EventBus.getDefault().post(new NoticeEvent((Integer) n.get("bizCode"), String.valueOf(n.get("orderId")),
                        n.get("uidDriver") == null ? null : String.valueOf(n.get("uidDriver")), null));
            }
        }
        // Gives the app's handlers time to act on the events before the test checks anything.
        TestServers.settle(600);
    }
}
