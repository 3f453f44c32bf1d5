package com.dorvevia.pigdating.core.utils;

import android.util.Log;

/**
 * Debug log of the app.
 */
public final class Logs {
    private static final String TAG = "PigDating";

    private Logs() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
