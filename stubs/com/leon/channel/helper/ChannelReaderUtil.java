// Stand-in for walle's channel reader (com.leon.channel, not served by any registry): no channel is written into this build, so there is none to read.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    /**
     * Always null; VasDolly/walle read the APK's channel.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
