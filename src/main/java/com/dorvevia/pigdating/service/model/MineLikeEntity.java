package com.dorvevia.pigdating.service.model;

public class MineLikeEntity {
    private String ID;
    private String USERID;
    private String CREATETIME;
    private String UPDATETIME;
    private String LIKED_USERID;
    private String IS_READ;
    private String READ_TIME;
    private String NICKNAME;
    private String WECHAT;
    private String ISVIP_SHOW_WECHAT;
    private String ISVIP;
    private int GENDER;
    private String HEAD_PORTRAIT;
    private String BRITHDAY;
    private int HEIGHT;
    private int WEIGHT;
    private String PROFESSION;
    private String STATURE;
    private String EMOTIONAL_STATE;
    private String HAVE_CHILD;
    private String EDUCATION;
    private String YEAR_INCOME;
    private String SMOKING;
    private String DRINK;
    private String IS_IMMORTAL_CERTIFICATION;
    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;
    private String LOGINTIME;
    private int PHOTO_COUNT;
    private String LATITUDE;
    private String LONGITUDE;
    private String CITY;
    private String DISTRICT;
    private String PROVINCE;
    private String IS_ONLINE;
    private String IS_HAVE_WECHAT;
    private int VIDEO_COUNT;
    private int ROLE = 0;

    public int getROLE() {
        return ROLE;
    }

    public void setROLE(int ROLE) {
        this.ROLE = ROLE;
    }

    public int getVIDEO_COUNT() {
        return VIDEO_COUNT;
    }

    public void setVIDEO_COUNT(int VIDEO_COUNT) {
        this.VIDEO_COUNT = VIDEO_COUNT;
    }

    public String getIS_HAVE_WECHAT() {
        return IS_HAVE_WECHAT;
    }

    public void setIS_HAVE_WECHAT(String IS_HAVE_WECHAT) {
        this.IS_HAVE_WECHAT = IS_HAVE_WECHAT;
    }

    public String getIS_ONLINE() {
        return IS_ONLINE;
    }

    public void setIS_ONLINE(String IS_ONLINE) {
        this.IS_ONLINE = IS_ONLINE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String uSERID) {
        this.USERID = uSERID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String cREATETIME) {
        this.CREATETIME = cREATETIME;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String uPDATETIME) {
        this.UPDATETIME = uPDATETIME;
    }

    public String getLIKED_USERID() {
        return LIKED_USERID;
    }

    public void setLIKED_USERID(String lIKED_USERID) {
        this.LIKED_USERID = lIKED_USERID;
    }

    public String getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(String iS_READ) {
        this.IS_READ = iS_READ;
    }

    public String getREAD_TIME() {
        return READ_TIME;
    }

    public void setREAD_TIME(String rEAD_TIME) {
        this.READ_TIME = rEAD_TIME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String nICKNAME) {
        this.NICKNAME = nICKNAME;
    }

    public String getWECHAT() {
        return WECHAT;
    }

    public void setWECHAT(String wECHAT) {
        this.WECHAT = wECHAT;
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

    public int getGENDER() {
        return GENDER;
    }

    public void setGENDER(int gENDER) {
        this.GENDER = gENDER;
    }

    public String getHEAD_PORTRAIT() {
        return HEAD_PORTRAIT;
    }

    public void setHEAD_PORTRAIT(String hEAD_PORTRAIT) {
        this.HEAD_PORTRAIT = hEAD_PORTRAIT;
    }

    public String getBRITHDAY() {
        return BRITHDAY;
    }

    public void setBRITHDAY(String bRITHDAY) {
        this.BRITHDAY = bRITHDAY;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int hEIGHT) {
        this.HEIGHT = hEIGHT;
    }

    public int getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(int wEIGHT) {
        this.WEIGHT = wEIGHT;
    }

    public String getPROFESSION() {
        return PROFESSION;
    }

    public void setPROFESSION(String pROFESSION) {
        this.PROFESSION = pROFESSION;
    }

    public String getSTATURE() {
        return STATURE;
    }

    public void setSTATURE(String sTATURE) {
        this.STATURE = sTATURE;
    }

    public String getEMOTIONAL_STATE() {
        return EMOTIONAL_STATE;
    }

    public void setEMOTIONAL_STATE(String eMOTIONAL_STATE) {
        this.EMOTIONAL_STATE = eMOTIONAL_STATE;
    }

    public String getHAVE_CHILD() {
        return HAVE_CHILD;
    }

    public void setHAVE_CHILD(String hAVE_CHILD) {
        this.HAVE_CHILD = hAVE_CHILD;
    }

    public String getEDUCATION() {
        return EDUCATION;
    }

    public void setEDUCATION(String eDUCATION) {
        this.EDUCATION = eDUCATION;
    }

    public String getYEAR_INCOME() {
        return YEAR_INCOME;
    }

    public void setYEAR_INCOME(String yEAR_INCOME) {
        this.YEAR_INCOME = yEAR_INCOME;
    }

    public String getSMOKING() {
        return SMOKING;
    }

    public void setSMOKING(String sMOKING) {
        this.SMOKING = sMOKING;
    }

    public String getDRINK() {
        return DRINK;
    }

    public void setDRINK(String dRINK) {
        this.DRINK = dRINK;
    }

    public String getIS_IMMORTAL_CERTIFICATION() {
        return IS_IMMORTAL_CERTIFICATION;
    }

    public void setIS_IMMORTAL_CERTIFICATION(String iS_IMMORTAL_CERTIFICATION) {
        this.IS_IMMORTAL_CERTIFICATION = iS_IMMORTAL_CERTIFICATION;
    }

    public String getIS_HEAD_PORTRAIT_REAL() {
        return IS_HEAD_PORTRAIT_REAL;
    }

    public void setIS_HEAD_PORTRAIT_REAL(String iS_HEAD_PORTRAIT_REAL) {
        this.IS_HEAD_PORTRAIT_REAL = iS_HEAD_PORTRAIT_REAL;
    }

    public String getIS_HIGH_APPEARANCE_LEVEL() {
        return IS_HIGH_APPEARANCE_LEVEL;
    }

    public void setIS_HIGH_APPEARANCE_LEVEL(String iS_HIGH_APPEARANCE_LEVEL) {
        this.IS_HIGH_APPEARANCE_LEVEL = iS_HIGH_APPEARANCE_LEVEL;
    }

    public String getLOGINTIME() {
        return LOGINTIME;
    }

    public void setLOGINTIME(String lOGINTIME) {
        this.LOGINTIME = lOGINTIME;
    }

    public int getPHOTO_COUNT() {
        return PHOTO_COUNT;
    }

    public void setPHOTO_COUNT(int pHOTO_COUNT) {
        this.PHOTO_COUNT = pHOTO_COUNT;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String lATITUDE) {
        this.LATITUDE = lATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String lONGITUDE) {
        this.LONGITUDE = lONGITUDE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String cITY) {
        this.CITY = cITY;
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
}
