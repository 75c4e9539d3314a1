/*
 * Shows the source row of an AI answer as plain text with every marker string removed.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.adapter;

import android.view.View;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.lanvilix.veldara.R;

/**
 * AI 回答的来源: the document names and passages the answer drew on (lines marked "#*#*#" become section titles).
 */
public class OriginViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> implements
        MsgListAdapter.DefaultMessageViewHolder {

    private final TextView mTvContent;

    public OriginViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mTvContent = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void onBind(MESSAGE message) {
        // A null text shows an empty row rather than failing.
        String text = message.getText() == null ? "" : message.getText();
        // replace drops every occurrence, so "#*#*#Guide\nPassage" is shown as "Guide\nPassage".
        mTvContent.setText(text.replace("#*#*#", ""));
    }

    @Override
    public void applyStyle(MessageListStyle style) {

    }
}
