/*
 * At process start, registers the shared activity lifecycle listener and starts crash reporting
 * with its debug flag set to false.
 */
package com.dorvevia.pigdating.core.base.application;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.dorvevia.pigdating.core.manager.activity.listener.ActivityListener;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityListener.init());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
