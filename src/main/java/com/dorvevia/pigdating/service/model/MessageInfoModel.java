package com.dorvevia.pigdating.service.model;

public class MessageInfoModel {
    private int UNREAD_SYSTEM_MESSAGE_COUNT;
    private int    UNREAD_LIKEME_COUNT;
    private String UNREAD_SHOWME_LAST_CITY;
    private String UNREAD_SHOWME_LAST_LONGITUDE;
    private String UNREAD_SHOWME_LAST_LATITUDE;
    private int UNREAD_SHOWME_COUNT;
    private String UNREAD_SHOWME_LAST_HEAD_PORTRAIT;
    private int UNREAD_SHOWME_LAST_ROLE;
    private AKeyMessageModel A_KEY_MESSAGE;
    private int UNREAD_PRAISEME_COUNT;

    public AKeyMessageModel getA_KEY_MESSAGE() {
        return A_KEY_MESSAGE;
    }

    public void setA_KEY_MESSAGE(AKeyMessageModel a_KEY_MESSAGE) {
        A_KEY_MESSAGE = a_KEY_MESSAGE;
    }

    public int getUNREAD_SHOWME_LAST_ROLE() {
        return UNREAD_SHOWME_LAST_ROLE;
    }

    public void setUNREAD_SHOWME_LAST_ROLE(int UNREAD_SHOWME_LAST_ROLE) {
        this.UNREAD_SHOWME_LAST_ROLE = UNREAD_SHOWME_LAST_ROLE;
    }

    public String getUNREAD_SHOWME_LAST_LATITUDE() {
        return UNREAD_SHOWME_LAST_LATITUDE;
    }

    public void setUNREAD_SHOWME_LAST_LATITUDE(String UNREAD_SHOWME_LAST_LATITUDE) {
        this.UNREAD_SHOWME_LAST_LATITUDE = UNREAD_SHOWME_LAST_LATITUDE;
    }

    public String getUNREAD_SHOWME_LAST_LONGITUDE() {
        return UNREAD_SHOWME_LAST_LONGITUDE;
    }

    public void setUNREAD_SHOWME_LAST_LONGITUDE(String UNREAD_SHOWME_LAST_LONGITUDE) {
        this.UNREAD_SHOWME_LAST_LONGITUDE = UNREAD_SHOWME_LAST_LONGITUDE;
    }

    public String getUNREAD_SHOWME_LAST_CITY() {
        return UNREAD_SHOWME_LAST_CITY;
    }

    public void setUNREAD_SHOWME_LAST_CITY(String UNREAD_SHOWME_LAST_CITY) {
        this.UNREAD_SHOWME_LAST_CITY = UNREAD_SHOWME_LAST_CITY;
    }

    public int getUNREAD_LIKEME_COUNT() {
        return UNREAD_LIKEME_COUNT;
    }

    public void setUNREAD_LIKEME_COUNT(int UNREAD_LIKEME_COUNT) {
        this.UNREAD_LIKEME_COUNT = UNREAD_LIKEME_COUNT;
    }

    public int getUNREAD_PRAISEME_COUNT() {
        return UNREAD_PRAISEME_COUNT;
    }

    public void setUNREAD_PRAISEME_COUNT(int UNREAD_PRAISEME_COUNT) {
        this.UNREAD_PRAISEME_COUNT = UNREAD_PRAISEME_COUNT;
    }

    public int getUNREAD_SYSTEM_MESSAGE_COUNT() {
        return UNREAD_SYSTEM_MESSAGE_COUNT;
    }

    public void setUNREAD_SYSTEM_MESSAGE_COUNT(int UNREAD_SYSTEM_MESSAGE_COUNT) {
        this.UNREAD_SYSTEM_MESSAGE_COUNT = UNREAD_SYSTEM_MESSAGE_COUNT;
    }

    public int getUNREAD_SHOWME_COUNT() {
        return UNREAD_SHOWME_COUNT;
    }

    public void setUNREAD_SHOWME_COUNT(int UNREAD_SHOWME_COUNT) {
        this.UNREAD_SHOWME_COUNT = UNREAD_SHOWME_COUNT;
    }

    public String getUNREAD_SHOWME_LAST_HEAD_PORTRAIT() {
        return UNREAD_SHOWME_LAST_HEAD_PORTRAIT;
    }

    public void setUNREAD_SHOWME_LAST_HEAD_PORTRAIT(String UNREAD_SHOWME_LAST_HEAD_PORTRAIT) {
        this.UNREAD_SHOWME_LAST_HEAD_PORTRAIT = UNREAD_SHOWME_LAST_HEAD_PORTRAIT;
    }
}
