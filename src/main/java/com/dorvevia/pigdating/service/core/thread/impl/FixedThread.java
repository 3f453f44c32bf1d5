package com.dorvevia.pigdating.service.core.thread.impl;

import com.dorvevia.pigdating.service.core.thread.IThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FixedThread implements IThread {

    /**
     * Ten workers, started as tasks come and kept. The queue has no bound, so submit never rejects
     * a task for lack of space.
     */
    private static ExecutorService fixedThreadPool = new ThreadPoolExecutor(10, 10,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    @Override
    public Future<?> start(Runnable runnable) {
        return fixedThreadPool.submit(runnable);
    }
}
