/*
 * Holds one string flag, IS_INIT, stored and returned unchanged and null until set.
 */
package com.dorvevia.pigdating.service.model;

public class InitInfoEntity {

    private String IS_INIT;

    public String getIS_INIT() {
        return IS_INIT;
    }

    public void setIS_INIT(String IS_INIT) {
        this.IS_INIT = IS_INIT;
    }
}
