/*
 * A flat user record of twenty-nine fields: PUBLIC_KEY and TOKEN, the identifiers USERID, WXID,
 * UNIONID and PHONE, a nickname, a WECHAT value with its ISVIP_SHOW_WECHAT flag, and many profile
 * attributes and IS_ flags. All fields are Strings except GENDER, HEIGHT and WEIGHT, which are
 * ints. Every accessor only stores or returns its field, so unset Strings read null and unset ints
 * read 0, and no check ties any field to another.
 */
package com.dorvevia.pigdating.service.model;

public class UserEntity {

    /**
     * PUBLIC_KEY and TOKEN are plain Strings with ordinary getters, like every other field, so
     * this class gives them no special handling.
     */
    private String PUBLIC_KEY;
    private String TOKEN;
    private String USERID;
    private String NICKNAME;
    private String WECHAT;
    /**
     * ISVIP_SHOW_WECHAT is a separate String from ISVIP; this class does not derive one from the
     * other.
     */
    private String ISVIP_SHOW_WECHAT;
    private String ISVIP;
    private String WXID;
    private String UNIONID;
    private String PHONE;
    /**
     * GENDER is an int here but a String in UserListEntity and PostsSpraiseEntity, so moving
     * values between these types needs an explicit conversion.
     */
    private int GENDER;
    private String HEAD_PORTRAIT;
    private String BRITHDAY;
    /**
     * HEIGHT and WEIGHT are ints that default to 0, so an unset value cannot be told apart from a
     * stored 0. No unit or range is enforced.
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
     * CERTIFICATION_IMAGEURL is stored as text; nothing here checks that it is well formed.
     */
    private String CERTIFICATION_IMAGEURL;
    private String IS_IMMORTAL_CERTIFICATION;
    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;
    /**
     * HOME_STEALTH, like the IS_ flags above it, is a String flag whose accepted values are not
     * defined in this class.
     */
    private String HOME_STEALTH;

    public String getPUBLIC_KEY() {
        return this.PUBLIC_KEY;
    }

    /**
     * Setters that name their parameter value assign without ambiguity. Setters that reuse the
     * field name as the parameter rely on this. to reach the field.
     */
    public void setPUBLIC_KEY(String value) {
        this.PUBLIC_KEY = value;
    }

    public String getTOKEN() {
        return this.TOKEN;
    }

    public void setTOKEN(String value) {
        this.TOKEN = value;
    }

    public String getUSERID() {
        return this.USERID;
    }

    public void setUSERID(String value) {
        this.USERID = value;
    }

    public String getNICKNAME() {
        return this.NICKNAME;
    }

    public void setNICKNAME(String value) {
        this.NICKNAME = value;
    }

    public String getWECHAT() {
        return WECHAT;
    }

    /**
     * The parameter shadows the field, so this. is required here. Without it the parameter would
     * be assigned to itself and WECHAT would stay unchanged.
     */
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
        return this.ISVIP;
    }

    public void setISVIP(String value) {
        this.ISVIP = value;
    }

    public String getWXID() {
        return this.WXID;
    }

    public void setWXID(String value) {
        this.WXID = value;
    }

    public String getUNIONID() {
        return this.UNIONID;
    }

    public void setUNIONID(String value) {
        this.UNIONID = value;
    }

    public String getPHONE() {
        return this.PHONE;
    }

    public void setPHONE(String value) {
        this.PHONE = value;
    }

    /**
     * Returns 0 when GENDER was never set, the same result as an explicitly stored 0.
     */
    public int getGENDER() {
        return this.GENDER;
    }

    public void setGENDER(int value) {
        this.GENDER = value;
    }

    public String getHEAD_PORTRAIT() {
        return this.HEAD_PORTRAIT;
    }

    public void setHEAD_PORTRAIT(String value) {
        this.HEAD_PORTRAIT = value;
    }

    /**
     * BRITHDAY is free text with no date format parsed or checked, so any age or date logic has to
     * parse it itself.
     */
    public String getBRITHDAY() {
        return this.BRITHDAY;
    }

    public void setBRITHDAY(String value) {
        this.BRITHDAY = value;
    }

    public int getHEIGHT() {
        return this.HEIGHT;
    }

    public void setHEIGHT(int value) {
        this.HEIGHT = value;
    }

    public int getWEIGHT() {
        return this.WEIGHT;
    }

    public void setWEIGHT(int value) {
        this.WEIGHT = value;
    }

    public String getPROFESSION() {
        return this.PROFESSION;
    }

    public void setPROFESSION(String value) {
        this.PROFESSION = value;
    }

    public String getSIGNATURE() {
        return this.SIGNATURE;
    }

    public void setSIGNATURE(String value) {
        this.SIGNATURE = value;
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

    public void setIS_IMMORTAL_CERTIFICATION(String value) {
        this.IS_IMMORTAL_CERTIFICATION = value;
    }

    public String getIS_HEAD_PORTRAIT_REAL() {
        return IS_HEAD_PORTRAIT_REAL;
    }

    public void setIS_HEAD_PORTRAIT_REAL(String value) {
        this.IS_HEAD_PORTRAIT_REAL = value;
    }

    public String getIS_HIGH_APPEARANCE_LEVEL() {
        return IS_HIGH_APPEARANCE_LEVEL;
    }

    public void setIS_HIGH_APPEARANCE_LEVEL(String value) {
        this.IS_HIGH_APPEARANCE_LEVEL = value;
    }

    /**
     * The getter returns whatever String was last passed to setHOME_STEALTH, or null if it was
     * never called.
     */
    public String getHOME_STEALTH() {
        return HOME_STEALTH;
    }

    public void setHOME_STEALTH(String value) {
        this.HOME_STEALTH = value;
    }

}
