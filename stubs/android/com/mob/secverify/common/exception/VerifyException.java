// Plain stand-in for Mob SecVerify's VerifyException: only the members this app calls; not the library's code.
package com.mob.secverify.common.exception;

/** Why a one-tap verification failed, with a numeric code. */
public class VerifyException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
