package com.dorvevia.pigdating.core.imcore.model;

/**
 * The message of a bind frame (10088): whose link this is.
 */
public class TypeBindUserModel {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
