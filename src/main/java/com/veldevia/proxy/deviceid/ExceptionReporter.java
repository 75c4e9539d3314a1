/*
 * Keeps one eagerly created shared reporter whose report passes its argument to an empty log
 * method, so reports are dropped.
 */
package com.veldevia.proxy.deviceid;

public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    private ExceptionReporter() {
    }

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    // Intentionally does nothing.
    private void log(Object arg) {
    }

    public void report(Object arg) {
        log(arg);
    }
}
