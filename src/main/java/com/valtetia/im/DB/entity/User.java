/*
 * A chat party whose type is always TYPE_SINGLE; the two-argument constructor creates contacts and
 * the logged-in user.
 */
package com.valtetia.im.DB.entity;

/**
 * An IM user (session type 1).
 */
public class User extends PeerEntity {
    public static final int TYPE_SINGLE = 1;

    public User() {
    }

    public User(int peerId, String mainName) {
        this.peerId = peerId;
        this.mainName = mainName;
    }

    @Override
    public int getType() {
        return TYPE_SINGLE;
    }
}
