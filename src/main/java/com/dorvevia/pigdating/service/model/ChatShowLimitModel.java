/*
 * Pairs a description string with a show permission; IS_CAN_SHOW is a primitive boolean, so it
 * reads false until set.
 */
package com.dorvevia.pigdating.service.model;

public class ChatShowLimitModel {

    private String DESC;
    private boolean IS_CAN_SHOW;

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public boolean isIS_CAN_SHOW() {
        return IS_CAN_SHOW;
    }

    public void setIS_CAN_SHOW(boolean IS_CAN_SHOW) {
        this.IS_CAN_SHOW = IS_CAN_SHOW;
    }
}
