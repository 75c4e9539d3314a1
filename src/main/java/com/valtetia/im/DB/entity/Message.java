/*
 * Holds the fields of one chat message that the text and image subclasses share, as a Serializable
 * bean so it can travel in an Intent extra. Apart from getters and setters, it derives the peer
 * and the session key from the message's direction. The peer is the receiver for a sent message
 * and the sender for a received one, and the key joins the session type and that peer.
 */
package com.valtetia.im.DB.entity;

import java.io.Serializable;

/**
 * One IM message. Times are seconds since the epoch; displayType 1 text, 2 image; status 1
 * sending, 2 failed, 3 sent; msgType is the custom type name for messages rendered by a
 * {@code @MessageTag} view ("" for plain text and images).
 */
public class Message implements Serializable {
    public static final int DISPLAY_TEXT = 1;
    public static final int DISPLAY_IMAGE = 2;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILURE = 2;
    public static final int STATUS_SUCCESS = 3;

    /**
     * Stays 0 until the server acks a sent message; IMMessageManager.replaceInSession relies on
     * this to find unsent entries.
     */
    protected int msgId;
    protected int fromId;
    protected int toId;
    protected String sessionKey;
    protected String content;
    protected int msgType;
    /**
     * Starts empty rather than null, so sendMessage always has a string for the packet; received
     * text messages set it from the packet's customType.
     */
    protected String customType = "";
    protected int displayType;
    protected int sessionType;
    protected int status;
    /**
     * created and updated are int seconds; TextMessage sets both to the same value on send, and
     * received messages copy created into updated.
     */
    protected int created;
    protected int updated;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    /**
     * The peer of this message seen from the logged-in user.
     */
    public int getPeerId(boolean isSend) {
        // isSend is true when the logged-in user sent the message; for a message from 5 to 9, sent
        // gives 9 and received gives 5.
        return isSend ? toId : fromId;
    }

    /**
     * Sets the session key "sessionType_peerId" from the peer of this message.
     */
    public void buildSessionKey(boolean isSend) {
        // A sessionType of 0, the unset default, counts as a single chat, so type 0 with peer 9
        // gives "1_9". The key must match PeerEntity.getSessionKey and the keys IMMessageManager
        // files sessions under.
        sessionKey = (sessionType == 0 ? User.TYPE_SINGLE : sessionType) + "_" + getPeerId(isSend);
    }
}
