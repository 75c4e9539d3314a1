// Stand-in for versionchecklib (com.allenliu, not served by any registry): runs the check/download; no update server or download is reachable here, so the request fails and a download reports failure.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class DownloadBuilder {
    private final RequestVersionListener requestListener;
    private final UIData uiData;
    private APKDownloadListener apkDownloadListener;

    public DownloadBuilder(RequestVersionListener requestListener, UIData uiData) {
        this.requestListener = requestListener;
        this.uiData = uiData;
    }

    /**
     * This setter and the others below, except setApkDownloadListener, drop their argument in this
     * stub. versionchecklib keeps each one and uses it for its dialog, notification or download.
     */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silent) {
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) {
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadBuilder setDownloadFailedCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        this.apkDownloadListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        if (requestListener != null) {
            requestListener.onRequestVersionFailure("version check is not available");
        } else if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFail();
        }
    }
}
