/*
 * Runtime type annotation naming the AbsLifecycleObserver subclass that LifecycleMappingManager
 * builds. That class needs a constructor taking an Activity.
 */
package com.dorvevia.pigdating.core.manager.mapping.lifecyclemapping;

import com.dorvevia.pigdating.core.base.lifecycle.AbsLifecycleObserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @title: 生命周期配置注解类
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LifecycleMapping {
    Class<? extends AbsLifecycleObserver> mapping();
}
