/*
 * Wraps android.util.Log with a tag fixed to the simple name of the class passed to getLogger.
 * Each level method formats its message and then hands it to the matching Log call.
 */
package com.valtetia.im.utils;

import android.util.Log;

/**
 * Tagged log of the IM client: one logger per class, messages in String.format form.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    private String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Formatting runs only when arguments are given, so a message like "100%" logged alone is
        // kept unchanged.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public void d(String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public void i(String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public void w(String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public void e(String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
