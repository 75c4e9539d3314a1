/*
 * Test helpers for the YJYZ SDK: await polls a condition while draining the Robolectric main
 * looper, and Result is an OperationCallback that records the outcome and counts callbacks, so a
 * test can await it and then read value or error.
 */
package com.veldevia.proxy.deviceid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

final class SdkTestSupport {
    /** Runs the main looper until the condition holds (10 s at most). */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle() runs the tasks already queued on the main looper, so callbacks the SDK posts
            // there fire during the wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // Sleeps between polls so work on other threads can move on.
            Thread.sleep(20);
        }
        return false;
    }

    static class Result<T> extends OperationCallback<T> {
        volatile T value;
        volatile YJYZException error;
        /**
         * Counts both kinds of callback together, so a test can check that only one fired.
         */
        volatile int calls;

        public void onComplete(T result) {
            value = result;
            calls++;
        }

        public void onFailure(YJYZException ex) {
            error = ex;
            calls++;
        }

        Result<T> await() throws Exception {
            // Returns after ten seconds even without a callback, leaving value and error null for
            // the caller's assertions to catch.
            SdkTestSupport.await(() -> calls > 0);
            return this;
        }
    }
}
