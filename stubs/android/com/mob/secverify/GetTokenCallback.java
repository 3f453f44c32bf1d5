// Plain stand-in for Mob SecVerify's GetTokenCallback: only the members this app calls; not the library's code.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

/** Receives the verification tokens, or the reason there are none. */
public interface GetTokenCallback {
    void onComplete(VerifyResult result);

    void onFailure(VerifyException error);
}
