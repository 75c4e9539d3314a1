// Stand-in for the vivo push SDK (not served by any registry): an in-process push client without the vivo service; it keeps the switch, reg id, alias and topics of one app.
package com.vivo.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.push.util.VivoPushException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushClient {
    /** State reported when a call comes before initialize() or while push is turned off. */
    public static final int STATE_NOT_READY = 1;

    private static PushClient sInstance;

    private final Context mContext;
    private boolean mInitialized;
    private boolean mPushOn;
    private String mRegId;
    private String mAlias;
    private final Set<String> mTopics = new LinkedHashSet<>();

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    /** The app must name its vivo app id and key as manifest meta-data. */
    public void checkManifest() throws VivoPushException {
        Bundle meta = null;
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (meta == null || meta.get("com.vivo.push.app_id") == null || meta.get("com.vivo.push.api_key") == null) {
            throw new VivoPushException("com.vivo.push.app_id or com.vivo.push.api_key is not in the manifest");
        }
    }

    public void initialize() {
        mInitialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!mInitialized) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        // The reg id is made here from the package name and the clock, so it differs from run to
        // run; with vivo's client it is issued by the vivo push server.
        if (mRegId == null) {
            mRegId = UUID.nameUUIDFromBytes((mContext.getPackageName() + System.nanoTime()).getBytes())
                    .toString().replace("-", "");
        }
        mPushOn = true;
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        if (!mInitialized) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        mPushOn = false;
        listener.onStateChanged(0);
    }

    /** The reg id while push is on, else null. */
    public String getRegId() {
        return mPushOn ? mRegId : null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (!mPushOn) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        mAlias = alias;
        listener.onStateChanged(0);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        if (!mPushOn || alias == null || !alias.equals(mAlias)) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        mAlias = null;
        listener.onStateChanged(0);
    }

    public String getAlias() {
        return mAlias;
    }

    public void setTopic(String topic, IPushActionListener listener) {
        if (!mPushOn) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        mTopics.add(topic);
        listener.onStateChanged(0);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        if (!mPushOn) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        mTopics.remove(topic);
        listener.onStateChanged(0);
    }

    public List<String> getTopics() {
        return new ArrayList<>(mTopics);
    }
}
