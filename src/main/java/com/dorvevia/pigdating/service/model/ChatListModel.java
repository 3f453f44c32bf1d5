/*
 * Represents one row of a chat list. It inherits the chat-list columns from TbChatList and adds an
 * unread count, message content fields and a row kind. getItemType is required by MultiItemEntity
 * from BaseRecyclerViewAdapterHelper and returns the stored itemType, so a multi-type list adapter
 * can pick a layout for each row.
 */
package com.dorvevia.pigdating.service.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvevia.pigdating.core.config.db.table.TbChatList;

public class ChatListModel  extends TbChatList implements MultiItemEntity {
    /**
     * These are the three row kinds that itemType is meant to take, but nothing here stops
     * setItemType from storing another number.
     */
    public static final int CHAT_TYPE       = 1;//缘份消息
    public static final int LOOK_ME_TYPE    = 2;//看过我的
    public static final int AKEY_GREETSB_TYPE    = 3;//一键问候

    private int UNREAD_COUNT;
    /**
     * Defaults to CHAT_TYPE, so both constructors yield ordinary chat rows unless setItemType is
     * called.
     */
    private int itemType = CHAT_TYPE;
    private int CONTENT_TYPE;
    private String CHARACTERS;
    private String PICTURE;
    private String VOICE;
    private String VIDEO;
    private String CONTENT_ACCESSORY;

    public int getUNREAD_COUNT() {
        return UNREAD_COUNT;
    }

    public void setUNREAD_COUNT(int UNREAD_COUNT) {
        this.UNREAD_COUNT = UNREAD_COUNT;
    }

    public ChatListModel() {
    }

    /**
     * Fills only the content fields. UNREAD_COUNT stays 0, and the inherited TbChatList fields are
     * left as that class's no-argument constructor sets them.
     */
    public ChatListModel(int CONTENT_TYPE,String CHARACTERS, String PICTURE, String VOICE, String VIDEO, String CONTENT_ACCESSORY) {
        this.CONTENT_TYPE = CONTENT_TYPE;
        this.CHARACTERS = CHARACTERS;
        this.PICTURE = PICTURE;
        this.VOICE = VOICE;
        this.VIDEO = VIDEO;
        this.CONTENT_ACCESSORY = CONTENT_ACCESSORY;
    }


    public String getCHARACTERS() {
        return CHARACTERS;
    }

    public void setCHARACTERS(String CHARACTERS) {
        this.CHARACTERS = CHARACTERS;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }

    public String getVOICE() {
        return VOICE;
    }

    public void setVOICE(String VOICE) {
        this.VOICE = VOICE;
    }

    public String getVIDEO() {
        return VIDEO;
    }

    public void setVIDEO(String VIDEO) {
        this.VIDEO = VIDEO;
    }

    public String getCONTENT_ACCESSORY() {
        return CONTENT_ACCESSORY;
    }

    public void setCONTENT_ACCESSORY(String CONTENT_ACCESSORY) {
        this.CONTENT_ACCESSORY = CONTENT_ACCESSORY;
    }

    public int getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(int CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
