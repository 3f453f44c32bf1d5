// Plain stand-in for Mob's SecVerify (one-tap phone login): only the members this app calls; not the library's code.
// There is no mobile operator to ask here, so verify always reports a failure.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;

public final class SecVerify {
    /** Code reported when no operator can be reached. */
    public static final int CODE_NO_OPERATOR = 6119999;

    private SecVerify() {
    }

    /** The stand-in shows no login page, so its look is not kept. */
    public static void setUiSettings(UiSettings settings) {
    }

    /** Reports onFailure on the main thread: no operator is reachable, so no token is obtained. */
    public static void verify(PageCallback pageCallback, final GetTokenCallback tokenCallback) {
        if (tokenCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tokenCallback.onFailure(new VerifyException(CODE_NO_OPERATOR,
                        "One-tap verification is not available: no mobile operator service"));
            }
        });
    }
}
