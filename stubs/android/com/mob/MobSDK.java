// Plain stand-in for Mob's MobSDK: only the members this app calls; not the library's code. Nothing is sent anywhere.
package com.mob;

/** Keeps the user's answer to the privacy policy in memory. */
public final class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    /** Records the answer and reports success to the callback, if one is given. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
