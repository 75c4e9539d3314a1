// Stand-in for the Umeng share SDK (not served by any registry): no share panel or platform app here, so open() reports the share as not available.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA[] displays = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displays) {
        this.displays = displays;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback != null) {
            callback.onError(displays.length > 0 ? displays[0] : null, new IllegalStateException("share is not available"));
        }
    }
}
