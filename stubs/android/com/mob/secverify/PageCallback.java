// Plain stand-in for Mob SecVerify's PageCallback: only the members this app calls; not the library's code.
package com.mob.secverify;

/** Told about the login page (opened, closed, or why it could not open). */
public interface PageCallback {
    void pageCallback(int code, String message);
}
