/*
 * A flat record of Strings: an ID, create and update times, CONTENT, an IMAGES value, the
 * receiving user id, a read flag and a read time. Each setter stores its argument as is and each
 * getter returns it, so no validation or conversion happens here.
 */
package com.dorvevia.pigdating.service.model;

public class SystemMessageEntity {
    private String ID;
    private String CREATETIME;
    private String UPDATETIME;
    private String CONTENT;
    private String IMAGES;
    private String RECEIVE_USERID;
    private String IS_READ;
    private String READ_TIME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    /**
     * IMAGES is a single String, not a list, so more than one image has to be encoded within that
     * text by whoever sets it. PostsSpraiseEntity instead holds a typed photo list.
     */
    public String getIMAGES() {
        return IMAGES;
    }

    public void setIMAGES(String IMAGES) {
        this.IMAGES = IMAGES;
    }

    public String getRECEIVE_USERID() {
        return RECEIVE_USERID;
    }

    public void setRECEIVE_USERID(String RECEIVE_USERID) {
        this.RECEIVE_USERID = RECEIVE_USERID;
    }

    /**
     * IS_READ and READ_TIME are set separately; nothing here keeps them in step.
     */
    public String getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }

    public String getREAD_TIME() {
        return READ_TIME;
    }

    public void setREAD_TIME(String READ_TIME) {
        this.READ_TIME = READ_TIME;
    }
}
