package com.dorvevia.pigdating.service.core.network.helper;

import android.os.Bundle;

/**
 * The lifecycle of the screen a request belongs to, as LoadFragment reports it.
 */
public interface ILoadFragmentListener {
    default void onCreate(Bundle savedInstanceState) {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
