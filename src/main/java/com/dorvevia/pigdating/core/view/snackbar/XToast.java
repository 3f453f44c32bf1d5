/*
 * Shows toasts through the application context from XApplication, so callers do not need an
 * activity. Null messages are ignored. The nested helper keeps one shared Toast and cancels it
 * before it creates the next one, so a new message replaces the one on screen instead of waiting
 * behind it.
 */
package com.dorvevia.pigdating.core.view.snackbar;

import android.content.Context;
import android.widget.Toast;

import com.dorvevia.pigdating.XApplication;

public class XToast {

    public static void show(String msg) {
        if (msg != null)
        ToastUtil.toast(XApplication.getApplication(), msg);
    }
    public static void showLong(String msg) {
        if (msg != null)
        ToastUtil.toastLong(XApplication.getApplication(), msg);
    }
    /**
     * success, warning, error, setting and confusing all call show(msg) and produce the same short
     * toast; the category has no visible effect.
     */
    public static void success(String msg){
        XToast.show(msg);
    }
    public static void warning(String msg){
        XToast.show(msg);
    }
    public static void error(String msg){
        XToast.show(msg);
    }
    public static void setting(String msg){
        XToast.show(msg);
    }
    public static void confusing(String msg){
        XToast.show(msg);
    }

    private static class ToastUtil {
        /**
         * This holds the last toast from either toast or toastLong, so a short toast cancels a
         * long one that is still showing, and a long toast cancels a short one.
         */
        private static Toast myToast;
        public static void toast(Context cxt, String msg) {
            if (myToast != null) {
                myToast.cancel();
                myToast = Toast.makeText(cxt, msg, Toast.LENGTH_SHORT);
            } else {
                myToast = Toast.makeText(cxt, msg, Toast.LENGTH_SHORT);
            }
            myToast.show();
        }
        public static void toastLong(Context cxt, String msg) {
            if (myToast != null) {
                myToast.cancel();
                myToast = Toast.makeText(cxt, msg, Toast.LENGTH_LONG);
            } else {
                myToast = Toast.makeText(cxt, msg, Toast.LENGTH_LONG);
            }
            myToast.show();
        }
    }
}
