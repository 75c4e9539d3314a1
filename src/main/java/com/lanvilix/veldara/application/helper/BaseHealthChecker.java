/*
 * Subclasses put their check in verifyService. run marks the service up when it returns normally,
 * or down when it throws anything and prints the stack trace. In either case finally counts the
 * shared latch down, so a thread awaiting the latch is released once every checker has finished.
 * isServiceUp is meant to be read after that wait.
 */
package com.lanvilix.veldara.application.helper;

import java.util.concurrent.CountDownLatch;

/**
 * One start-up check: runs verifyService() on a worker, records whether the service is up, and
 * always counts the latch down so ApplicationStartupUtil's await returns.
 */
public abstract class BaseHealthChecker implements Runnable {

    private final CountDownLatch _latch;
    private final String _serviceName;
    /**
     * volatile, so the value written on the worker thread is visible to the thread that reads it.
     */
    private volatile boolean _serviceUp;

    public BaseHealthChecker(String serviceName, CountDownLatch latch) {
        _latch = latch;
        _serviceName = serviceName;
        _serviceUp = false;
    }

    @Override
    public void run() {
        try {
            verifyService();
            _serviceUp = true;
        } catch (Throwable t) {
            t.printStackTrace(System.err);
            _serviceUp = false;
        } finally {
            // A null latch is allowed; the check then runs without signalling anyone.
            if (_latch != null) {
                _latch.countDown();
            }
        }
    }

    public String getServiceName() {
        return _serviceName;
    }

    public boolean isServiceUp() {
        return _serviceUp;
    }

    /** Throws when the service is not usable. */
    public abstract void verifyService() throws Exception;
}
