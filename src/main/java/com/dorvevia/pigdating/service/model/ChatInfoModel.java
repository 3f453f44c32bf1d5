/*
 * Holds the chat-screen state for one conversation as plain mutable fields, each with a getter and
 * setter: a role number, a type string, display flags and a diamond count stored as strings, a
 * description, a boolean chat permission and a nested location. No method checks or derives
 * anything, so each value is exactly what the last setter stored. Reference fields stay null until
 * they are set.
 */
package com.dorvevia.pigdating.service.model;

public class ChatInfoModel {
    /**
     * Starts at 0 until a setter stores something else, the same default that ChatUserEntity uses
     * for its ROLE.
     */
    private int ROLE =0;
    private String TYPE;
    private String SHOW_OPEN_VIP;//显示开通VIP
    private String SHOW_DIAMOND_BUY;//显示购买钻石
    private String DIAMOND_COUNT;//钻石数量
    private String ISVIP_SHOW_WECHAT;//显示微信
    private String DESC;
    /**
     * This is a primitive boolean, so it defaults to false and a model that never had it set reads
     * as unable to chat.
     */
    private boolean IS_CAN_CHAT;//false表示不能发送消息
    private String DIM_WECHAT;
    private LocationEntity LOCATION_INFO;

    public int getROLE() {
        return ROLE;
    }

    public void setROLE(int ROLE) {
        this.ROLE = ROLE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSHOW_OPEN_VIP() {
        return SHOW_OPEN_VIP;
    }

    public void setSHOW_OPEN_VIP(String SHOW_OPEN_VIP) {
        this.SHOW_OPEN_VIP = SHOW_OPEN_VIP;
    }

    public String getSHOW_DIAMOND_BUY() {
        return SHOW_DIAMOND_BUY;
    }

    public void setSHOW_DIAMOND_BUY(String SHOW_DIAMOND_BUY) {
        this.SHOW_DIAMOND_BUY = SHOW_DIAMOND_BUY;
    }

    public String getDIAMOND_COUNT() {
        return DIAMOND_COUNT;
    }

    public void setDIAMOND_COUNT(String DIAMOND_COUNT) {
        this.DIAMOND_COUNT = DIAMOND_COUNT;
    }

    public String getISVIP_SHOW_WECHAT() {
        return ISVIP_SHOW_WECHAT;
    }

    public void setISVIP_SHOW_WECHAT(String ISVIP_SHOW_WECHAT) {
        this.ISVIP_SHOW_WECHAT = ISVIP_SHOW_WECHAT;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public boolean isIS_CAN_CHAT() {
        return IS_CAN_CHAT;
    }

    public void setIS_CAN_CHAT(boolean IS_CAN_CHAT) {
        this.IS_CAN_CHAT = IS_CAN_CHAT;
    }

    public String getDIM_WECHAT() {
        return DIM_WECHAT;
    }

    public void setDIM_WECHAT(String DIM_WECHAT) {
        this.DIM_WECHAT = DIM_WECHAT;
    }

    public LocationEntity getLOCATION_INFO() {
        return LOCATION_INFO;
    }

    public void setLOCATION_INFO(LocationEntity LOCATION_INFO) {
        this.LOCATION_INFO = LOCATION_INFO;
    }
}
