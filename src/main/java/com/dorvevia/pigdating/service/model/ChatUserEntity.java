/*
 * Carries one user's profile as used around chat: identity and login fields, physical and
 * lifestyle details, lists of interests, labels, photos and scores, a nested location and
 * login-time record, and several display and permission flags. Each member is a plain field with a
 * getter and setter, and no method validates or derives a value, so callers must treat any field
 * as possibly null or zero. Getters return the stored objects themselves, so changing a returned
 * list or nested model changes this entity too. IS_CAN_SHOW is a primitive boolean, while ISVIP,
 * IS_LIKE and the other IS_ fields are strings compared as text.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class ChatUserEntity {
    /**
     * ChatInfoModel has a field with the same name. This class keeps its own value, and nothing
     * here syncs the two, which also holds for ISVIP_SHOW_WECHAT.
     */
    private String DIM_WECHAT;
    /**
     * Defaults to 0 until set, matching the default of ChatInfoModel's ROLE.
     */
    private int ROLE =0;

    private String DESC;
    private boolean IS_CAN_SHOW;
    private LocationEntity LOCATION_INFO;
    /**
     * The four list fields start null, not empty, so callers that iterate them must check for null
     * first; the setters store the caller's list without copying it.
     */
    private List<InterestModel> INTEREST_LIST;
    private List<LabelModel> LABEL_LIST;
    /**
     * Null until set; the nested LoginTimeModel keeps its own online flag as a string.
     */
    private LoginTimeModel LOGIN_TIME;
    private List<PhotoModel> PHOTO_LIST;
    private List<ScoreArrayModel> SCORE_ARRAY;
    /**
     * MINE_IS_SCORE and IS_CAN_SCORE are strings kept next to SCORE_ARRAY, and this class does not
     * tie their values to whether SCORE_ARRAY has entries.
     */
    private String MINE_IS_SCORE;
    private String IS_CAN_SCORE;
    /**
     * Kept as a plain string next to USERID; this class neither creates nor checks it.
     */
    private String TOKEN;
    private String USERID;
    private String NICKNAME;
    private String ISVIP_SHOW_WECHAT;
    private String ISVIP;
    /**
     * An int with default 0, so an unset gender cannot be told apart from a stored 0.
     */
    private int GENDER;
    private String HEAD_PORTRAIT;
    /**
     * Spelled BRITHDAY as it stands, and the getter and setter use the same spelling, so renaming
     * the field means renaming both accessors and every caller.
     */
    private String BRITHDAY;
    /**
     * HEIGHT and WEIGHT are ints that default to 0, so 0 also stands for a value never provided.
     * STATURE below is a separate string field and is not kept in step with HEIGHT.
     */
    private int HEIGHT;
    private int WEIGHT;
    private String PROFESSION;
    private String SIGNATURE;
    private String STATURE;
    private String EMOTIONAL_STATE;
    private String HAVE_CHILD;
    private String EDUCATION;
    private String YEAR_INCOME;
    private String SMOKING;
    private String DRINK;
    /**
     * Stored as a plain string; nothing here checks its form.
     */
    private String CERTIFICATION_IMAGEURL;
    /**
     * The three certification and appearance flags are strings, read and written unchanged.
     */
    private String IS_IMMORTAL_CERTIFICATION;
    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;

    public int getROLE() {
        return ROLE;
    }

    public void setROLE(int ROLE) {
        this.ROLE = ROLE;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    /**
     * Its matching setter, setIS_CAN_SHOW, sits further down, after the IS_LIKE field and its
     * accessors.
     */
    public boolean isIS_CAN_SHOW() {
        return IS_CAN_SHOW;
    }

    /**
     * 代表已经后台标记过喜欢了
     */
    private String IS_LIKE;

    public String getIS_LIKE() {
        return IS_LIKE;
    }

    public void setIS_LIKE(String IS_LIKE) {
        this.IS_LIKE = IS_LIKE;
    }

    public void setIS_CAN_SHOW(boolean IS_CAN_SHOW) {
        this.IS_CAN_SHOW = IS_CAN_SHOW;
    }

    public List<InterestModel> getINTEREST_LIST() {
        return INTEREST_LIST;
    }

    public String getDIM_WECHAT() {
        return DIM_WECHAT;
    }

    public void setDIM_WECHAT(String DIM_WECHAT) {
        this.DIM_WECHAT = DIM_WECHAT;
    }



    public void setINTEREST_LIST(List<InterestModel> INTEREST_LIST) {
        this.INTEREST_LIST = INTEREST_LIST;
    }

    public List<LabelModel> getLABEL_LIST() {
        return LABEL_LIST;
    }

    public void setLABEL_LIST(List<LabelModel> LABEL_LIST) {
        this.LABEL_LIST = LABEL_LIST;
    }

    public LocationEntity getLOCATION_INFO() {
        return LOCATION_INFO;
    }

    public void setLOCATION_INFO(LocationEntity LOCATION_INFO) {
        this.LOCATION_INFO = LOCATION_INFO;
    }

    public LoginTimeModel getLOGIN_TIME() {
        return LOGIN_TIME;
    }

    public void setLOGIN_TIME(LoginTimeModel LOGIN_TIME) {
        this.LOGIN_TIME = LOGIN_TIME;
    }

    public List<PhotoModel> getPHOTO_LIST() {
        return PHOTO_LIST;
    }

    public void setPHOTO_LIST(List<PhotoModel> PHOTO_LIST) {
        this.PHOTO_LIST = PHOTO_LIST;
    }

    public List<ScoreArrayModel> getSCORE_ARRAY() {
        return SCORE_ARRAY;
    }

    public void setSCORE_ARRAY(List<ScoreArrayModel> SCORE_ARRAY) {
        this.SCORE_ARRAY = SCORE_ARRAY;
    }

    public String getMINE_IS_SCORE() {
        return MINE_IS_SCORE;
    }

    public void setMINE_IS_SCORE(String MINE_IS_SCORE) {
        this.MINE_IS_SCORE = MINE_IS_SCORE;
    }

    public String getIS_CAN_SCORE() {
        return IS_CAN_SCORE;
    }

    public void setIS_CAN_SCORE(String IS_CAN_SCORE) {
        this.IS_CAN_SCORE = IS_CAN_SCORE;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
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

    public void setGENDER(int GENDER) {
        this.GENDER = GENDER;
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

    public String getPROFESSION() {
        return PROFESSION;
    }

    public void setPROFESSION(String PROFESSION) {
        this.PROFESSION = PROFESSION;
    }

    public String getSIGNATURE() {
        return SIGNATURE;
    }

    public void setSIGNATURE(String SIGNATURE) {
        this.SIGNATURE = SIGNATURE;
    }

    public String getSTATURE() {
        return STATURE;
    }

    public void setSTATURE(String STATURE) {
        this.STATURE = STATURE;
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

    public String getCERTIFICATION_IMAGEURL() {
        return CERTIFICATION_IMAGEURL;
    }

    public void setCERTIFICATION_IMAGEURL(String CERTIFICATION_IMAGEURL) {
        this.CERTIFICATION_IMAGEURL = CERTIFICATION_IMAGEURL;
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
}
