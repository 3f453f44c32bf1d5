/*
 * Declares a callback pair reporting success or failure, each handed the Context involved.
 */
package com.dorvevia.pigdating.controller.authcenter.camera;

import android.content.Context;

public class PermissionUtils {
    public interface PermissionListener{
        void onSuccess(Context context);
        void onFailed(Context context);
    }
}
