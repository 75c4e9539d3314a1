// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): screen size.
package com.aliyun.player.aliyunplayerbase.util;

import android.content.Context;

public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
