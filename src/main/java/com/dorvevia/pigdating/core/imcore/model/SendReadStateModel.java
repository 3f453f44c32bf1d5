package com.dorvevia.pigdating.core.imcore.model;

/**
 * The message of a read-state frame (10012): which message was read, and when.
 */
public class SendReadStateModel {
    private String chatId;
    private long readTime;

    public String getChatId() {
        return chatId;
    }

    public long getReadTime() {
        return readTime;
    }
}
