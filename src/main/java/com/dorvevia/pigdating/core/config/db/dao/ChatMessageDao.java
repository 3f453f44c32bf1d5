package com.dorvevia.pigdating.core.config.db.dao;

import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageSendStateModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;

import java.util.List;

/**
 * Data access for stored chat messages. The imKey and IM_KEY arguments match the IM_KEY that every
 * TbChatMessage takes from ConfigConstant.
 */
public interface ChatMessageDao {
    void insertAll(TbChatMessage... tbChatMessages);

    void delete(TbChatMessage tbChatMessage);

    TbChatMessage findByChatId(String chatId,String userId);

    List<TbChatMessage> findUnReadMessageList(String chatId,String state);

    List<TbChatMessage> getAll(String sendUserId, String receiveUserId,String imKey);

    List<TbChatMessage> getChatByPageInit(String key,String sendUserId, String receiveUserId);

    List<TbChatMessage> getChatByPage( String imKey,String sendUserId, String receiveUserId, long start);

    List<TbChatMessage> findUnReadMessageListByUserId(String chatId, String userId,String userId1);

    void updateSendState(ChatMessageSendStateModel model);

    void update(TbChatMessage chat);

    void updatePicture(String CHAT_ID,String PICTURE,String USERID);

    void updateReadState(String CHAT_ID,String RECEIVE_USERID,String IS_READ,long READ_TIME);

    /**
     * Overload that takes CHAT_ID, IS_READ and READ_TIME from a model. Unlike the four-argument
     * form, it has no RECEIVE_USERID.
     */
    void updateReadState(ChatMessageReadStateModel model);

    void deleteByUserId(String SEND_USERID,String RECEIVE_USERID, String IM_KEY);

}
