// Stand-in for XPush (com.xuexiang.xpush, not served by any registry): hands a push event to the app's receiver.
package com.xuexiang.xpush.core.dispatcher;

import android.content.Context;
import android.content.Intent;

public interface IPushDispatcher {
    void dispatch(Context context, Intent intent);
}
