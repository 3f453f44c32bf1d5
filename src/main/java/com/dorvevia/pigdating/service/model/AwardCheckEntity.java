/*
 * Flat mutable record combining ids, states, times and money fields with display fields for two
 * users: the owner (USER_ prefix) and the invited user (INVITED_USER_ prefix). AwardCheckModel
 * keeps a list of them under DATAS. Every accessor reads or writes one field directly; nothing is
 * computed, validated or converted, and String fields read null until set.
 */
package com.dorvevia.pigdating.service.model;

public class AwardCheckEntity {

    private String ID;
    private String USERID;
    private String UPDATETIME;
    /**
     * STATE and AWARD_STATE are separate ints, each defaulting to 0 when unset, so 0 from a getter
     * may mean not set.
     */
    private int STATE;
    private String CREATETIME;
    /**
     * INVITED_USERID and INVITED_CODE are independent Strings; nothing here checks that they refer
     * to the same user as the INVITED_USER_ fields below.
     */
    private String INVITED_USERID;
    private String INVITED_CODE;
    private String ORDERID;
    private int AWARD_STATE;
    /**
     * The five time fields carry suffixes 1 to 5 in their names; the class stores them as separate
     * Strings and imposes no order or format between them.
     */
    private String RECONCILIATION_TIME_1;
    private String MANUAL_CHECK_TIME_2;
    private String START_WITHDRAWAL_3;
    private String CHECK_WITHDRAWAL_4;
    private String FINISH_WITHDRAWAL_5;
    /**
     * CAN_WITHDRAWAL_MONEY and POUNDAGE_MONEY are ints while MONEY is a String, so arithmetic
     * across them needs MONEY parsed first; no unit is fixed by this class.
     */
    private int CAN_WITHDRAWAL_MONEY;
    private int POUNDAGE_MONEY;
    private String MONEY;
    /**
     * PAYTYPE, TRADENAME and PAYTIME are held as text and returned exactly as stored.
     */
    private String PAYTYPE;
    private String TRADENAME;
    private String PAYTIME;
    private String USER_NICKNAME;
    private String USER_HEAD_PORTRAIT;
    /**
     * USER_GENDER and INVITED_USER_GENDER are ints defaulting to 0, while the matching ISVIP
     * fields are Strings.
     */
    private int USER_GENDER;
    private String USER_ISVIP;
    private String INVITED_USER_NICKNAME;
    private String INVITED_USER_HEAD_PORTRAIT;
    private int INVITED_USER_GENDER;
    private String INVITED_USER_ISVIP;

    /**
     * Accessors keep the upper-case field names, so bean tools expose properties such as ID,
     * USERID and RECONCILIATION_TIME_1 under those exact names.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getINVITED_USERID() {
        return INVITED_USERID;
    }

    public void setINVITED_USERID(String INVITED_USERID) {
        this.INVITED_USERID = INVITED_USERID;
    }

    public String getINVITED_CODE() {
        return INVITED_CODE;
    }

    public void setINVITED_CODE(String INVITED_CODE) {
        this.INVITED_CODE = INVITED_CODE;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    /**
     * Returns 0 for an entity whose AWARD_STATE was never set.
     */
    public int getAWARD_STATE() {
        return AWARD_STATE;
    }

    public void setAWARD_STATE(int AWARD_STATE) {
        this.AWARD_STATE = AWARD_STATE;
    }

    public String getRECONCILIATION_TIME_1() {
        return RECONCILIATION_TIME_1;
    }

    public void setRECONCILIATION_TIME_1(String RECONCILIATION_TIME_1) {
        this.RECONCILIATION_TIME_1 = RECONCILIATION_TIME_1;
    }

    public String getMANUAL_CHECK_TIME_2() {
        return MANUAL_CHECK_TIME_2;
    }

    public void setMANUAL_CHECK_TIME_2(String MANUAL_CHECK_TIME_2) {
        this.MANUAL_CHECK_TIME_2 = MANUAL_CHECK_TIME_2;
    }

    public String getSTART_WITHDRAWAL_3() {
        return START_WITHDRAWAL_3;
    }

    public void setSTART_WITHDRAWAL_3(String START_WITHDRAWAL_3) {
        this.START_WITHDRAWAL_3 = START_WITHDRAWAL_3;
    }

    public String getCHECK_WITHDRAWAL_4() {
        return CHECK_WITHDRAWAL_4;
    }

    public void setCHECK_WITHDRAWAL_4(String CHECK_WITHDRAWAL_4) {
        this.CHECK_WITHDRAWAL_4 = CHECK_WITHDRAWAL_4;
    }

    public String getFINISH_WITHDRAWAL_5() {
        return FINISH_WITHDRAWAL_5;
    }

    public void setFINISH_WITHDRAWAL_5(String FINISH_WITHDRAWAL_5) {
        this.FINISH_WITHDRAWAL_5 = FINISH_WITHDRAWAL_5;
    }

    /**
     * Returns the stored int as is; nothing here keeps it non-negative.
     */
    public int getCAN_WITHDRAWAL_MONEY() {
        return CAN_WITHDRAWAL_MONEY;
    }

    public void setCAN_WITHDRAWAL_MONEY(int CAN_WITHDRAWAL_MONEY) {
        this.CAN_WITHDRAWAL_MONEY = CAN_WITHDRAWAL_MONEY;
    }

    public int getPOUNDAGE_MONEY() {
        return POUNDAGE_MONEY;
    }

    public void setPOUNDAGE_MONEY(int POUNDAGE_MONEY) {
        this.POUNDAGE_MONEY = POUNDAGE_MONEY;
    }

    public String getMONEY() {
        return MONEY;
    }

    public void setMONEY(String MONEY) {
        this.MONEY = MONEY;
    }

    public String getPAYTYPE() {
        return PAYTYPE;
    }

    public void setPAYTYPE(String PAYTYPE) {
        this.PAYTYPE = PAYTYPE;
    }

    public String getTRADENAME() {
        return TRADENAME;
    }

    public void setTRADENAME(String TRADENAME) {
        this.TRADENAME = TRADENAME;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public void setPAYTIME(String PAYTIME) {
        this.PAYTIME = PAYTIME;
    }

    public String getUSER_NICKNAME() {
        return USER_NICKNAME;
    }

    public void setUSER_NICKNAME(String USER_NICKNAME) {
        this.USER_NICKNAME = USER_NICKNAME;
    }

    public String getUSER_HEAD_PORTRAIT() {
        return USER_HEAD_PORTRAIT;
    }

    public void setUSER_HEAD_PORTRAIT(String USER_HEAD_PORTRAIT) {
        this.USER_HEAD_PORTRAIT = USER_HEAD_PORTRAIT;
    }

    public int getUSER_GENDER() {
        return USER_GENDER;
    }

    public void setUSER_GENDER(int USER_GENDER) {
        this.USER_GENDER = USER_GENDER;
    }

    public String getUSER_ISVIP() {
        return USER_ISVIP;
    }

    public void setUSER_ISVIP(String USER_ISVIP) {
        this.USER_ISVIP = USER_ISVIP;
    }

    public String getINVITED_USER_NICKNAME() {
        return INVITED_USER_NICKNAME;
    }

    public void setINVITED_USER_NICKNAME(String INVITED_USER_NICKNAME) {
        this.INVITED_USER_NICKNAME = INVITED_USER_NICKNAME;
    }

    public String getINVITED_USER_HEAD_PORTRAIT() {
        return INVITED_USER_HEAD_PORTRAIT;
    }

    public void setINVITED_USER_HEAD_PORTRAIT(String INVITED_USER_HEAD_PORTRAIT) {
        this.INVITED_USER_HEAD_PORTRAIT = INVITED_USER_HEAD_PORTRAIT;
    }

    public int getINVITED_USER_GENDER() {
        return INVITED_USER_GENDER;
    }

    public void setINVITED_USER_GENDER(int INVITED_USER_GENDER) {
        this.INVITED_USER_GENDER = INVITED_USER_GENDER;
    }

    public String getINVITED_USER_ISVIP() {
        return INVITED_USER_ISVIP;
    }

    public void setINVITED_USER_ISVIP(String INVITED_USER_ISVIP) {
        this.INVITED_USER_ISVIP = INVITED_USER_ISVIP;
    }
}
