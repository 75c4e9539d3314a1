/*
 * Creates a Handler whose callback runs on a new, dedicated HandlerThread.
 */
package sdk.core.tools.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerFactory {
    /** A handler on its own worker thread. */
    public static Handler create(Handler.Callback callback) {
        // The thread is named after the callback's class; an anonymous class has an empty simple
        // name, which gives just "YJYZ-".
        HandlerThread thread = new HandlerThread("YJYZ-" + callback.getClass().getSimpleName());
        // Must start first, because getLooper returns null for a thread that has not been started.
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
