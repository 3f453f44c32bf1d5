/*
 * Groups a boolean IS_CAN_SHOW_WX with a TYPE, two display flags, the DIM_WECHAT and WECHAT
 * strings and an int DIAMOND_COUNT. Each field is set independently and nothing links them.
 */
package com.dorvevia.pigdating.service.model;

public class UnLockWxModel {
    
    /**
     * This is a primitive boolean, so an unset instance reports false rather than null, unlike the
     * String flags below.
     */
    private boolean IS_CAN_SHOW_WX;
    private String TYPE;
    private String SHOW_OPEN_VIP;
    private String SHOW_DIAMOND_BUY;
    private String DIM_WECHAT;
    /**
     * A primitive int that defaults to 0. There is no range check, so a negative count is accepted
     * as given.
     */
    private int DIAMOND_COUNT;
    private String WECHAT;
    
    /**
     * Under JavaBeans naming, the is-prefix on a boolean getter yields the property
     * IS_CAN_SHOW_WX.
     */
    public boolean isIS_CAN_SHOW_WX() {
        return IS_CAN_SHOW_WX;
    }
    public void setIS_CAN_SHOW_WX(boolean iS_CAN_SHOW_WX) {
        IS_CAN_SHOW_WX = iS_CAN_SHOW_WX;
    }
    public String getTYPE() {
        return TYPE;
    }
    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }
    public String getSHOW_OPEN_VIP() {
        return SHOW_OPEN_VIP;
    }
    public void setSHOW_OPEN_VIP(String sHOW_OPEN_VIP) {
        SHOW_OPEN_VIP = sHOW_OPEN_VIP;
    }
    public String getSHOW_DIAMOND_BUY() {
        return SHOW_DIAMOND_BUY;
    }
    public void setSHOW_DIAMOND_BUY(String sHOW_DIAMOND_BUY) {
        SHOW_DIAMOND_BUY = sHOW_DIAMOND_BUY;
    }
    public String getDIM_WECHAT() {
        return DIM_WECHAT;
    }
    public void setDIM_WECHAT(String dIM_WECHAT) {
        DIM_WECHAT = dIM_WECHAT;
    }
    public int getDIAMOND_COUNT() {
        return DIAMOND_COUNT;
    }
    public void setDIAMOND_COUNT(int dIAMOND_COUNT) {
        DIAMOND_COUNT = dIAMOND_COUNT;
    }
    public String getWECHAT() {
        return WECHAT;
    }
    public void setWECHAT(String wECHAT) {
        WECHAT = wECHAT;
    }

}
