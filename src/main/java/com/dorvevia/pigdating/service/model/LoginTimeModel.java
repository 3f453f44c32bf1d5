/*
 * Holds a login record that ChatUserEntity nests as LOGIN_TIME: a user id, creation and login
 * times, a device string and an online flag.
 */
package com.dorvevia.pigdating.service.model;

public class LoginTimeModel {
    private String CREATETIME;
    private String USERID;
    private String LOGINTIME;
    private String DEVICE;
    /**
     * A string, not a boolean, and not derived from LOGINTIME; it holds whatever was last set.
     */
    private String IS_ONLINE;

    public String getIS_ONLINE() {
        return IS_ONLINE;
    }

    public void setIS_ONLINE(String IS_ONLINE) {
        this.IS_ONLINE = IS_ONLINE;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getLOGINTIME() {
        return LOGINTIME;
    }

    public void setLOGINTIME(String LOGINTIME) {
        this.LOGINTIME = LOGINTIME;
    }

    public String getDEVICE() {
        return DEVICE;
    }

    public void setDEVICE(String DEVICE) {
        this.DEVICE = DEVICE;
    }
}
