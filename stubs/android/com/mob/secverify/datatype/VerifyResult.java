// Plain stand-in for Mob SecVerify's VerifyResult: only the members this app calls; not the library's code.
package com.mob.secverify.datatype;

/** The tokens and operator of a successful one-tap verification. */
public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
