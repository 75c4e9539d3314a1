package com.lanvilix.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClinicServerTest {
    private ClinicServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        server = new ClinicServer().start(0);
        server.addUser("13800000000", "secret1", "一号诊所");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String post(String pathAndQuery, String form, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + pathAndQuery))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form));
        if (token != null) b.header("access_token", token);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void loginThenUserInfo() throws Exception {
        String r = post("api/base/app_login/f/login?from=app", "username=13800000000&password=secret1", null);
        String token = r.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        String info = post("api/base/user_api/info", "", token);
        assertTrue(info, info.contains("\"success\":true") && info.contains("13800000000") && !info.contains("secret1"));
    }

    @Test
    public void errorsComeInTheEnvelope() throws Exception {
        String wrong = post("api/base/app_login/f/login?from=app", "username=13800000000&password=bad", null);
        assertTrue(wrong, wrong.contains("\"success\":false") && wrong.contains("\"code\":\"400\""));
        String noToken = post("api/base/user_api/info", "", null);
        assertTrue(noToken, noToken.contains("\"errorCode\":401"));
    }

    @Test
    public void changePasswordNeedsTheIssuedCode() throws Exception {
        post("api/base/user_api/f/valid_pic_code?phone=13800000000", "", null);
        String bad = post("api/base/user_api/f/forget_password?phone=13800000000&password=new123&confirm=new123&captcha=x", "", null);
        assertTrue(bad, bad.contains("\"success\":false"));
        String code = server.lastCode("13800000000");
        post("api/base/user_api/f/forget_password?phone=13800000000&password=new123&confirm=new123&captcha=" + code, "", null);
        String r = post("api/base/app_login/f/login?from=app", "username=13800000000&password=new123", null);
        assertTrue(r, r.contains("\"success\":true"));
    }

    @Test
    public void crudPagesWhatWasAdded() throws Exception {
        server.crud("patients", "p/add", "p/page", null, null, null);
        for (int i = 0; i < 3; i++) post("p/add?name=n" + i, "", null);
        String page = post("p/page?pageNum=2&pageSize=2", "", null);
        assertTrue(page, page.contains("\"name\":\"n2\"") && !page.contains("\"n0\"") && page.contains("\"total\":3"));
    }
}
