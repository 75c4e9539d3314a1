/*
 * Snapshot carried by UnreadEvent; its fields are set only in the constructor.
 */
package com.valtetia.im.imcore.entity;

import com.valtetia.im.DB.entity.Message;

/**
 * Unread messages of one session: the peer, the count and the latest message.
 */
public class UnreadEntity {
    private int peerId;
    private int unReadCnt;
    private Message latestMsg;

    public UnreadEntity(int peerId, int unReadCnt, Message latestMsg) {
        this.peerId = peerId;
        this.unReadCnt = unReadCnt;
        this.latestMsg = latestMsg;
    }

    public int getPeerId() {
        return peerId;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public Message getLatestMsg() {
        return latestMsg;
    }

    public String getSessionKey() {
        // The fixed prefix 1 is the single-chat type, so the key matches User peers and received
        // messages, whose session type IMMessageManager sets to 1.
        return "1_" + peerId;
    }
}
