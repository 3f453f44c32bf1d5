// Stand-in for GSYVideoPlayer's OrientationUtils: only the members this app calls; not the library's code.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Turns the activity between portrait and landscape for a player's full-screen button. */
public class OrientationUtils {
    private Activity activity;

    /** The player is taken for the library's signature; only the activity is turned. */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    /** Switches to landscape, or back to portrait when already landscape. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Lets go of the activity: later calls do nothing. */
    public void releaseListener() {
        activity = null;
    }
}
