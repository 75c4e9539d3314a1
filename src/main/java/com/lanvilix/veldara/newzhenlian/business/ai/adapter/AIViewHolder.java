/*
 * Shows an AI answer row, typing a fresh answer one character every TYPE_DELAY ms through a chain
 * of delayed Runnables on a main-thread Handler. onBind chooses between typing and showing the
 * whole text. It decides from the message's createTime and from the id this holder last typed.
 * Because holders are recycled, every bind first cancels any pending character.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.newzhenlian.business.ai.bean.AIAnswerEndEvent;
import com.lanvilix.veldara.newzhenlian.business.ai.bean.AIMessage;
import com.lanvilix.veldara.newzhenlian.business.ai.view.TypeWriterListener;

import org.greenrobot.eventbus.EventBus;

/**
 * AI 回答: a fresh answer is typed out character by character; when it is complete
 * AIAnswerEndEvent is posted (the chat then adds the sources and stops following the text).
 * Answers from the history are shown whole.
 */
public class AIViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> implements
        MsgListAdapter.DefaultMessageViewHolder, TypeWriterListener {

    /** An answer younger than this is still being typed. */
    static final long TYPE_WINDOW = 60 * 1000;
    /**
     * Gap between characters; a 40-character answer takes about 40 × 50 = 2000 ms to finish.
     */
    static final long TYPE_DELAY = 50;

    private final TextView mTvContent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the message this holder last started typing; a rebind of the same id is never typed
     * again.
     */
    private String mTypingId;
    private boolean mTyping;

    public AIViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mTvContent = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void onBind(final MESSAGE message) {
        // Cancels the pending character of whatever this recycled holder showed before, so two
        // runs never write into one view.
        mHandler.removeCallbacksAndMessages(null);
        final String text = message.getText() == null ? "" : message.getText();
        // Example: an answer created 10 s ago and new to this holder is typed; one loaded from
        // history 5 minutes old is shown whole.
        boolean fresh = message instanceof AIMessage
                && System.currentTimeMillis() - ((AIMessage) message).getCreateTime() < TYPE_WINDOW
                && !message.getMsgId().equals(mTypingId);
        if (!fresh) {
            // A run of this same message was cut off by the cancel above or by onTypingRemoved, so
            // it is finished at once and the end event still goes out.
            if (mTyping && message.getMsgId().equals(mTypingId)) {
                onTypingEnd(text);
            } else {
                mTvContent.setText(text);
            }
            return;
        }
        mTypingId = message.getMsgId();
        onTypingStart(text);
        typeNext(text, 0);
    }

    private void typeNext(final String text, final int index) {
        // Empty text ends here at once, so the end event is posted without any delay.
        if (index >= text.length()) {
            onTypingEnd(text);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCharacterTyped(text, index);
                typeNext(text, index + 1);
            }
        }, TYPE_DELAY);
    }

    @Override
    public void onCharacterTyped(String text, int index) {
        // For "abc" at index 1 this shows "ab".
        mTvContent.setText(text.substring(0, index + 1));
    }

    @Override
    public void onTypingStart(String text) {
        mTyping = true;
        mTvContent.setText("");
    }

    @Override
    public void onTypingRemoved(String text) {
        // Leaves mTyping set, so a later bind of the same message completes it through onBind.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onTypingEnd(String text) {
        mTyping = false;
        mTvContent.setText(text);
        // Posted every time an answer completes, including a completion forced by a rebind.
        EventBus.getDefault().post(new AIAnswerEndEvent());
    }

    @Override
    public void applyStyle(MessageListStyle style) {

    }
}
