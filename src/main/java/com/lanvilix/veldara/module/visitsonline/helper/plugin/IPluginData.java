package com.lanvilix.veldara.module.visitsonline.helper.plugin;

import com.valtetia.im.DB.entity.PeerEntity;
import com.valtetia.im.DB.entity.User;

/**
 * What a chat plugin needs from the chat screen: who sends and to whom.
 */
public interface IPluginData {
    User getLoginUser();

    PeerEntity getPeerEntity();
}
