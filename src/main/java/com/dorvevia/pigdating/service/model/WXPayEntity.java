/*
 * Carries payment-related values in thirteen String fields, each with a plain getter and setter
 * and no checks, so any field is null until set. The first ten fields are declared together, and
 * the last three, TIMESTAMP, PACKAGE and PARTNERID, form a separate group whose accessors come
 * first in the class.
 */
package com.dorvevia.pigdating.service.model;

public class WXPayEntity {


    /**
     * The return and result codes are stored and returned as given, and deciding success or
     * failure is left to the code that reads them.
     */
    private String RETURNCODE;
    private String RETURNMSG;
    private String APPID;
    private String MCHID;
    private String NONCESTR;
    /**
     * SIGN is kept verbatim, and no signing or verification happens in this class.
     */
    private String SIGN;
    private String RESULTCODE;
    private String PREPAYID;
    private String TRADETYPE;
    private String CODEURL;


    /**
     * TIMESTAMP is a String, not a number, so its value passes through exactly as it was stored.
     */
    private String TIMESTAMP;
    private String PACKAGE;
    private String PARTNERID;

    public String getTIMESTAMP() {
        return TIMESTAMP;
    }

    public void setTIMESTAMP(String TIMESTAMP) {
        this.TIMESTAMP = TIMESTAMP;
    }

    public String getPACKAGE() {
        return PACKAGE;
    }

    public void setPACKAGE(String PACKAGE) {
        this.PACKAGE = PACKAGE;
    }

    public String getPARTNERID() {
        return PARTNERID;
    }

    public void setPARTNERID(String PARTNERID) {
        this.PARTNERID = PARTNERID;
    }

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    public String getCODEURL() {
        return CODEURL;
    }

    public void setCODEURL(String CODEURL) {
        this.CODEURL = CODEURL;
    }

    public String getMCHID() {
        return MCHID;
    }

    public void setMCHID(String MCHID) {
        this.MCHID = MCHID;
    }

    public String getNONCESTR() {
        return NONCESTR;
    }

    public void setNONCESTR(String NONCESTR) {
        this.NONCESTR = NONCESTR;
    }

    public String getPREPAYID() {
        return PREPAYID;
    }

    public void setPREPAYID(String PREPAYID) {
        this.PREPAYID = PREPAYID;
    }

    public String getRESULTCODE() {
        return RESULTCODE;
    }

    public void setRESULTCODE(String RESULTCODE) {
        this.RESULTCODE = RESULTCODE;
    }

    public String getRETURNCODE() {
        return RETURNCODE;
    }

    public void setRETURNCODE(String RETURNCODE) {
        this.RETURNCODE = RETURNCODE;
    }

    public String getRETURNMSG() {
        return RETURNMSG;
    }

    public void setRETURNMSG(String RETURNMSG) {
        this.RETURNMSG = RETURNMSG;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }

    public String getTRADETYPE() {
        return TRADETYPE;
    }

    public void setTRADETYPE(String TRADETYPE) {
        this.TRADETYPE = TRADETYPE;
    }
}
