/*
 * IMLoginManager posts these values and keeps the last one as its login status.
 */
package com.valtetia.im.imcore.event;

/**
 * Login progress of the IM client, posted on EventBus.
 */
public enum LoginEvent {
    NONE,
    LOGINING,
    LOGIN_OK,
    LOGIN_AUTH_FAILED,
    LOGIN_INNER_FAILED,
    LOCAL_LOGIN_SUCCESS,
    LOCAL_LOGIN_MSG_SERVICE,
    LOGIN_OUT,
    KICK_PC_SUCCESS
}
