/*
 * Plain mutable holder for one record: String ids, timestamps, IS_OPEN and message text, plus two
 * int fields; accessors only read and write fields, with no checks or conversion.
 */
package com.dorvevia.pigdating.service.model;

public class AKeyMessageModel {

    /**
     * Set to 0 explicitly; DISTANCE_TYPE gets 0 from the int default, so both read 0 until set.
     */
    private int SAY_HI_COUNT = 0;
    private String ID;
    private String USERID;
    private String CREATETIME;
    private String UPDATETIME;
    /**
     * Held as a String, not a boolean, so whatever text is stored is returned unchanged, and it is
     * null until set.
     */
    private String IS_OPEN;
    private String MESSAGE;
    private int DISTANCE_TYPE;

    public int getSAY_HI_COUNT() {
        return SAY_HI_COUNT;
    }

    public void setSAY_HI_COUNT(int SAY_HI_COUNT) {
        this.SAY_HI_COUNT = SAY_HI_COUNT;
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

    public String getIS_OPEN() {
        return IS_OPEN;
    }

    public void setIS_OPEN(String IS_OPEN) {
        this.IS_OPEN = IS_OPEN;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public int getDISTANCE_TYPE() {
        return DISTANCE_TYPE;
    }

    public void setDISTANCE_TYPE(int DISTANCE_TYPE) {
        this.DISTANCE_TYPE = DISTANCE_TYPE;
    }
}
