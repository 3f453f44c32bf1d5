package com.dorvevia.pigdating.core.utils.permission;

import androidx.annotation.NonNull;

/**
 * The answer to Utils.requestPermission: the granted permissions, or the denied ones.
 */
public abstract class PermissionListener {

    public abstract void permissionGranted(@NonNull String[] permissions);

    public void permissionDenied(@NonNull String[] permissions) {
    }
}
