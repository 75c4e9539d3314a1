/*
 * Locates the databases folder as the parent of a database path named "check"; that name only
 * finds the folder, and no file is created. The folder must exist or be creatable, and be
 * writable, or verifyService throws.
 */
package com.lanvilix.veldara.application.helper;

import com.lanvilix.veldara.application.SampleApplication;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Checks that the databases folder can be made and written.
 */
public class DatabaseHealthChecker extends BaseHealthChecker {

    public DatabaseHealthChecker(CountDownLatch latch) {
        super("Database Service", latch);
    }

    @Override
    public void verifyService() throws Exception {
        File dir = SampleApplication.getIntance().getDatabasePath("check").getParentFile();
        // && binds before ||: it throws on an uncreatable missing folder or an unwritable one.
        if (!dir.exists() && !dir.mkdirs() || !dir.canWrite()) {
            throw new IllegalStateException("database dir not writable: " + dir);
        }
    }
}
