/*
 * Flat mutable record joining two groups of fields: apply data (ID, USERID, times, STATE,
 * NEW_WECHAT, WECHAT_IMAGE, PASS_STATE, OPINION) and profile fields such as NICKNAME, GENDER and
 * HEAD_PORTRAIT. ApplyAlertWechatModel holds a list of these under DATAS. Accessors store and
 * return values as given, with no checks, trimming or conversion.
 */
package com.dorvevia.pigdating.service.model;

public class ApplyAlertWechatEntity {

    /**
     * String fields start as null and stay null until set, so callers reading them should expect
     * null.
     */
    private String ID;
    private String USERID;
    private String CREATETIME;
    private String UPDATETIME;
    private String APPLY_TIME;
    /**
     * STATE is an int here, so an unset value reads 0, not null; a 0 from getSTATE cannot be told
     * apart from one never set.
     */
    private int STATE;
    private String NEW_WECHAT;
    private String WECHAT_IMAGE;
    /**
     * PASS_STATE behaves like STATE: an int that defaults to 0.
     */
    private int PASS_STATE;
    private String OPINION;
    private String NICKNAME;
    private String WECHAT;
    /**
     * ISVIP_SHOW_WECHAT and ISVIP are Strings, not booleans, so their text is kept exactly as
     * stored and any meaning is decided by the reader.
     */
    private String ISVIP_SHOW_WECHAT;
    private String ISVIP;
    /**
     * GENDER is an int defaulting to 0; BlackListEntity keeps a field of the same name as a
     * String.
     */
    private int GENDER;
    private String HEAD_PORTRAIT;
    /**
     * BRITHDAY is spelled as it stands; the getter and setter carry the same spelling, so any code
     * or mapping keyed on the property name must use it too.
     */
    private String BRITHDAY;
    private String PROFESSION;
    /**
     * STATURE through DRINK are all Strings, so any numeric-looking value is kept as text, with no
     * parsing or range check.
     */
    private String STATURE;
    private String EMOTIONAL_STATE;
    private String HAVE_CHILD;
    private String EDUCATION;
    private String YEAR_INCOME;
    private String SMOKING;
    private String DRINK;
    /**
     * The three IS_ fields here are Strings rather than booleans; their content is stored and
     * returned unchanged.
     */
    private String IS_IMMORTAL_CERTIFICATION;
    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;

    /**
     * Accessor names repeat the upper-case field names, so bean tools see properties such as ID
     * and USERID under these exact names; renaming one changes the property name.
     */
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

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getNEW_WECHAT() {
        return NEW_WECHAT;
    }

    public void setNEW_WECHAT(String NEW_WECHAT) {
        this.NEW_WECHAT = NEW_WECHAT;
    }

    public String getWECHAT_IMAGE() {
        return WECHAT_IMAGE;
    }

    public void setWECHAT_IMAGE(String WECHAT_IMAGE) {
        this.WECHAT_IMAGE = WECHAT_IMAGE;
    }

    public int getPASS_STATE() {
        return PASS_STATE;
    }

    public void setPASS_STATE(int PASS_STATE) {
        this.PASS_STATE = PASS_STATE;
    }

    public String getOPINION() {
        return OPINION;
    }

    public void setOPINION(String OPINION) {
        this.OPINION = OPINION;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getWECHAT() {
        return WECHAT;
    }

    public void setWECHAT(String WECHAT) {
        this.WECHAT = WECHAT;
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
}
