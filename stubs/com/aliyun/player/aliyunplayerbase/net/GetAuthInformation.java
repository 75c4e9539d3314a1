// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): asks the demo server for credentials: no such server is reached here, so each request reports an error.
package com.aliyun.player.aliyunplayerbase.net;

import com.aliyun.player.aliyunplayerbase.bean.AliyunMps;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;

public class GetAuthInformation {
    private static final String NOT_AVAILABLE = "credential service is not available";

    public interface OnGetStsInfoListener {
        void onGetStsError(String error);

        void onGetStsSuccess(AliyunSts.StsBean stsBean);
    }

    public interface OnGetPlayAuthInfoListener {
        void onGetPlayAuthError(String error);

        void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean playAuthBean);
    }

    public interface OnGetMpsInfoListener {
        void onGetMpsError(String error);

        void onGetMpsSuccess(AliyunMps.MpsBean mpsBean);
    }

    /**
     * Fails at once on the calling thread with a fixed message, unlike the real class, which asks
     * the demo server over the network.
     */
    public void getVideoPlayStsInfo(OnGetStsInfoListener listener) {
        listener.onGetStsError(NOT_AVAILABLE);
    }

    public void getVideoPlayLiveStsInfo(OnGetStsInfoListener listener) {
        listener.onGetStsError(NOT_AVAILABLE);
    }

    public void getVideoPlayAuthInfo(OnGetPlayAuthInfoListener listener) {
        listener.onGetPlayAuthError(NOT_AVAILABLE);
    }

    public void getVideoPlayMpsInfo(OnGetMpsInfoListener listener) {
        listener.onGetMpsError(NOT_AVAILABLE);
    }
}
