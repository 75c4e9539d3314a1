// Stand-in for the e-sign SDK (not served by any registry): no signing service here, so starting a signing posts an AuthEvent saying it is not available.
package com.esign.esignsdk;

import android.app.Activity;

import com.esign.esignsdk.data.AuthEvent;

import org.greenrobot.eventbus.EventBus;

public class EsignSdk {
    private static final EsignSdk INSTANCE = new EsignSdk();

    public static EsignSdk getInstance() {
        return INSTANCE;
    }

    public void init(String key, String license) {
    }

    public void startH5Activity(Activity activity, String signId) {
        EventBus.getDefault().post(new AuthEvent("电子签名服务不可用"));
    }
}
