// Stand-in for the iFlytek speech SDK (not served by any registry): its log switch.
package com.iflytek.cloud;

public class Setting {
    /**
     * Does nothing here, unlike the iFlytek SDK, which switches its log output.
     */
    public static void setShowLog(boolean show) {
    }
}
