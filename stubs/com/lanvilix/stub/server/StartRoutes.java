// Part of the clinic backend stand-in (ClinicServer): the routes of the start-to-home jobs (log in, certification, cases).
package com.lanvilix.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class StartRoutes {
    private StartRoutes() {
    }

    static void install(ClinicServer s) {
        // the user's own record as the app reads it: its login password under userPassword (kept for the silent re-login),
        // the name of its org as orgName
        s.route("api/base/user_api/info", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>(ClinicServer.need(u));
            r.put("userPassword", r.remove("password"));
            for (Map<String, Object> org : s.collection("org_" + r.get("id"))) {
                if (String.valueOf(org.get("id")).equals(String.valueOf(r.get("orgId")))) r.put("orgName", org.get("orgName"));
            }
            return r;
        });
    }
}
