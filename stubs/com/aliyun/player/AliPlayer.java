// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the VOD player: credential checks before they expire.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;

public interface AliPlayer extends IPlayer {
    enum Status {Valid, Invalid, Pending}

    interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo stsInfo);

        Status onVerifyAuth(VidAuth vidAuth);
    }
}
