/*
 * Runtime annotation on types that carries one required int, mapping, read through reflection by
 * FootprintMappingManager.
 */
package com.dorvevia.pigdating.core.manager.mapping.footprintmapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 足迹映射配置注解类
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FootprintMapping {
    int mapping();
}
