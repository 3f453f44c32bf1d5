/*
 * Runtime type annotation that gives a layout resource id, whether to put a status-bar spacer
 * above it, and that spacer's background.
 */
package com.dorvevia.pigdating.core.manager.mapping.layoutmapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局配置注解类
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutMapping {
    int mapping() default 0;
    boolean autoFullScreen() default false;
    /**
     * The default 0 equals LayoutMappingManager.EMPTY, which leaves the spacer without a
     * background.
     */
    int statusBarColor() default 0;
}
