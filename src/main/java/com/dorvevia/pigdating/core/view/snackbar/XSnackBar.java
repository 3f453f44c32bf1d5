/*
 * Shows a Material Snackbar on the android.R.id.content view of the activity that ActivityManager
 * reports as current. The overloads differ only in duration and in whether an action button is
 * attached. Each one does nothing when there is no current activity, so a message sent while no
 * activity is tracked is dropped, not queued.
 */
package com.dorvevia.pigdating.core.view.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;

public class XSnackBar {



    /**
     * Uses Snackbar.LENGTH_SHORT with no action.
     */
    public static void show(String msg) {
        if (ActivityManager.getInstance().currentActivity() != null) {
            Snackbar.make(ActivityManager.getInstance().currentActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * The duration is passed straight to Snackbar, so it takes the LENGTH_* constants.
     */
    public static void show(String msg, int duration) {
        if (ActivityManager.getInstance().currentActivity() != null) {
            Snackbar.make(ActivityManager.getInstance().currentActivity().findViewById(android.R.id.content), msg, duration).show();
        }
    }

    public static void show(String msg, int duration, String actionTitle, View.OnClickListener onClickListener) {
        if (ActivityManager.getInstance().currentActivity() != null) {
            Snackbar.make(ActivityManager.getInstance().currentActivity().findViewById(android.R.id.content), msg, duration).setAction(actionTitle, onClickListener).show();
        }
    }
    /**
     * When an action is given without a duration, Snackbar.LENGTH_LONG is used.
     */
    public static void show(String msg, String actionTitle, View.OnClickListener onClickListener) {
        if (ActivityManager.getInstance().currentActivity() != null) {
            Snackbar.make(ActivityManager.getInstance().currentActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setAction(actionTitle, onClickListener).show();

        }
    }

}
