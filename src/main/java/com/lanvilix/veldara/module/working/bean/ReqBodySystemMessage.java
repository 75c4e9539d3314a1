/*
 * Builds the message query for a single read state, passing false to the BaseReqBody constructor.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * System messages of the current user, read (1) or unread (0).
 */
public class ReqBodySystemMessage extends BaseReqBody {

    public int isRead;

    public ReqBodySystemMessage(int isRead) {
        super(false);
        this.isRead = isRead;
    }
}
