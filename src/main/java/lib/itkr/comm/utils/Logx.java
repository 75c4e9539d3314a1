/*
 * Static wrappers over android.util.Log, with a default "Logx" tag for the one-argument forms.
 */
package lib.itkr.comm.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class Logx {
    private static final String TAG = "Logx";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
