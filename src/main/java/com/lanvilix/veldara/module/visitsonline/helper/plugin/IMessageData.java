package com.lanvilix.veldara.module.visitsonline.helper.plugin;

import android.content.Context;

import com.valtetia.im.imcore.service.IMService;

/**
 * What a message view needs from the chat screen: the IM service and a context.
 */
public interface IMessageData {
    IMService getImService();

    Context getCtx();
}
