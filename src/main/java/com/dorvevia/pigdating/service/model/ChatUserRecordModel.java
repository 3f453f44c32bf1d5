/*
 * Tells a caller whether to show a toast and with what text. IS_SHOW_TOAST reads false until set,
 * and TOAST_MESSAGE may be null until then.
 */
package com.dorvevia.pigdating.service.model;

public class ChatUserRecordModel {
    private boolean IS_SHOW_TOAST;
    private String TOAST_MESSAGE;

    public boolean isIS_SHOW_TOAST() {
        return IS_SHOW_TOAST;
    }

    public void setIS_SHOW_TOAST(boolean IS_SHOW_TOAST) {
        this.IS_SHOW_TOAST = IS_SHOW_TOAST;
    }

    public String getTOAST_MESSAGE() {
        return TOAST_MESSAGE;
    }

    public void setTOAST_MESSAGE(String TOAST_MESSAGE) {
        this.TOAST_MESSAGE = TOAST_MESSAGE;
    }
}
