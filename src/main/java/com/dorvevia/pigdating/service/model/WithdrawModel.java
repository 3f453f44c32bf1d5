/*
 * Holds five values: an Alipay name and account, a CODE string, and two int amounts, CAN_CARRY and
 * WITHDRAWALING. The accessors pass each value through unchanged.
 */
package com.dorvevia.pigdating.service.model;

public class WithdrawModel {


    private String ALIPAY_NAME;
    /**
     * Both int fields read 0 when their setter was never called, so a 0 cannot be told apart from
     * a missing value.
     */
    private int CAN_CARRY;
    private String ALIPAY_ACCOUNT;
    private String CODE;
    private int WITHDRAWALING;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public int getWITHDRAWALING() {
        return WITHDRAWALING;
    }

    public void setWITHDRAWALING(int WITHDRAWALING) {
        this.WITHDRAWALING = WITHDRAWALING;
    }

    public int getCAN_CARRY() {
        return CAN_CARRY;
    }

    public void setCAN_CARRY(int CAN_CARRY) {
        this.CAN_CARRY = CAN_CARRY;
    }

    public String getALIPAY_ACCOUNT() {
        return ALIPAY_ACCOUNT;
    }

    public void setALIPAY_ACCOUNT(String ALIPAY_ACCOUNT) {
        this.ALIPAY_ACCOUNT = ALIPAY_ACCOUNT;
    }

    public String getALIPAY_NAME() {
        return ALIPAY_NAME;
    }

    public void setALIPAY_NAME(String ALIPAY_NAME) {
        this.ALIPAY_NAME = ALIPAY_NAME;
    }


}
