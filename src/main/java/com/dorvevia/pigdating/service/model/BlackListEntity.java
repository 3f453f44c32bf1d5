/*
 * Mutable record of nine Strings: entry ids and times plus display fields (NICKNAME, ISVIP,
 * GENDER, HEAD_PORTRAIT); BlackListModel holds a list of them under DATAS, and every field reads
 * null until set.
 */
package com.dorvevia.pigdating.service.model;

public class BlackListEntity {

    private String ID;
    /**
     * BLACK_USERID and USERID are separate fields; nothing here ties the display fields to either
     * one.
     */
    private String BLACK_USERID;
    private String CREATETIME;
    private String UPDATETIME;
    private String USERID;
    private String NICKNAME;
    private String ISVIP;
    /**
     * GENDER is a String here, while ApplyAlertWechatEntity and AwardCheckEntity keep gender
     * fields as int, so this one reads null, not 0, when unset.
     */
    private String GENDER;
    private String HEAD_PORTRAIT;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBLACK_USERID() {
        return BLACK_USERID;
    }

    public void setBLACK_USERID(String BLACK_USERID) {
        this.BLACK_USERID = BLACK_USERID;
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

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String ISVIP) {
        this.ISVIP = ISVIP;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getHEAD_PORTRAIT() {
        return HEAD_PORTRAIT;
    }

    public void setHEAD_PORTRAIT(String HEAD_PORTRAIT) {
        this.HEAD_PORTRAIT = HEAD_PORTRAIT;
    }
}
