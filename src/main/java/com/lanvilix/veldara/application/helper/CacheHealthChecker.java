/*
 * Checks the application's cache folder: it must exist or be creatable, and then be writable.
 * Otherwise verifyService throws, which BaseHealthChecker records as the service being down.
 */
package com.lanvilix.veldara.application.helper;

import com.lanvilix.veldara.application.SampleApplication;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Checks that the cache folder can be written.
 */
public class CacheHealthChecker extends BaseHealthChecker {

    public CacheHealthChecker(CountDownLatch latch) {
        super("Cache Service", latch);
    }

    @Override
    public void verifyService() throws Exception {
        File dir = SampleApplication.getIntance().getCacheDir();
        // && binds tighter than ||, so it throws when the folder is missing and cannot be made, or
        // when it exists but cannot be written.
        if (!dir.exists() && !dir.mkdirs() || !dir.canWrite()) {
            throw new IllegalStateException("cache dir not writable: " + dir);
        }
    }
}
