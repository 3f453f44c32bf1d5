/*
 * Carries an invite code together with three integer amounts.
 */
package com.dorvevia.pigdating.service.model;

public class InviteModel {
    private String CODE;
    /**
     * The three amounts are independent ints that default to 0. Nothing here computes CAN_CARRY
     * from TOTAL_REVENUE and HAVE_WITHDRAWAL, so each value is only what its own setter stored.
     */
    private int TOTAL_REVENUE;
    private int HAVE_WITHDRAWAL;
    private int CAN_CARRY;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public int getTOTAL_REVENUE() {
        return TOTAL_REVENUE;
    }

    public void setTOTAL_REVENUE(int TOTAL_REVENUE) {
        this.TOTAL_REVENUE = TOTAL_REVENUE;
    }

    public int getHAVE_WITHDRAWAL() {
        return HAVE_WITHDRAWAL;
    }

    public void setHAVE_WITHDRAWAL(int HAVE_WITHDRAWAL) {
        this.HAVE_WITHDRAWAL = HAVE_WITHDRAWAL;
    }

    public int getCAN_CARRY() {
        return CAN_CARRY;
    }

    public void setCAN_CARRY(int CAN_CARRY) {
        this.CAN_CARRY = CAN_CARRY;
    }
}
