/*
 * Holds two int amounts, CAN_CARRY and ACTUAL_CARRY, and a SHOW_INFO text, with getters and
 * setters that pass the values through.
 */
package com.dorvevia.pigdating.service.model;

public class WithdrawalModel {



    /**
     * Both ints read 0 until set, and nothing in this class relates the two amounts to each other.
     */
    private int CAN_CARRY;
    private int ACTUAL_CARRY;
    private String SHOW_INFO;

    public int getCAN_CARRY() {
        return CAN_CARRY;
    }

    public void setCAN_CARRY(int CAN_CARRY) {
        this.CAN_CARRY = CAN_CARRY;
    }

    public int getACTUAL_CARRY() {
        return ACTUAL_CARRY;
    }

    public void setACTUAL_CARRY(int ACTUAL_CARRY) {
        this.ACTUAL_CARRY = ACTUAL_CARRY;
    }

    public String getSHOW_INFO() {
        return SHOW_INFO;
    }

    public void setSHOW_INFO(String SHOW_INFO) {
        this.SHOW_INFO = SHOW_INFO;
    }
}
