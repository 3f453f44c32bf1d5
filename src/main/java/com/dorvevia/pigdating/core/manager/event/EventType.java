/*
 * Marks a receiver method for EventManager.post: type selects the event code, and isUiThread picks
 * main-thread or background delivery.
 */
package com.dorvevia.pigdating.core.manager.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定的方法
 * type:意思是事件的类型值
 * isUiThread:事件产生后的方法默认就在在ui线程中运行；也可以进行ui线程转换
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventType {
    int type();
    boolean isUiThread() default true;
}
