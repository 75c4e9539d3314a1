// Stand-in for the Umeng share SDK (not served by any registry): a share goes to the first shown platform whose app a run installed, whose user sends it or backs out; none installed: not available.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAction {
    private static final Map<SHARE_MEDIA, Boolean> apps = new HashMap<>();
    private static final List<String> sent = new ArrayList<>();
    private SHARE_MEDIA[] displays = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private String text = "";
    private File file;

    /** A platform app as a run installs it: its user sends what is shared (true) or backs out (false); null removes it. */
    public static synchronized void install(SHARE_MEDIA platform, Boolean sends) {
        if (sends == null) apps.remove(platform);
        else apps.put(platform, sends);
    }

    /** What the platforms received, "PLATFORM: text" and " [file name]" when a file went with it, oldest first. */
    public static synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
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
        SHARE_MEDIA platform = null;
        Boolean sends = null;
        synchronized (ShareAction.class) {
            for (SHARE_MEDIA d : displays) {
                if (d != null && apps.containsKey(d)) {
                    platform = d;
                    sends = apps.get(d);
                    break;
                }
            }
            if (Boolean.TRUE.equals(sends)) sent.add(platform + ": " + text + (file == null ? "" : " [" + file.getName() + "]"));
        }
        if (callback == null) return;
        if (sends == null) {
            callback.onError(displays.length > 0 ? displays[0] : null, new IllegalStateException("share is not available"));
            return;
        }
        callback.onStart(platform);
        if (sends) callback.onResult(platform);
        else callback.onCancel(platform);
    }
}
