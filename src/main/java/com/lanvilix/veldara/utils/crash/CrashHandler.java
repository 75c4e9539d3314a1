/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps the
 * handler it replaced. On a crash it first writes the stack trace to a time-stamped file under the
 * app's files directory. It then passes the exception to the earlier handler, so the platform's
 * usual crash handling still runs. init must be called with a context before any crash for the
 * file to be written.
 */
package com.lanvilix.veldara.utils.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to files/crash/crash-<time>.log, then hands it on to the handler
 * that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // A second call to init does not record this handler as its own predecessor, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        // Without a previous handler, the exception goes no further than the log file.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        try {
            // mContext is null if init never ran; the resulting exception is caught below, so the
            // crash is still handed on.
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // The name has one-second resolution, and FileWriter truncates an existing file, so
            // two crashes in the same second leave a single file.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
                ex.printStackTrace(writer);
            }
        } catch (Exception e) {
            Log.e("CrashHandler", "save crash info failed", e);
        }
    }
}
