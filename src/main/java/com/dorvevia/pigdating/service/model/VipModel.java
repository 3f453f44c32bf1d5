/*
 * Plain holder for six String fields of a VIP record, each with a getter and setter that store and
 * return the value unchanged.
 */
package com.dorvevia.pigdating.service.model;

public class VipModel {


    private String ID;
    private String USERID;
    private String CREATETIME;
    private String UPDATETIME;
    /**
     * Like every field here, SUMDAYS and EXPIRE_TIME are kept as text, so this class does no
     * parsing and any arithmetic or date comparison needs a conversion outside it.
     */
    private String SUMDAYS;
    private String EXPIRE_TIME;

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

    public String getSUMDAYS() {
        return SUMDAYS;
    }

    public void setSUMDAYS(String SUMDAYS) {
        this.SUMDAYS = SUMDAYS;
    }

    public String getEXPIRE_TIME() {
        return EXPIRE_TIME;
    }

    public void setEXPIRE_TIME(String EXPIRE_TIME) {
        this.EXPIRE_TIME = EXPIRE_TIME;
    }
}
