/*
 * Data holder for one VIP permission item: an id, text content, an image address and an int sort
 * key, all passed through getters and setters unchanged.
 */
package com.dorvevia.pigdating.service.model;

public class VipPermissionsEntity {


    private String ID;
    private String CONTENT;
    private String IMAGEURL;
    /**
     * This is a primitive int, so it reads 0 when never set rather than null.
     */
    private int SORTING;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.IMAGEURL = IMAGEURL;
    }

    public int getSORTING() {
        return SORTING;
    }

    public void setSORTING(int SORTING) {
        this.SORTING = SORTING;
    }
}
