/*
 * Runs submitted tasks one after another, in order, on the single worker thread of a static
 * executor.
 */
package com.dorvevia.pigdating.service.core.thread.impl;

import com.dorvevia.pigdating.service.core.thread.IThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SingleThread implements IThread {
    /**
     * Static and public, so every instance shares it and other code can submit to it directly.
     */
    public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    @Override
    public Future<?> start(Runnable runnable) {
        return singleThreadExecutor.submit(runnable);
    }
}
