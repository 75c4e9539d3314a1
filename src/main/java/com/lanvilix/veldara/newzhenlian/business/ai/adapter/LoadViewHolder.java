/*
 * Placeholder row of the AI chat list: its layout is shown as inflated and nothing from the
 * message is read.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.adapter;

import android.view.View;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * AI 回答中: the row shown while the answer is awaited.
 */
public class LoadViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> implements
        MsgListAdapter.DefaultMessageViewHolder {

    public LoadViewHolder(View itemView, boolean isSender) {
        super(itemView);
    }

    /**
     * Nothing to bind; every loading row looks the same whatever message it carries.
     */
    @Override
    public void onBind(MESSAGE message) {
    }

    @Override
    public void applyStyle(MessageListStyle style) {

    }
}
