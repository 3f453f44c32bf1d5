/*
 * Bundles the values used to refresh a chat list entry: the other user's id, NICKNAME,
 * HEAD_PORTRAIT and LAST_UPDATE_TIME, plus IM_KEY, USERID and a row ID. Its fields match the
 * same-named fields of TbChatList, without CREATETIME, STATE or CHAT_TYPE. It sets no defaults of
 * its own, so the caller fills every field it relies on.
 */
package com.dorvevia.pigdating.core.config.db.model;

public class UpdateChatListTimeModel {
    private String CHAT_USER_ID;
    private String NICKNAME;
    private String HEAD_PORTRAIT;
    private long LAST_UPDATE_TIME;
    private String IM_KEY;
    private String USERID;

    public String getIM_KEY() {
        return IM_KEY;
    }

    public void setIM_KEY(String IM_KEY) {
        this.IM_KEY = IM_KEY;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    /**
     * Declared after the accessors above but an ordinary field; left unset it reads as 0.
     */
    private int ID;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCHAT_USER_ID() {
        return CHAT_USER_ID;
    }

    public void setCHAT_USER_ID(String CHAT_USER_ID) {
        this.CHAT_USER_ID = CHAT_USER_ID;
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

    public long getLAST_UPDATE_TIME() {
        return LAST_UPDATE_TIME;
    }

    public void setLAST_UPDATE_TIME(long LAST_UPDATE_TIME) {
        this.LAST_UPDATE_TIME = LAST_UPDATE_TIME;
    }

}
