/*
 * Posts an empty message with the given code to a new main-looper Handler, so the callback runs on
 * the main thread.
 */
package device.info;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    /** Has the callback handle message {@code what} on the main thread. */
    public static boolean sendMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
