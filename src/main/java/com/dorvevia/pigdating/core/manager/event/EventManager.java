/*
 * Delivers coded events by reflection to registered receiver objects: post walks a copy of the
 * receiver list, finds each method declared on a receiver's class with an EventType whose type
 * equals the code, and calls it with the data on the thread its isUiThread flag asks for. init
 * must run before a UI-bound event is posted from a background thread, because that path hands the
 * call to the main-thread Handler.
 */
package com.dorvevia.pigdating.core.manager.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvevia.pigdating.service.core.thread.ThreadManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * EventManager  事件管理器<br>
 */
public class EventManager {
    /**
     * 接收者集合
     */
    private static volatile List<Object> mList = new ArrayList<>();
    private static Handler handler;

    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    private EventManager() {
    }

    /**
     * 注册成为观察者
     *
     * @param register
     */
    public synchronized static void register(Object register) {
        // There is no duplicate check, so an object registered twice is called twice for each
        // matching post.
        mList.add(register);
    }

    /**
     * 取消注册
     *
     * @param register
     */
    public synchronized static void unRegister(Object register) {
        if (register == null) return;
        // Removes one occurrence only.
        mList.remove(register);
    }

    public static boolean isRegistered(Object register) {
        return mList.contains(register);
    }


    public synchronized static void post(@EventConstant int eventCode, Object... data) {
        try {
            // A copy: a receiver may unregister while the event is delivered (a dialog that a
            // handler dismisses).
            for (Object object : new ArrayList<>(mList)) {
                if (object == null) continue;
                // Only methods declared on the receiver's own class are seen, not inherited ones.
                Method[] methods = object.getClass().getDeclaredMethods();
                for (Method method : methods) {
                    method.setAccessible(true);
                    Annotation[] annotations = method.getAnnotations();
                    if (annotations == null || annotations.length == 0) continue;
                    for (Annotation annotation : annotations) {
                        if (annotation instanceof EventType) {
                            EventType eventType = (EventType) annotation;
                            if (eventType.type() == eventCode) {
                                if (eventType.isUiThread()) {
                                    // UI handlers run inline when already on the main thread,
                                    // otherwise later through the Handler, after post has
                                    // returned.
                                    if (isUiThread()) {
                                        invoke(method, object, data);
                                    } else {
                                        handler.post(() -> invoke(method, object, data));
                                    }
                                } else {
                                    // Background handlers leave the main thread through
                                    // ThreadManager.runCacheThread; from any other thread they run
                                    // inline.
                                    if (isUiThread()) {
                                        ThreadManager.getInstance().runCacheThread(() -> invoke(method, object, data));
                                    } else {
                                        invoke(method, object, data);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any other failure stops delivery to the remaining receivers for this event; a handler
            // that fails or does not take the data is skipped in invoke.
            throwable.printStackTrace();
        }
    }

    private static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**反射调用**/
    private static void invoke(Method method, Object object, Object... data) {
        // With no data the method is called with no arguments, so a handler that declares
        // parameters throws IllegalArgumentException, which is printed. With data only the
        // argument count is checked, e.g. post(code, a, b) reaches a two-parameter handler and
        // skips a one-parameter one; a type mismatch is printed.
        try {
            Class<?>[] types = method.getParameterTypes();
            //看方法中是否需要参数，不需要直接触发事件即可
            if (data == null || data.length == 0) {
                method.invoke(object);
            } else {
                //需要进行判断
                if (types.length != data.length) return;
                method.invoke(object, data);
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
