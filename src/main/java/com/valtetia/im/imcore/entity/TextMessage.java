/*
 * Text message type, and the factory for outgoing ones.
 */
package com.valtetia.im.imcore.entity;

import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.DB.entity.PeerEntity;
import com.valtetia.im.DB.entity.User;

/**
 * A text message, or a custom message whose content is the JSON its {@code @MessageTag} view reads.
 */
public class TextMessage extends Message {

    public TextMessage() {
        displayType = DISPLAY_TEXT;
    }

    public static TextMessage buildForSend(String content, User fromUser, PeerEntity peer) {
        TextMessage message = new TextMessage();
        // Seconds since the epoch, cast to int because Message stores times as int.
        int now = (int) (System.currentTimeMillis() / 1000);
        message.setFromId(fromUser.getPeerId());
        message.setToId(peer.getPeerId());
        message.setSessionType(peer.getType());
        message.setContent(content);
        message.setCreated(now);
        message.setUpdated(now);
        message.setStatus(STATUS_SENDING);
        // Must come after setSessionType and setToId, because the key is built from them with
        // isSend true; for example, peer user 9 gives "1_9".
        message.buildSessionKey(true);
        return message;
    }
}
