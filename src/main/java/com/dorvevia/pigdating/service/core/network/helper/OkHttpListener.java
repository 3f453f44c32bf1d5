/*
 * Logs each call's elapsed time when it ends, or its exception when it fails.
 */
package com.dorvevia.pigdating.service.core.network.helper;

import com.dorvevia.pigdating.core.utils.Logs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs how long each call takes and how it ends.
 */
public class OkHttpListener extends EventListener {
    /**
     * Taken when the factory makes the listener for a new call.
     */
    private final long startNanos = System.nanoTime();

    public static EventListener newInstance(Call call) {
        return new OkHttpListener();
    }

    @Override
    public void callEnd(Call call) {
        // Nanoseconds since then, divided by 1,000,000, so 250,000,000 ns logs as 250ms.
        Logs.d(call.request().url() + " " + (System.nanoTime() - startNanos) / 1000000 + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Logs.d(call.request().url() + " failed: " + ioe);
    }
}
