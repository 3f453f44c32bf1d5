/*
 * Holds one row of withdrawal audit data: an Alipay name and account, CHECK_WITHDRAWAL_4, a user
 * id, an int MONEYS, and the user's nickname, int gender, head portrait and ISVIP value. The
 * getters and setters store and return each value unchanged, with no validation.
 */
package com.dorvevia.pigdating.service.model;

public class WithdrawalAuditEntity {


    private String ALIPAY_NAME;
    private String ALIPAY_ACCOUNT;
    private String CHECK_WITHDRAWAL_4;
    private String USERID;
    /**
     * MONEYS is an int with no unit conversion here, and it reads 0 if it was never set.
     */
    private int MONEYS;
    private String USER_NICKNAME;
    /**
     * USER_GENDER is an int that defaults to 0 when unset. USER_ISVIP is a String, so VIP status
     * arrives as text rather than as a boolean.
     */
    private int USER_GENDER;
    private String USER_HEAD_PORTRAIT;
    private String USER_ISVIP;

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

    public String getCHECK_WITHDRAWAL_4() {
        return CHECK_WITHDRAWAL_4;
    }

    public void setCHECK_WITHDRAWAL_4(String CHECK_WITHDRAWAL_4) {
        this.CHECK_WITHDRAWAL_4 = CHECK_WITHDRAWAL_4;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public int getMONEYS() {
        return MONEYS;
    }

    public void setMONEYS(int MONEYS) {
        this.MONEYS = MONEYS;
    }

    public String getUSER_NICKNAME() {
        return USER_NICKNAME;
    }

    public void setUSER_NICKNAME(String USER_NICKNAME) {
        this.USER_NICKNAME = USER_NICKNAME;
    }

    public int getUSER_GENDER() {
        return USER_GENDER;
    }

    public void setUSER_GENDER(int USER_GENDER) {
        this.USER_GENDER = USER_GENDER;
    }

    public String getUSER_HEAD_PORTRAIT() {
        return USER_HEAD_PORTRAIT;
    }

    public void setUSER_HEAD_PORTRAIT(String USER_HEAD_PORTRAIT) {
        this.USER_HEAD_PORTRAIT = USER_HEAD_PORTRAIT;
    }

    public String getUSER_ISVIP() {
        return USER_ISVIP;
    }

    public void setUSER_ISVIP(String USER_ISVIP) {
        this.USER_ISVIP = USER_ISVIP;
    }
}
