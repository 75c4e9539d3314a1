package com.lanvilix.veldara.module.visitsonline.bean;

/**
 * Query of the IM server's online_states: whether this IM user is connected.
 */
public class ReqBodyOnlineStates {
    public Long imUserId;

    public ReqBodyOnlineStates(Long imUserId) {
        this.imUserId = imUserId;
    }
}
