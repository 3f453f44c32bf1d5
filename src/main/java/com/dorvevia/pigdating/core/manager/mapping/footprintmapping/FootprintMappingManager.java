/*
 * Looks up FootprintMapping on a given class by reflection. A null class or a class without the
 * annotation returns early, and any exception raised during the lookup is printed, not thrown.
 */
package com.dorvevia.pigdating.core.manager.mapping.footprintmapping;

import java.lang.annotation.Annotation;

/**
 * 足迹映射配置代理类
 *
 */

public class FootprintMappingManager {
    public static void mapping(Class clazz) {
        if (clazz == null) {
            return;
        }
        try {
            Annotation annotation = clazz.getAnnotation(FootprintMapping.class);
            if (annotation == null) return;
            if (!(annotation instanceof FootprintMapping)) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
