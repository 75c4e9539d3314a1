package com.lanvilix.veldara.module.visitsonline.helper.plugin;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view for one custom message type (see @MessageTag): renders the message, reusing convertView
 * when it is of its own class.
 */
public interface IMessageModule {
    View messageRender(IMessageData iMessageData, Object model, int position, View convertView, ViewGroup parentView, boolean isMine);
}
