/*
 * Holds one chat list row: the other participant's id, NICKNAME, HEAD_PORTRAIT, creation and
 * last-update times, STATE and CHAT_TYPE, tagged with an IM key and the owning user's id. The full
 * constructor fills those two tags itself from ConfigConstant and the current user. The empty
 * constructor leaves them for the setters.
 */
package com.dorvevia.pigdating.core.config.db.table;

import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;

public class TbChatList {
    /**
     * Row id; neither constructor assigns it, so it stays 0 until setID is called.
     */
    private int ID;
    private String CHAT_USER_ID;
    private String NICKNAME;
    private String HEAD_PORTRAIT;
    private long CREATETIME;
    private long LAST_UPDATE_TIME;
    private int STATE;
    private int CHAT_TYPE;
    private String IM_KEY;
    private String USERID;

    /**
     * Takes everything except ID, IM_KEY and USERID; it reads the current user through
     * UserManager, so a user must be loaded before this runs or the chained getUSERID call throws
     * NullPointerException.
     */
    public TbChatList(String CHAT_USER_ID, String NICKNAME, String HEAD_PORTRAIT, long CREATETIME, long LAST_UPDATE_TIME, int STATE, int CHAT_TYPE) {
        this.CHAT_USER_ID = CHAT_USER_ID;
        this.NICKNAME = NICKNAME;
        this.HEAD_PORTRAIT = HEAD_PORTRAIT;
        this.CREATETIME = CREATETIME;
        this.LAST_UPDATE_TIME = LAST_UPDATE_TIME;
        this.STATE = STATE;
        this.CHAT_TYPE = CHAT_TYPE;
        this.IM_KEY = ConfigConstant.IM_KEY;
        this.USERID = UserManager.getManager().getUser().getUSERID();

    }

    /**
     * Leaves every field at its default (null Strings, 0 numbers), including IM_KEY and USERID,
     * which the other constructor fills.
     */
    public TbChatList() {
    }

    public int getCHAT_TYPE() {
        return CHAT_TYPE;
    }

    public void setCHAT_TYPE(int CHAT_TYPE) {
        this.CHAT_TYPE = CHAT_TYPE;
    }

    public int getID() {
        return ID;
    }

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

    public long getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(long CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public long getLAST_UPDATE_TIME() {
        return LAST_UPDATE_TIME;
    }

    public void setLAST_UPDATE_TIME(long LAST_UPDATE_TIME) {
        this.LAST_UPDATE_TIME = LAST_UPDATE_TIME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }
}
