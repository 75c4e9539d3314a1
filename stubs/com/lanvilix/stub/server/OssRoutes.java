// Part of the clinic backend stand-in (ClinicServer): the certification saves, the area tree and the org by phone.
package com.lanvilix.stub.server;

/** The area tree is collection "area" (value, label, children), put in by a run. */
final class OssRoutes {
    private OssRoutes() {
    }

    static void install(ClinicServer s) {
        // the certification screens count a save as done only when it answers "true"
        answerTrue(s, "api/base/t_org_api/f/perfect_clinic_info");
        answerTrue(s, "api/base/t_identity_auth_api/save");
        s.route("api/base/t_org_api/f/load_by_phone", s.routeOf("api/base/t_org_api/current_org"));
        s.route("api/base/sys_area_info_api/load_all_area", (v, b, u) -> s.list("area"));
    }

    private static void answerTrue(ClinicServer s, String path) {
        ClinicServer.Route save = s.routeOf(path);
        s.route(path, (v, b, u) -> {
            save.handle(v, b, u);
            return "true";
        });
    }
}
