/*
 * Carries a message id, a send state and the message's CHARACTERS text, all as Strings, as the
 * single argument of ChatMessageDao.updateSendState; any field left unset stays null.
 */
package com.dorvevia.pigdating.core.config.db.model;

public class ChatMessageSendStateModel {
    private String CHAT_ID;
    private String SEND_STATE;
    private String CHARACTERS;

    public String getCHARACTERS() {
        return CHARACTERS;
    }

    public void setCHARACTERS(String CHARACTERS) {
        this.CHARACTERS = CHARACTERS;
    }

    public String getCHAT_ID() {
        return CHAT_ID;
    }

    public void setCHAT_ID(String CHAT_ID) {
        this.CHAT_ID = CHAT_ID;
    }

    public String getSEND_STATE() {
        return SEND_STATE;
    }

    public void setSEND_STATE(String SEND_STATE) {
        this.SEND_STATE = SEND_STATE;
    }
}
