/*
 * Chat row model for the AI screen, implementing the message list's IMessage with only an id,
 * text, type and creation time of its own. New rows take a random UUID id and the current time.
 * Rows rebuilt from JSON keep their stored values, so an old answer keeps its old createTime.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.bean;

import java.util.HashMap;
import java.util.UUID;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

/**
 * One row of the AI chat: the question sent, the answer (13), the knowledge sources (14), the
 * loading row (15) or the empty head row (16). Kept as JSON in the history cache, so it has a
 * no-arg constructor and plain properties.
 */
public class AIMessage implements IMessage {

    private String msgId;
    private String text;
    private int type;
    /**
     * Milliseconds since the epoch; AIViewHolder types an answer only while now minus this is
     * under 60000.
     */
    private long createTime;

    public AIMessage() {
    }

    public AIMessage(String text, int type) {
        this.msgId = UUID.randomUUID().toString();
        this.text = text;
        this.type = type;
        this.createTime = System.currentTimeMillis();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The remaining IMessage members are fixed: no sender, no time string, no media, and the
     * status is always SEND_SUCCEED.
     */
    public IUser getFromUser() {
        return null;
    }

    public String getTimeString() {
        return null;
    }

    public MessageStatus getMessageStatus() {
        return MessageStatus.SEND_SUCCEED;
    }

    public String getMediaFilePath() {
        return null;
    }

    public long getDuration() {
        return 0;
    }

    public String getProgress() {
        return null;
    }

    public HashMap<String, String> getExtras() {
        return null;
    }
}
