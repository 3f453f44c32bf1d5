/*
 * Represents one stored chat message: ids of message, sender and receiver, send/read/receive
 * times, a numeric content type with text and media paths, status flags kept as Strings, an IM key
 * and an attached send result that no constructor sets. Both constructors stamp IM_KEY from
 * ConfigConstant. As a MultiItemEntity for the BaseRecyclerViewAdapterHelper library, it reports a
 * view type from getItemType. That type combines the content type with whether the current user,
 * looked up through UserManager, sent or received the message.
 */
package com.dorvevia.pigdating.core.config.db.table;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.model.SendResultModel;

import java.io.Serializable;

/**
 * Serializable, but resultModel is not transient, so serializing an instance with a non-null
 * result also needs SendResultModel to be Serializable.
 */
public class TbChatMessage implements MultiItemEntity, Serializable {
    /**
     * Only set through setResultModel; both constructors leave it null.
     */
    private SendResultModel resultModel;
    private String IM_KEY;
    public SendResultModel getResultModel() {
        return resultModel;
    }

    public void setResultModel(SendResultModel resultModel) {
        this.resultModel = resultModel;
    }

    /**
     * Every other field starts at its default; IM_KEY is taken from ConfigConstant so a freshly
     * built message is already scoped.
     */
    public TbChatMessage() {
        IM_KEY = ConfigConstant.IM_KEY;
    }

    private String CHAT_ID;             //消息ID
    private long SEND_TIME;                 //消息发送时间
    private long READ_TIME;                 //消息读取时间
    private long RECEIVE_TIME;              //消息接收时间
    private long END_UPDATE_TIME;
    /**
     * getItemType recognises values 1 to 5; any other value yields view type 0.
     */
    private int CONTENT_TYPE;                //消息类型
    private String CHARACTERS;                //消息内容
    private String PICTURE;                 //消息图片路径
    private String VOICE;                   //消息语音路径
    private String VIDEO;                   //消息视频路径
    private String CONTENT_ACCESSORY;       //消息附件
    private String SEND_USERID;             //发送方ID
    private String RECEIVE_USERID;          //接收方ID
    /**
     * These flags are Strings rather than booleans, so an unset flag is null rather than false.
     */
    private String IS_READ;                 //是否已读
    private String IS_RECEIVE;              //是否已接收
    private String IS_RECALL;               //是否已撤回
    private String CHAT_TYPE;
    private String SEND_STATE;              //消息状态

    /**
     * Sets every column from its arguments in declaration order except IM_KEY, which comes from
     * ConfigConstant as in the no-arg constructor; resultModel stays null.
     */
    public TbChatMessage(String CHAT_ID, long SEND_TIME, long READ_TIME, long RECEIVE_TIME, long END_UPDATE_TIME,
                         int CONTENT_TYPE, String CHARACTERS, String PICTURE, String VOICE, String VIDEO, String CONTENT_ACCESSORY,
                         String SEND_USERID, String RECEIVE_USERID, String IS_READ, String IS_RECEIVE, String IS_RECALL,
                         String CHAT_TYPE, String SEND_STATE) {
        this.CHAT_ID = CHAT_ID;
        this.SEND_TIME = SEND_TIME;
        this.READ_TIME = READ_TIME;
        this.RECEIVE_TIME = RECEIVE_TIME;
        this.END_UPDATE_TIME = END_UPDATE_TIME;
        this.CONTENT_TYPE = CONTENT_TYPE;
        this.CHARACTERS = CHARACTERS;
        this.PICTURE = PICTURE;
        this.VOICE = VOICE;
        this.VIDEO = VIDEO;
        this.CONTENT_ACCESSORY = CONTENT_ACCESSORY;
        this.SEND_USERID = SEND_USERID;
        this.RECEIVE_USERID = RECEIVE_USERID;
        this.IS_READ = IS_READ;
        this.IS_RECEIVE = IS_RECEIVE;
        this.IS_RECALL = IS_RECALL;
        this.CHAT_TYPE = CHAT_TYPE;
        this.SEND_STATE = SEND_STATE;
        this.IM_KEY = ConfigConstant.IM_KEY;
    }

    public String getIM_KEY() {
        return IM_KEY;
    }

    public void setIM_KEY(String IM_KEY) {
        this.IM_KEY = IM_KEY;
    }

    public String getCHAT_ID() {
        return CHAT_ID;
    }

    public void setCHAT_ID(String CHAT_ID) {
        this.CHAT_ID = CHAT_ID;
    }

    public long getSEND_TIME() {
        return SEND_TIME;
    }

    public void setSEND_TIME(long SEND_TIME) {
        this.SEND_TIME = SEND_TIME;
    }

    public long getREAD_TIME() {
        return READ_TIME;
    }

    public void setREAD_TIME(long READ_TIME) {
        this.READ_TIME = READ_TIME;
    }

    public long getRECEIVE_TIME() {
        return RECEIVE_TIME;
    }

    public void setRECEIVE_TIME(long RECEIVE_TIME) {
        this.RECEIVE_TIME = RECEIVE_TIME;
    }

    public long getEND_UPDATE_TIME() {
        return END_UPDATE_TIME;
    }

    public void setEND_UPDATE_TIME(long END_UPDATE_TIME) {
        this.END_UPDATE_TIME = END_UPDATE_TIME;
    }

    public int getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(int CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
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

    public String getSEND_STATE() {
        return SEND_STATE;
    }

    public void setSEND_STATE(String SEND_STATE) {
        this.SEND_STATE = SEND_STATE;
    }

    public String getSEND_USERID() {
        return SEND_USERID;
    }

    public void setSEND_USERID(String SEND_USERID) {
        this.SEND_USERID = SEND_USERID;
    }

    public String getRECEIVE_USERID() {
        return RECEIVE_USERID;
    }

    public void setRECEIVE_USERID(String RECEIVE_USERID) {
        this.RECEIVE_USERID = RECEIVE_USERID;
    }

    public String getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }

    public String getIS_RECEIVE() {
        return IS_RECEIVE;
    }

    public void setIS_RECEIVE(String IS_RECEIVE) {
        this.IS_RECEIVE = IS_RECEIVE;
    }

    public String getIS_RECALL() {
        return IS_RECALL;
    }

    public void setIS_RECALL(String IS_RECALL) {
        this.IS_RECALL = IS_RECALL;
    }

    public String getCHAT_TYPE() {
        return CHAT_TYPE;
    }

    public void setCHAT_TYPE(String CHAT_TYPE) {
        this.CHAT_TYPE = CHAT_TYPE;
    }

    /**
     * Maps content type and direction to a view type: for CONTENT_TYPE n in 1..5 the result is
     * 2n-1 when the current user is the sender and 2n when the current user is the receiver.
     */
    @Override
    public int getItemType() {
        // Stays 0 when CONTENT_TYPE is outside 1..5 or the current user matches neither
        // SEND_USERID nor RECEIVE_USERID.
        int type = 0;
        // The five blocks are separate ifs, but CONTENT_TYPE can equal only one of the values, so
        // at most one block assigns type.
        if (CONTENT_TYPE == 1){
            // The sender test runs first, so a message whose sender and receiver are both the
            // current user counts as sent; for example CONTENT_TYPE 1 gives 1, not 2. The
            // comparison calls equals on the current user's id, so a null SEND_USERID simply fails
            // to match, but a missing user or a null id throws NullPointerException.
            if (UserManager.getManager().getUser().getUSERID().equals(SEND_USERID)){
                type = 1;
            }else if (UserManager.getManager().getUser().getUSERID().equals(RECEIVE_USERID)){
                type = 2;
            }
        }
        if (CONTENT_TYPE == 2){
            if (UserManager.getManager().getUser().getUSERID().equals(SEND_USERID)){
                type = 3;
            }else if (UserManager.getManager().getUser().getUSERID().equals(RECEIVE_USERID)){
                type = 4;
            }
        }
        // Worked case: CONTENT_TYPE 3 sent by the current user gives 5, received gives 6.
        if (CONTENT_TYPE == 3){
            if (UserManager.getManager().getUser().getUSERID().equals(SEND_USERID)){
                type = 5;
            }else if (UserManager.getManager().getUser().getUSERID().equals(RECEIVE_USERID)){
                type = 6;
            }
        }
        if (CONTENT_TYPE == 4){
            if (UserManager.getManager().getUser().getUSERID().equals(SEND_USERID)){
                type = 7;
            }else if (UserManager.getManager().getUser().getUSERID().equals(RECEIVE_USERID)){
                type = 8;
            }
        }
        // The highest recognised content type; 5 maps to 9 when sent and 10 when received.
        if (CONTENT_TYPE == 5){
            if (UserManager.getManager().getUser().getUSERID().equals(SEND_USERID)){
                type = 9;
            }else if (UserManager.getManager().getUser().getUSERID().equals(RECEIVE_USERID)){
                type = 10;
            }
        }

        return type;
    }
}
