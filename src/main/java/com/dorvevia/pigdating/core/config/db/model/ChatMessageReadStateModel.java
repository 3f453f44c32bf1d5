/*
 * Carries a message id, a read flag held as a String and a read time as the single argument of
 * ChatMessageDao.updateReadState; READ_TIME reads 0 when never set.
 */
package com.dorvevia.pigdating.core.config.db.model;

public class ChatMessageReadStateModel {
    private String CHAT_ID;
    private String IS_READ;
    private long READ_TIME;

    public String getCHAT_ID() {
        return CHAT_ID;
    }

    public void setCHAT_ID(String CHAT_ID) {
        this.CHAT_ID = CHAT_ID;
    }

    public long getREAD_TIME() {
        return READ_TIME;
    }

    public void setREAD_TIME(long READ_TIME) {
        this.READ_TIME = READ_TIME;
    }

    public String getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }
}
