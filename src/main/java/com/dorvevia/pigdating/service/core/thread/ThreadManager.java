/*
 * Eager singleton that forwards tasks to the cached and single IThread objects taken from
 * ThreadFactory; the fixed pool is not reachable through it.
 */
package com.dorvevia.pigdating.service.core.thread;

import java.util.concurrent.Future;

/**
 * Description 线程管理器
 */

public class ThreadManager {

    private static volatile IThread cachedThreadPool = ThreadFactory.getThread(ThreadFactory.Type.CACHED);
    private static volatile IThread singThreadPool = ThreadFactory.getThread(ThreadFactory.Type.SINGLE);
    private static ThreadManager sManager = new ThreadManager();

    private ThreadManager() {}

    public static ThreadManager getInstance(){
        return sManager;
    }

    public Future runCacheThread(Runnable runnable) {
        return cachedThreadPool.start(runnable);
    }

    /**
     * Tasks run one at a time in submission order, sharing one queue with any other user of the
     * SINGLE instance.
     */
    public Future runSingThread(Runnable runnable){
        return singThreadPool.start(runnable);
    }

}
