package com.dorvevia.pigdating.core.imcore.model;

/**
 * The message of a typing frame (10099): who types to whom.
 */
public class TypeInputingModel {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
