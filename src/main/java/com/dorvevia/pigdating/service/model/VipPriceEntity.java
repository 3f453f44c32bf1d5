/*
 * Holds one VIP price option: a String id, title and description, an int index and three int
 * amounts, plus a selection flag stored alongside them.
 */
package com.dorvevia.pigdating.service.model;

public class VipPriceEntity {


    private String ID;
    private int INDEX;
    private String TITLE;
    private String DESC;
    /**
     * PRICE, REWARD and FAILURE_PRICE are ints and read 0 when unset, and this class applies no
     * unit or rounding to them.
     */
    private int PRICE;
    private int REWARD;
    private int FAILURE_PRICE;
    /**
     * This is the only field with an explicit initializer, and its accessors follow the boolean
     * pattern of isSelect and setSelect.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getINDEX() {
        return INDEX;
    }

    public void setINDEX(int INDEX) {
        this.INDEX = INDEX;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public int getREWARD() {
        return REWARD;
    }

    public void setREWARD(int REWARD) {
        this.REWARD = REWARD;
    }

    public int getFAILURE_PRICE() {
        return FAILURE_PRICE;
    }

    public void setFAILURE_PRICE(int FAILURE_PRICE) {
        this.FAILURE_PRICE = FAILURE_PRICE;
    }
}
