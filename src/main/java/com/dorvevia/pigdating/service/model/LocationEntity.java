/*
 * Holds one stored location: ids, create and update times, numeric coordinates, and address parts
 * from country down to street number and named places. It is nested as LOCATION_INFO in both
 * ChatInfoModel and ChatUserEntity. Each member is a plain field with a getter and setter, and
 * nothing here builds an address from the parts or checks that they agree.
 */
package com.dorvevia.pigdating.service.model;

public class LocationEntity {

    private String ID;
    private String USERID;
    /**
     * Times are strings, unlike the coordinates, which are doubles.
     */
    private String CREATETIME;
    private String UPDATETIME;
    /**
     * Coordinates are primitive doubles, so a location whose coordinates were never set reads as
     * 0.0, 0.0. That is also a valid point, so the numbers alone cannot show whether a value is
     * missing or real.
     */
    private double LATITUDE;
    private double LONGITUDE;
    private String PROVINCE;
    private String CITY;
    private String DISTRICT;
    /**
     * CITYCODE and ADCODE are strings, so any leading zeros are kept exactly as stored.
     */
    private String CITYCODE;
    private String ADCODE;
    private String ADDRESS;
    private String COUNTRY;
    private String ROAD;
    private String POINAME;
    private String STREETNUM;
    private String AOINAME;
    /**
     * A free string, independent of ADDRESS and the other address parts; setting one does not
     * update the others.
     */
    private String DESCRIPTION;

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

    public double getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(double LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(double LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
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

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getADCODE() {
        return ADCODE;
    }

    public void setADCODE(String ADCODE) {
        this.ADCODE = ADCODE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    public String getROAD() {
        return ROAD;
    }

    public void setROAD(String ROAD) {
        this.ROAD = ROAD;
    }

    public String getPOINAME() {
        return POINAME;
    }

    public void setPOINAME(String POINAME) {
        this.POINAME = POINAME;
    }

    public String getSTREETNUM() {
        return STREETNUM;
    }

    public void setSTREETNUM(String STREETNUM) {
        this.STREETNUM = STREETNUM;
    }

    public String getAOINAME() {
        return AOINAME;
    }

    public void setAOINAME(String AOINAME) {
        this.AOINAME = AOINAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }
}
