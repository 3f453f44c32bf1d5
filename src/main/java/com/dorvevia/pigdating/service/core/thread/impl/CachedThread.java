/*
 * Submits each task to one static cached pool, which reuses idle threads and starts new ones when
 * none are free.
 */
package com.dorvevia.pigdating.service.core.thread.impl;

import com.dorvevia.pigdating.service.core.thread.IThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CachedThread implements IThread {

    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    @Override
    public Future<?> start(Runnable runnable) {
        // A task's exception is kept in the Future and rethrown by get() wrapped in
        // ExecutionException.
        return cachedThreadPool.submit(runnable);
    }
}
