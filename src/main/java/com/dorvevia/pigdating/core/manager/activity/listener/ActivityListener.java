/*
 * Builds one shared set of activity lifecycle callbacks that counts started activities to tell
 * whether the app is in the foreground, and on creation of any BaseActivity runs the layout,
 * footprint and lifecycle mappings. The count only moves once the object returned by init is
 * registered with the Application, and init hands back the same object on every call, so
 * registering it once gives one count per start and stop.
 */
package com.dorvevia.pigdating.core.manager.activity.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.manager.mapping.footprintmapping.FootprintMappingManager;
import com.dorvevia.pigdating.core.manager.mapping.layoutmapping.LayoutMappingManager;
import com.dorvevia.pigdating.core.manager.mapping.lifecyclemapping.LifecycleMappingManager;

public class ActivityListener {

    private static Application.ActivityLifecycleCallbacks sActivityLifecycleCallbacks;

    //整个界面是否在前台
    private static int startedActivityCount = 0;

    public static boolean isAppShow() {
        // True while at least one activity sits between onStart and onStop; e.g. opening B over A
        // reads 1, then 2, then 1 when A stops, and pressing Home stops B and gives 0.
        return startedActivityCount > 0;
    }
    public static Application.ActivityLifecycleCallbacks init() {
        if (sActivityLifecycleCallbacks != null) {
            return sActivityLifecycleCallbacks;
        } else {
            sActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Other activities get no mapping; the three calls always run in this order.
                    if (activity instanceof BaseActivity) {
                        LayoutMappingManager.mapping(activity);
                        FootprintMappingManager.mapping(activity.getClass());
                        LifecycleMappingManager.mapping((BaseActivity) activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    ActivityListener.startedActivityCount++;
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    ActivityListener.startedActivityCount--;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            return sActivityLifecycleCallbacks;
        }
    }
}
