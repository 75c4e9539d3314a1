/*
 * Runs three service health checkers in parallel and reports whether all of them are up. Every
 * checker shares one CountDownLatch, and the caller's thread waits on it before reading each
 * checker's state.
 */
package com.lanvilix.veldara.application.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ApplicationStartupUtil {

    private static List<BaseHealthChecker> _services;
    private static CountDownLatch _latch;   //检查线程计数器

    private ApplicationStartupUtil() {
    }

    public static boolean checkExternalServices() throws Exception {
        _services = new ArrayList<>();
        // The count of 3 must match the number of checkers added below, or await returns early or
        // keeps waiting.
        _latch = new CountDownLatch(3);
        _services.add(new NetworkHealthChecker(_latch));
        _services.add(new CacheHealthChecker(_latch));
        _services.add(new DatabaseHealthChecker(_latch));

        // One thread per checker, so all checks run at the same time.
        Executor executor = Executors.newFixedThreadPool(_services.size());
        for (final BaseHealthChecker serviceHealthChecker : _services) {
            executor.execute(serviceHealthChecker);
        }
        //等待所有任务执行完毕
        _latch.await();
        for (final BaseHealthChecker serviceHealthChecker : _services) {
            if (!serviceHealthChecker.isServiceUp()) {
                // Returns false at the first checker that is not up; later checkers are not
                // inspected.
                return false;
            }
        }
        return true;
    }

    public interface Callable<V> {
        V call();
    }
}
