/*
 * Describes one user tied to an invite code: the code, the invited user's id and profile basics,
 * timestamps and reward status. InviteUserModel carries a list of these. Each value is a plain
 * field read and written unchanged, and the field declarations sit after the accessors.
 */
package com.dorvevia.pigdating.service.model;

public class InviteUserEntity {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getINVITE_CODE() {
        return INVITE_CODE;
    }

    public void setINVITE_CODE(String INVITE_CODE) {
        this.INVITE_CODE = INVITE_CODE;
    }

    public String getINVITED_USERID() {
        return INVITED_USERID;
    }

    public void setINVITED_USERID(String INVITED_USERID) {
        this.INVITED_USERID = INVITED_USERID;
    }

    /**
     * Times are kept as strings, so ordering or comparing them depends on their text format, which
     * this class does not check.
     */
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

    /**
     * IS_HAVE_REWARD and IS_HAVE_RECEIVE are separate string flags, and setting one changes
     * neither the other nor RECEIVE_TIME.
     */
    public String getIS_HAVE_REWARD() {
        return IS_HAVE_REWARD;
    }

    public void setIS_HAVE_REWARD(String IS_HAVE_REWARD) {
        this.IS_HAVE_REWARD = IS_HAVE_REWARD;
    }

    public String getIS_HAVE_RECEIVE() {
        return IS_HAVE_RECEIVE;
    }

    public void setIS_HAVE_RECEIVE(String IS_HAVE_RECEIVE) {
        this.IS_HAVE_RECEIVE = IS_HAVE_RECEIVE;
    }

    public String getRECEIVE_TIME() {
        return RECEIVE_TIME;
    }

    public void setRECEIVE_TIME(String RECEIVE_TIME) {
        this.RECEIVE_TIME = RECEIVE_TIME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getHEAD_PORTRAIT() {
        return HEAD_PORTRAIT;
    }

    public void setHEAD_PORTRAIT(String HEAD_PORTRAIT) {
        this.HEAD_PORTRAIT = HEAD_PORTRAIT;
    }

    /**
     * An int that defaults to 0, so an unset gender reads as 0.
     */
    public int getGENDER() {
        return GENDER;
    }

    public void setGENDER(int GENDER) {
        this.GENDER = GENDER;
    }

    /**
     * A string here too, as ISVIP is in ChatUserEntity.
     */
    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String ISVIP) {
        this.ISVIP = ISVIP;
    }

    private String INVITE_CODE;
    private String INVITED_USERID;
    private String CREATETIME;
    private String UPDATETIME;
    private String IS_HAVE_REWARD;
    private String IS_HAVE_RECEIVE;
    private String RECEIVE_TIME;
    private String NICKNAME;
    private String HEAD_PORTRAIT;
    private int GENDER;
    private String ISVIP;
}
