package com.dorvevia.pigdating.core.base.lifecycle;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;

/**
 * Base of the observers that {@code @LifecycleMapping} attaches to an activity.
 */
public abstract class AbsLifecycleObserver implements LifecycleObserver {
    protected final Activity mActivity;

    public AbsLifecycleObserver(Activity activity) {
        mActivity = activity;
    }
}
