// Stand-in for the Umeng share SDK (not served by any registry): no platform app can be reached here, so sign-in answers "not available" unless a run signs an account in; removing an authorization succeeds.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    /** What a platform app would hand over after its user agrees (openid, unionid, name ...); null: not installed. */
    public static synchronized void signIn(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) accounts.remove(platform);
        else accounts.put(platform, new HashMap<>(profile));
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = accounts.containsKey(platform) ? new HashMap<>(accounts.get(platform)) : null;
        }
        if (listener != null) {
            listener.onStart(platform);
            if (profile != null) listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            else listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
        }
    }

    /**
     * This does nothing here because this stub answers sign-in within the call itself. In the
     * Umeng SDK, the activity's result must be passed in so the outcome coming back from the
     * platform app reaches the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
