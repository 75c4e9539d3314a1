/*
 * IMSocketManager posts these as a connection proceeds and keeps the last one; disconnectMsgServer
 * resets it to NONE without posting.
 */
package com.valtetia.im.imcore.event;

/**
 * State of the message-server connection, posted on EventBus.
 */
public enum SocketEvent {
    NONE,
    REQING_MSG_SERVER_ADDRS,
    REQ_MSG_SERVER_ADDRS_FAILED,
    REQ_MSG_SERVER_ADDRS_SUCCESS,
    CONNECTING_MSG_SERVER,
    CONNECT_MSG_SERVER_SUCCESS,
    CONNECT_MSG_SERVER_FAILED,
    MSG_SERVER_DISCONNECTED
}
