/*
 * Keeps a process-wide stack of open activities, newest on top, so code can reach the current
 * screen or finish screens by instance, by class or all at once. The stack is static and is
 * created by the first getInstance call, so that call must come before any other method;
 * removeActivity drops an entry without finishing it.
 */
package com.dorvevia.pigdating.core.manager.activity;

import android.app.Activity;

import com.dorvevia.pigdating.core.base.controller.activity.XBaseActivity;

import java.util.Stack;

public class ActivityManager {
    private static Stack<Activity> sStack;

    private static ActivityManager sActivityManager;

    private ActivityManager() {
        sStack = new Stack<>();
    }

    public static ActivityManager getInstance() {
        if (sActivityManager != null) {
            return sActivityManager;
        } else {
            sActivityManager = new ActivityManager();
            return sActivityManager;
        }
    }

    public void addActivity(Activity activity) {
        sStack.add(activity);
    }

    /**
     * Returns the most recently added entry, or null when the stack is empty; that entry must be
     * an XBaseActivity or the cast throws.
     */
    public XBaseActivity currentActivity() {
        if (sStack.isEmpty()) {
            return null;
        }
        return (XBaseActivity)sStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            sStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<? extends Activity> cls) {
        int size = sStack.size();
        for (int i = 0; i < size; i++) {
            if (null != sStack.get(i)) {
                Activity activity = sStack.get(i);
                // Matches by exact class name, so subclasses of cls are left open.
                if (cls.getName().equals(activity.getClass().getName())) {
                    sStack.remove(activity);
                    activity.finish();
                    // the stack shrank; stay on the same index
                    i--;
                    size--;
                }
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            sStack.remove(activity);
        }
    }

    public void finishAllActivity() {
        // Finishes entries in insertion order, oldest first, then empties the stack in one step.
        int size = sStack.size();
        for (int i = 0; i < size; i++) {
            if (null != sStack.get(i)) {
                sStack.get(i).finish();
            }
        }
        sStack.clear();
    }
}
