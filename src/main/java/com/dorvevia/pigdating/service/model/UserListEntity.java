/*
 * A flat record for one user. It holds USERID, ROLE and NICKNAME; contact and VIP flags; an avatar
 * and GENDER; DISTRICT, CITY, PROVINCE, LATITUDE and LONGITUDE; IS_ONLINE and LOGINTIME; photo and
 * video counts with a PhotoEntity list; and profile attributes. Fields are declared in several
 * blocks between accessors, which Java permits because a field is visible throughout its class.
 * Each setter stores its argument and each getter returns it. ROLE, HEIGHT and WEIGHT are ints
 * that default to 0, while PHOTOS and every String default to null.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class UserListEntity {

    private String USERID;
    /**
     * ROLE is an int with no named values in this class; when unset it reads 0.
     */
    private int ROLE;

    private String NICKNAME;
    /**
     * IS_HAVE_WECHAT and ISVIP_SHOW_WECHAT are two separate String flags; nothing here derives one
     * from the other or from ISVIP.
     */
    private String IS_HAVE_WECHAT;
    private String ISVIP_SHOW_WECHAT;
    private String ISVIP;
    private String HEAD_PORTRAIT;
    /**
     * GENDER is a String here while UserEntity holds it as an int, so copying between the two
     * needs an explicit conversion.
     */
    private String GENDER;
    private String DISTRICT;
    /**
     * IS_ONLINE is stored text, not computed from LOGINTIME; it changes only when setIS_ONLINE is
     * called.
     */
    private String IS_ONLINE;
    private int HEIGHT;
    private int WEIGHT;
    /**
     * PHOTO_COUNT is a String set independently of PHOTOS. Setting PHOTOS to a three-item list
     * leaves PHOTO_COUNT at its previous value, possibly null, so callers that need both to agree
     * set both.
     */
    private String PHOTO_COUNT;
    private List<PhotoEntity> PHOTOS;

    /**
     * Returns the held list itself, so changes made through it show up in this object; it is null
     * until setPHOTOS runs.
     */
    public List<PhotoEntity> getPHOTOS() {
        return PHOTOS;
    }

    public void setPHOTOS(List<PhotoEntity> PHOTOS) {
        this.PHOTOS = PHOTOS;
    }

    public String getVIDEO_COUNT() {
        return VIDEO_COUNT;
    }

    public void setVIDEO_COUNT(String VIDEO_COUNT) {
        this.VIDEO_COUNT = VIDEO_COUNT;
    }

    /**
     * VIDEO_COUNT is declared after the accessors that use it. Like PHOTO_COUNT it is text, so any
     * arithmetic on it needs parsing first.
     */
    private String VIDEO_COUNT;


    private String BRITHDAY;
    private String PROFESSION;
    private String STATURE;

    /**
     * UPDATETIME and CREATETIME are raw Strings with no format enforced, and sorting on them
     * compares text rather than instants.
     */
    private String UPDATETIME;
    private String CREATETIME;
    private String EMOTIONAL_STATE;
    private String HAVE_CHILD;
    private String EDUCATION;
    private String YEAR_INCOME;
    private String SMOKING;
    private String DRINK;
    private String IS_IMMORTAL_CERTIFICATION;

    public int getROLE() {
        return ROLE;
    }

    public void setROLE(int ROLE) {
        this.ROLE = ROLE;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getIS_ONLINE() {
        return IS_ONLINE;
    }

    public void setIS_ONLINE(String IS_ONLINE) {
        this.IS_ONLINE = IS_ONLINE;
    }

    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;

    /**
     * LATITUDE and LONGITUDE are Strings, so any distance calculation has to parse them first, and
     * a malformed value only surfaces at that point.
     */
    private String LATITUDE;
    private String LONGITUDE;
    private String CITY;
    private String PROVINCE;

    public String getLOGINTIME() {
        return LOGINTIME;
    }

    public void setLOGINTIME(String LOGINTIME) {
        this.LOGINTIME = LOGINTIME;
    }

    /**
     * LOGINTIME is likewise plain text, with no relation enforced to IS_ONLINE or UPDATETIME.
     */
    private String LOGINTIME;

    /**
     * No value passed to setGENDER is checked against a set of allowed options.
     */
    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    /**
     * HEIGHT and WEIGHT return 0 when unset, which cannot be told apart from a stored 0.
     */
    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public int getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(int WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public String getPHOTO_COUNT() {
        return PHOTO_COUNT;
    }

    public void setPHOTO_COUNT(String PHOTO_COUNT) {
        this.PHOTO_COUNT = PHOTO_COUNT;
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

    public String getIS_HAVE_WECHAT() {
        return IS_HAVE_WECHAT;
    }

    public void setIS_HAVE_WECHAT(String IS_HAVE_WECHAT) {
        this.IS_HAVE_WECHAT = IS_HAVE_WECHAT;
    }

    public String getISVIP_SHOW_WECHAT() {
        return ISVIP_SHOW_WECHAT;
    }

    public void setISVIP_SHOW_WECHAT(String ISVIP_SHOW_WECHAT) {
        this.ISVIP_SHOW_WECHAT = ISVIP_SHOW_WECHAT;
    }

    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String ISVIP) {
        this.ISVIP = ISVIP;
    }

    public String getHEAD_PORTRAIT() {
        return HEAD_PORTRAIT;
    }

    public void setHEAD_PORTRAIT(String HEAD_PORTRAIT) {
        this.HEAD_PORTRAIT = HEAD_PORTRAIT;
    }

    public String getBRITHDAY() {
        return BRITHDAY;
    }

    public void setBRITHDAY(String BRITHDAY) {
        this.BRITHDAY = BRITHDAY;
    }

    public String getPROFESSION() {
        return PROFESSION;
    }

    public void setPROFESSION(String PROFESSION) {
        this.PROFESSION = PROFESSION;
    }

    public String getSTATURE() {
        return STATURE;
    }

    public void setSTATURE(String STATURE) {
        this.STATURE = STATURE;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getEMOTIONAL_STATE() {
        return EMOTIONAL_STATE;
    }

    public void setEMOTIONAL_STATE(String EMOTIONAL_STATE) {
        this.EMOTIONAL_STATE = EMOTIONAL_STATE;
    }

    public String getHAVE_CHILD() {
        return HAVE_CHILD;
    }

    public void setHAVE_CHILD(String HAVE_CHILD) {
        this.HAVE_CHILD = HAVE_CHILD;
    }

    public String getEDUCATION() {
        return EDUCATION;
    }

    public void setEDUCATION(String EDUCATION) {
        this.EDUCATION = EDUCATION;
    }

    public String getYEAR_INCOME() {
        return YEAR_INCOME;
    }

    public void setYEAR_INCOME(String YEAR_INCOME) {
        this.YEAR_INCOME = YEAR_INCOME;
    }

    public String getSMOKING() {
        return SMOKING;
    }

    public void setSMOKING(String SMOKING) {
        this.SMOKING = SMOKING;
    }

    public String getDRINK() {
        return DRINK;
    }

    public void setDRINK(String DRINK) {
        this.DRINK = DRINK;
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

    /**
     * PROVINCE and CITY are stored separately; nothing checks that CITY belongs to PROVINCE.
     */
    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

}
