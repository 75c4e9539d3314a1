/*
 * Base of chat parties that carries an id, a display name and an avatar; subclasses supply the
 * type number. getSessionKey joins the type and the id, so a User with id 9 gives "1_9", the same
 * key Message.buildSessionKey makes for a message with that peer.
 */
package com.valtetia.im.DB.entity;

import java.io.Serializable;

/**
 * One side of a session: a user (type 1) or a group; the session key is "type_peerId".
 */
public abstract class PeerEntity implements Serializable {
    protected int peerId;
    protected String mainName;
    protected String avatar;

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public abstract int getType();

    public String getSessionKey() {
        return getType() + "_" + peerId;
    }
}
