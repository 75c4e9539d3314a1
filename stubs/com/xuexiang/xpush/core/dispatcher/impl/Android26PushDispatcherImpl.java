// Stand-in for XPush (com.xuexiang.xpush, not served by any registry): sends push events to the app's receiver by explicit broadcast (Android 8+ drops implicit ones).
package com.xuexiang.xpush.core.dispatcher.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xpush.core.dispatcher.IPushDispatcher;

public class Android26PushDispatcherImpl implements IPushDispatcher {
    private final Class<? extends BroadcastReceiver> receiverClass;

    public Android26PushDispatcherImpl(Class<? extends BroadcastReceiver> receiverClass) {
        this.receiverClass = receiverClass;
    }

    @Override
    public void dispatch(Context context, Intent intent) {
        context.sendBroadcast(new Intent(intent).setClass(context, receiverClass));
    }
}
