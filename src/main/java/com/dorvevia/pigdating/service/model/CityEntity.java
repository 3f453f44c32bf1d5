/*
 * Describes a city by id, province, name and coordinates.
 */
package com.dorvevia.pigdating.service.model;

public class CityEntity {
    private String ID;
    private String PROVINCE;
    private String CITY;
    /**
     * Coordinates are strings here, whereas LocationEntity holds them as doubles, so moving values
     * between the two needs parsing, which can fail on non-numeric text.
     */
    private String LATITUDE;
    private String LONGITUDE;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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
}
