/*
 * Broadcast receiver that only writes each push action and its extras to the debug log.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The app's receiver of push events, which XPush's dispatcher sends to it by explicit broadcast
 * (Android 8+). No push platform is reachable here, so an event is only logged.
 */
public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Bundle's toString prints the extras; a null Bundle prints as null.
        Log.d("CustomPushReceiver", "push: " + intent.getAction() + " " + intent.getExtras());
    }
}
