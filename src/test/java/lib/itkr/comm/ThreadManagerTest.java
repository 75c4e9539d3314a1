/*
 * Checks that ThreadManager.getInstance runs submitted work on its own thread, the first one named
 * ThreadManager-1, and that after shutdown getInstance hands out a new instance that works.
 */
package lib.itkr.comm;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class ThreadManagerTest {

    @Test
    public void runsWorkOffTheCallerAndStartsAgainAfterShutdown() throws Exception {
        ThreadManager first = ThreadManager.getInstance();
        final String[] ran = new String[1];
        // get waits for the task, at most five seconds, so ran[0] is set before it is checked.
        first.submit(() -> ran[0] = Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
        assertEquals("ThreadManager-1", ran[0]);

        first.shutdown();
        ThreadManager second = ThreadManager.getInstance();
        assertNotSame(first, second);
        second.submit(() -> ran[0] = "again").get(5, TimeUnit.SECONDS);
        assertEquals("again", ran[0]);
    }
}
