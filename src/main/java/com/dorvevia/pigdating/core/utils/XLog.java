/*
 * Writes a throwable and its stack trace to the Android error log under one fixed tag.
 */
package com.dorvevia.pigdating.core.utils;

import android.util.Log;

/**
 * Error log of the app.
 */
public final class XLog {
    private static final String TAG = "PigDating";

    private XLog() {
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
