/*
 * LinearLayout base that subclasses extend to draw a message; render keeps the message and its
 * sender in protected fields for them.
 */
package com.lanvilix.veldara.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageData;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.DB.entity.User;

/**
 * Base of the custom message views: whether the message is the user's own, the list it shows in,
 * and the message and sender it renders.
 */
public class BaseMsgRenderView extends LinearLayout {
    protected boolean isMine;
    protected ViewGroup parentView;
    protected Message message;
    protected User fromUser;

    public BaseMsgRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the message and sender are kept; messageData and ctx go unused here, and isMine and
     * parentView stay false and null unless a subclass sets them.
     */
    public void render(IMessageData messageData, Message message, User user, Context ctx) {
        this.message = message;
        this.fromUser = user;
    }
}
