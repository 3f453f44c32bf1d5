/*
 * Pairs an id with text content; ChatUserEntity keeps a list of these as INTEREST_LIST.
 */
package com.dorvevia.pigdating.service.model;

public class InterestModel {
    private String ID;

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

    private String CONTENT;
}
