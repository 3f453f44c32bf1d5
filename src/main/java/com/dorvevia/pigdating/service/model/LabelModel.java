/*
 * Has the same id-and-content shape as InterestModel but is a separate type; ChatUserEntity keeps
 * these as LABEL_LIST.
 */
package com.dorvevia.pigdating.service.model;

public class LabelModel {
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
