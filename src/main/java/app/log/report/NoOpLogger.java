/*
 * A logger that does nothing, shared as one instance: every call discards its throwable, format
 * and argument, so callers can log without checks.
 */
package app.log.report;

/**
 * SDK logger that records nothing (release build of the YJYZ logger).
 */
public class NoOpLogger {
    private static final NoOpLogger INSTANCE = new NoOpLogger();

    public static NoOpLogger getInstance() {
        return INSTANCE;
    }

    public void logErrorDetailed(Throwable t, String format, Object arg) {
    }

    public void logDebug(String format, Object arg) {
    }

    public void logErrorThrowable(Throwable t) {
    }
}
