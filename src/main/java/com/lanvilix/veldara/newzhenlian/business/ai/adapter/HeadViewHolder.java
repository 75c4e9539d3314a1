/*
 * Serves as a view holder for the header row of a message list. The constructor records whether
 * the row is on the sender side and looks up the row's root layout. onBind and applyStyle are
 * empty, so neither the message nor the list style changes the inflated view.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.adapter;

import android.view.View;
import android.widget.LinearLayout;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.lanvilix.veldara.R;

public class HeadViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> implements
        MsgListAdapter.DefaultMessageViewHolder {

    private boolean mIsSender;
    private LinearLayout mMsgItemLl;
    private int mMaxWidth;

    public HeadViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        // The layout this holder wraps must contain ll_msgitem_root. Otherwise findViewById
        // returns null and mMsgItemLl stays null.
        mMsgItemLl = itemView.findViewById(R.id.ll_msgitem_root);
    }

    @Override
    public void onBind(MESSAGE message) {

    }

    @Override
    public void applyStyle(MessageListStyle style) {

    }
}
