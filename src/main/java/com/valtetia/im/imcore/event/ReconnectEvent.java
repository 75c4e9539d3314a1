/*
 * Values IMReconnectManager posts about reconnecting to the message server.
 */
package com.valtetia.im.imcore.event;

/**
 * Posted sticky when reconnecting is given up (DISABLE) or succeeds (SUCCESS).
 */
public enum ReconnectEvent {
    NONE,
    SUCCESS,
    DISABLE
}
