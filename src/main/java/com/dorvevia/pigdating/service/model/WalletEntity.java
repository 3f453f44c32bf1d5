/*
 * Describes one wallet price entry with an id, index, title, original price, price and reward, all
 * held as Strings with plain getters and setters.
 */
package com.dorvevia.pigdating.service.model;

public class WalletEntity {



    private String ID;
    /**
     * Unlike VipPriceEntity, INDEX and the price fields are Strings here. They read null rather
     * than 0 when unset, and any ordering on them is textual unless they are converted.
     */
    private String INDEX;
    private String TITLE;
    private String ORIGINAL_PRICE;
    private String PRICE;
    private String REWARD;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getINDEX() {
        return INDEX;
    }

    public void setINDEX(String INDEX) {
        this.INDEX = INDEX;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getORIGINAL_PRICE() {
        return ORIGINAL_PRICE;
    }

    public void setORIGINAL_PRICE(String ORIGINAL_PRICE) {
        this.ORIGINAL_PRICE = ORIGINAL_PRICE;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getREWARD() {
        return REWARD;
    }

    public void setREWARD(String REWARD) {
        this.REWARD = REWARD;
    }
}
