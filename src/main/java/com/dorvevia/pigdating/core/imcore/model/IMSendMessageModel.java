package com.dorvevia.pigdating.core.imcore.model;

/**
 * The message of a chat frame (10010, 10011 offline): one chat message and its sender.
 */
public class IMSendMessageModel {
    private String chatId;
    private int contentType;
    private String characters;
    private String picture;
    private String sendUserid;
    private String sendUserNickName;
    private String sendUserHeadPortrait;
    private String receiveUserid;
    private int chatType;
    private long sendTime;

    public String getChatId() {
        return chatId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCharacters() {
        return characters;
    }

    public String getPicture() {
        return picture;
    }

    public String getSendUserid() {
        return sendUserid;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public String getSendUserHeadPortrait() {
        return sendUserHeadPortrait;
    }

    public String getReceiveUserid() {
        return receiveUserid;
    }

    public int getChatType() {
        return chatType;
    }

    public long getSendTime() {
        return sendTime;
    }
}
