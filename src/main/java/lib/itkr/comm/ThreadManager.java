/*
 * Keeps one process-wide pool of four threads for background work. getInstance is synchronized and
 * swaps in a fresh pool once the old one has been shut down, so callers should fetch the instance
 * again rather than keep a reference to it.
 */
package lib.itkr.comm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理: one shared pool for background work; shutdown() stops it and the next getInstance()
 * builds a new one.
 */
public class ThreadManager {

    private static final int POOL_SIZE = 4;
    private static ThreadManager sInstance;
    private final ExecutorService mExecutor;

    private ThreadManager() {
        final AtomicInteger count = new AtomicInteger();
        mExecutor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named ThreadManager-1, ThreadManager-2 and so on, counted separately
                // for each pool.
                Thread thread = new Thread(r, "ThreadManager-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null || sInstance.mExecutor.isShutdown()) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public Future<?> submit(Runnable task) {
        return mExecutor.submit(task);
    }

    public void shutdown() {
        // Tasks already queued still run, but later submit calls on this same instance are
        // rejected.
        mExecutor.shutdown();
    }
}
