package com.dorvevia.pigdating.service.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PostsEntity implements MultiItemEntity {
    private String ID;
    private String USERID;
    private String CONTENT;
    private String CREATETIME;
    private String UPDATETIME;
    private String STATE;
    private int ROLE = 0;
    private List<PostPhotoEntity> PHOTOS;
    private String VIDEO_URL;
    private String TYPE;
    private String ISTOP;
    private String IS_HIDDEN_GAY;
    private String NICKNAME;
    private String HEAD_PORTRAIT;
    private String GENDER;
    private String ISVIP;
    private String SIGNATURE;
    private String BRITHDAY;
    private String IS_IMMORTAL_CERTIFICATION;
    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;
    private String PRAISECOUNT;
    private String ISPRAISE;
    private String LATITUDE;
    private String LONGITUDE;
    private String CITY;
    private String DISTRICT;
    private String PROVINCE;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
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

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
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

    public int getROLE() {
        return ROLE;
    }

    public void setROLE(int ROLE) {
        this.ROLE = ROLE;
    }

    public List<PostPhotoEntity> getPHOTOS() {
        return PHOTOS;
    }

    public void setPHOTOS(List<PostPhotoEntity> PHOTOS) {
        this.PHOTOS = PHOTOS;
    }

    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public void setVIDEO_URL(String VIDEO_URL) {
        this.VIDEO_URL = VIDEO_URL;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getISTOP() {
        return ISTOP;
    }

    public void setISTOP(String ISTOP) {
        this.ISTOP = ISTOP;
    }

    public String getIS_HIDDEN_GAY() {
        return IS_HIDDEN_GAY;
    }

    public void setIS_HIDDEN_GAY(String IS_HIDDEN_GAY) {
        this.IS_HIDDEN_GAY = IS_HIDDEN_GAY;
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

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String ISVIP) {
        this.ISVIP = ISVIP;
    }

    public String getSIGNATURE() {
        return SIGNATURE;
    }

    public void setSIGNATURE(String SIGNATURE) {
        this.SIGNATURE = SIGNATURE;
    }

    public String getBRITHDAY() {
        return BRITHDAY;
    }

    public void setBRITHDAY(String BRITHDAY) {
        this.BRITHDAY = BRITHDAY;
    }

    public String getIS_IMMORTAL_CERTIFICATION() {
        return IS_IMMORTAL_CERTIFICATION;
    }

    public void setIS_IMMORTAL_CERTIFICATION(String IS_IMMORTAL_CERTIFICATION) {
        this.IS_IMMORTAL_CERTIFICATION = IS_IMMORTAL_CERTIFICATION;
    }

    public String getIS_HEAD_PORTRAIT_REAL() {
        return IS_HEAD_PORTRAIT_REAL;
    }

    public void setIS_HEAD_PORTRAIT_REAL(String IS_HEAD_PORTRAIT_REAL) {
        this.IS_HEAD_PORTRAIT_REAL = IS_HEAD_PORTRAIT_REAL;
    }

    public String getIS_HIGH_APPEARANCE_LEVEL() {
        return IS_HIGH_APPEARANCE_LEVEL;
    }

    public void setIS_HIGH_APPEARANCE_LEVEL(String IS_HIGH_APPEARANCE_LEVEL) {
        this.IS_HIGH_APPEARANCE_LEVEL = IS_HIGH_APPEARANCE_LEVEL;
    }

    public String getPRAISECOUNT() {
        return PRAISECOUNT;
    }

    public void setPRAISECOUNT(String PRAISECOUNT) {
        this.PRAISECOUNT = PRAISECOUNT;
    }

    public String getISPRAISE() {
        return ISPRAISE;
    }

    public void setISPRAISE(String ISPRAISE) {
        this.ISPRAISE = ISPRAISE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
