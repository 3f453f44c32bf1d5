/*
 * Carries one flat record of Strings: an ID, CONTENT and create, update and read times, the ids of
 * a user, a receiving user and a post, a read flag, the nickname and ISVIP flag, a set of profile
 * attributes and three IS_ flags, plus a list of PostPhotoEntity. Nothing here checks, converts or
 * links fields. Each setter only stores its argument and each getter only returns it, so an unset
 * String or list reads as null.
 */
package com.dorvevia.pigdating.service.model;

import java.util.List;

public class PostsSpraiseEntity {
    
    private String ID;
    private String NICKNAME;
    /**
     * Times are kept as raw Strings, so no format or time zone is enforced here, and any sort on
     * CREATETIME compares text rather than instants.
     */
    private String CREATETIME;
    private String CONTENT;
    /**
     * ISVIP is a String rather than a boolean, so callers have to agree on its textual values;
     * this class defines none.
     */
    private String ISVIP;
    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }
    public String getCREATETIME() {
        return CREATETIME;
    }
    public void setCREATETIME(String cREATETIME) {
        CREATETIME = cREATETIME;
    }
    public String getUPDATETIME() {
        return UPDATETIME;
    }
    public void setUPDATETIME(String uPDATETIME) {
        UPDATETIME = uPDATETIME;
    }
    /**
     * USERID, RECEIVE_USERID and POSTSID are independent ids; nothing here requires them to be set
     * together or to differ.
     */
    public String getUSERID() {
        return USERID;
    }
    public void setUSERID(String uSERID) {
        USERID = uSERID;
    }
    public String getPOSTSID() {
        return POSTSID;
    }
    public void setPOSTSID(String pOSTSID) {
        POSTSID = pOSTSID;
    }
    public String getRECEIVE_USERID() {
        return RECEIVE_USERID;
    }
    public void setRECEIVE_USERID(String rECEIVE_USERID) {
        RECEIVE_USERID = rECEIVE_USERID;
    }
    /**
     * IS_READ and READ_TIME are separate fields; setting one leaves the other untouched, so a
     * caller that wants them to agree sets both.
     */
    public String getIS_READ() {
        return IS_READ;
    }
    public void setIS_READ(String iS_READ) {
        IS_READ = iS_READ;
    }
    public String getREAD_TIME() {
        return READ_TIME;
    }
    public void setREAD_TIME(String rEAD_TIME) {
        READ_TIME = rEAD_TIME;
    }
    /**
     * This field block comes after the accessors that use it. Java resolves field names across the
     * whole class body, so the placement has no effect.
     */
    private String UPDATETIME;
    private String USERID;
    private String POSTSID;
    private String RECEIVE_USERID;
    private String IS_READ;
    private String READ_TIME;
    
    /**
     * These profile attributes share names with fields in UserEntity and UserListEntity. Here
     * GENDER is a String, whereas UserEntity stores GENDER as an int, so copying between the two
     * needs an explicit conversion.
     */
    private String HEAD_PORTRAIT;
    private String BRITHDAY;
    private String PROFESSION;
    private String STATURE;
    private String GENDER;
    private String HAVE_CHILD;
    private String EDUCATION;
    private String YEAR_INCOME;
    private String SMOKING;
    private String DRINK;
    /**
     * The three IS_ flags are Strings with no default, so an unset flag reads as null, not as
     * false.
     */
    private String IS_IMMORTAL_CERTIFICATION;
    private String IS_HEAD_PORTRAIT_REAL;
    private String IS_HIGH_APPEARANCE_LEVEL;
    public String getNICKNAME() {
        return NICKNAME;
    }
    public void setNICKNAME(String nICKNAME) {
        NICKNAME = nICKNAME;
    }
    public String getISVIP() {
        return ISVIP;
    }
    public void setISVIP(String iSVIP) {
        ISVIP = iSVIP;
    }
    public String getGENDER() {
        return GENDER;
    }
    public void setGENDER(String gENDER) {
        GENDER = gENDER;
    }
    public String getHEAD_PORTRAIT() {
        return HEAD_PORTRAIT;
    }
    public void setHEAD_PORTRAIT(String hEAD_PORTRAIT) {
        HEAD_PORTRAIT = hEAD_PORTRAIT;
    }
    public String getBRITHDAY() {
        return BRITHDAY;
    }
    public void setBRITHDAY(String bRITHDAY) {
        BRITHDAY = bRITHDAY;
    }
    public String getPROFESSION() {
        return PROFESSION;
    }
    public void setPROFESSION(String pROFESSION) {
        PROFESSION = pROFESSION;
    }
    public String getSTATURE() {
        return STATURE;
    }
    public void setSTATURE(String sTATURE) {
        STATURE = sTATURE;
    }
    public String getHAVE_CHILD() {
        return HAVE_CHILD;
    }
    public void setHAVE_CHILD(String hAVE_CHILD) {
        HAVE_CHILD = hAVE_CHILD;
    }
    public String getEDUCATION() {
        return EDUCATION;
    }
    public void setEDUCATION(String eDUCATION) {
        EDUCATION = eDUCATION;
    }
    public String getYEAR_INCOME() {
        return YEAR_INCOME;
    }
    public void setYEAR_INCOME(String yEAR_INCOME) {
        YEAR_INCOME = yEAR_INCOME;
    }
    public String getSMOKING() {
        return SMOKING;
    }
    public void setSMOKING(String sMOKING) {
        SMOKING = sMOKING;
    }
    public String getDRINK() {
        return DRINK;
    }
    public void setDRINK(String dRINK) {
        DRINK = dRINK;
    }
    public String getIS_IMMORTAL_CERTIFICATION() {
        return IS_IMMORTAL_CERTIFICATION;
    }
    public void setIS_IMMORTAL_CERTIFICATION(String iS_IMMORTAL_CERTIFICATION) {
        IS_IMMORTAL_CERTIFICATION = iS_IMMORTAL_CERTIFICATION;
    }
    public String getIS_HEAD_PORTRAIT_REAL() {
        return IS_HEAD_PORTRAIT_REAL;
    }
    public void setIS_HEAD_PORTRAIT_REAL(String iS_HEAD_PORTRAIT_REAL) {
        IS_HEAD_PORTRAIT_REAL = iS_HEAD_PORTRAIT_REAL;
    }
    public String getIS_HIGH_APPEARANCE_LEVEL() {
        return IS_HIGH_APPEARANCE_LEVEL;
    }
    public void setIS_HIGH_APPEARANCE_LEVEL(String iS_HIGH_APPEARANCE_LEVEL) {
        IS_HIGH_APPEARANCE_LEVEL = iS_HIGH_APPEARANCE_LEVEL;
    }
    public String getCONTENT() {
        return CONTENT;
    }
    public void setCONTENT(String cONTENT) {
        CONTENT = cONTENT;
    }
    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entity's
     * PHOTOS. It is null until setPHOTOS is called.
     */
    public List<PostPhotoEntity> getPHOTOS() {
        return PHOTOS;
    }
    
    public void setPHOTOS(List<PostPhotoEntity> pHOTOS) {
        PHOTOS = pHOTOS;
    }

    /**
     * PHOTOS holds PostPhotoEntity elements, a different element type from the PhotoEntity list in
     * UserListEntity.
     */
    private List<PostPhotoEntity> PHOTOS;
}
