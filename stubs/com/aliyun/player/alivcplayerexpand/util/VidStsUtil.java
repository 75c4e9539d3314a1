// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): fetches STS credentials of a video: no credential server here, so it fails.
package com.aliyun.player.alivcplayerexpand.util;

public class VidStsUtil {
    public interface OnStsResultListener {
        void onSuccess(String vid, String akid, String akSecret, String scuToken);

        void onFail();
    }

    public static void getVidSts(String vid, OnStsResultListener listener) {
        listener.onFail();
    }
}
