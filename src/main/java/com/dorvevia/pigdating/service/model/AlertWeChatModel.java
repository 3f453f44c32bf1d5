/*
 * Mutable holder for one record: a boolean IS_HAVE_APPLY plus ten String fields; accessors copy
 * values in and out with no validation, so any String field reads null until set.
 */
package com.dorvevia.pigdating.service.model;

public class AlertWeChatModel {

    /**
     * Defaults to false; its getter uses the is prefix, so JavaBeans tools expose it as the
     * property IS_HAVE_APPLY.
     */
    private boolean IS_HAVE_APPLY;
    private String ID;
    private String USERID;
    private String CREATETIME;
    private String UPDATETIME;
    private String APPLY_TIME;
    /**
     * STATE and PASS_STATE are Strings here, while ApplyAlertWechatEntity stores fields of the
     * same names as int, so values do not pass between the two classes without conversion.
     */
    private String STATE;
    private String NEW_WECHAT;
    private String WECHAT_IMAGE;
    private String PASS_STATE;
    private String OPINION;

    public boolean isIS_HAVE_APPLY() {
        return IS_HAVE_APPLY;
    }

    public void setIS_HAVE_APPLY(boolean IS_HAVE_APPLY) {
        this.IS_HAVE_APPLY = IS_HAVE_APPLY;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getNEW_WECHAT() {
        return NEW_WECHAT;
    }

    public void setNEW_WECHAT(String NEW_WECHAT) {
        this.NEW_WECHAT = NEW_WECHAT;
    }

    public String getWECHAT_IMAGE() {
        return WECHAT_IMAGE;
    }

    public void setWECHAT_IMAGE(String WECHAT_IMAGE) {
        this.WECHAT_IMAGE = WECHAT_IMAGE;
    }

    public String getPASS_STATE() {
        return PASS_STATE;
    }

    public void setPASS_STATE(String PASS_STATE) {
        this.PASS_STATE = PASS_STATE;
    }

    public String getOPINION() {
        return OPINION;
    }

    public void setOPINION(String OPINION) {
        this.OPINION = OPINION;
    }
}
