/*
 * Maps login and socket failure events to the string resource id of the tip shown to the user. Any
 * event without its own tip falls back to the generic unexpected-error string.
 */
package com.valtetia.im.utils;

import com.lanvilix.veldara.R;
import com.valtetia.im.imcore.event.LoginEvent;
import com.valtetia.im.imcore.event.SocketEvent;

/**
 * The tip strings of IM login and connection failures.
 */
public class IMUIHelper {
    public static int getLoginErrorTip(LoginEvent type) {
        // A null type throws NullPointerException, because switching on an enum reads its ordinal.
        switch (type) {
            case LOGIN_AUTH_FAILED:
                return R.string.login_error_auth;
            case LOGIN_INNER_FAILED:
                return R.string.login_error_inner;
            default:
                return R.string.login_error_unexpected;
        }
    }

    public static int getSocketErrorTip(SocketEvent type) {
        switch (type) {
            case CONNECT_MSG_SERVER_FAILED:
                return R.string.connect_msg_server_failed;
            case REQ_MSG_SERVER_ADDRS_FAILED:
                return R.string.req_msg_server_addrs_failed;
            // Socket events fall back to the same unexpected-error string as login events.
            default:
                return R.string.login_error_unexpected;
        }
    }
}
