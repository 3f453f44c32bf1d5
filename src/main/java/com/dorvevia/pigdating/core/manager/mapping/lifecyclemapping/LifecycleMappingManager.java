/*
 * Reads LifecycleMapping from an activity's class, builds the named observer through its Activity
 * constructor by reflection, and registers it on the activity's lifecycle. A null activity or a
 * missing annotation ends the call quietly. Reflection failures are printed, not thrown, so the
 * activity carries on without the observer.
 */
package com.dorvevia.pigdating.core.manager.mapping.lifecyclemapping;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvevia.pigdating.core.base.lifecycle.AbsLifecycleObserver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

/**
 * @title: 生命周期配置代理类
 */

public class LifecycleMappingManager {

    public static void mapping(AppCompatActivity activity) {
        if (activity == null) return;
        try {
            Annotation annotation = activity.getClass().getAnnotation(LifecycleMapping.class);
            if (annotation == null) return;
            if (!(annotation instanceof LifecycleMapping)) return;
            LifecycleMapping lifecycleMapping = (LifecycleMapping) annotation;
            Constructor<? extends AbsLifecycleObserver> observerConstructor = lifecycleMapping
                    .mapping()
                    .getDeclaredConstructor(Activity.class);
            // setAccessible allows a non-public constructor to be called.
            if (!observerConstructor.isAccessible()) {
                observerConstructor.setAccessible(true);
            }
            activity.getLifecycle().addObserver(observerConstructor.newInstance(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
