/*
 * Declares the persistence operations for chat messages: batch insert, delete, lookup by message
 * id, unread and full-history queries, paged reads, and updates to send state, read state, picture
 * or a whole row. Every query takes an IM key first. So do the picture update, the id-based
 * read-state update and deleteByUserId.
 */
package com.dorvevia.pigdating.core.config.db.dao;

import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageSendStateModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;

import java.util.List;

public interface ChatMessageDao {
    void insertAll(TbChatMessage... tbChatMessages);

    void delete(TbChatMessage tbChatMessage);

    TbChatMessage findByChatId(String imKey,String chatId);

    List<TbChatMessage> findUnReadMessageList(String imKey,String userId);

    List<TbChatMessage> getAll(String imKey, String myUserId,String userId);

    List<TbChatMessage> getChatByPageInit(String imKey,String myUserId, String userId);

    List<TbChatMessage> getChatByPage( String imKey,String myUserId, String userId, long sendTime);

    List<TbChatMessage> findUnReadMessageListByUserId(String imKey, String myUserId,String userId);

    void updateSendState(ChatMessageSendStateModel model);

    void update(TbChatMessage chat);

    void updatePicture(String IM_KEY,String CHAT_ID,String PICTURE);

    /**
     * Overload of updateReadState: this one picks rows by IM key and the receiver/sender pair,
     * while the next takes the fields of ChatMessageReadStateModel.
     */
    void updateReadState(String IM_KEY,String RECEIVE_USERID,String SEND_USERID,long READ_TIME);

    void updateReadState(ChatMessageReadStateModel model);

    void deleteByUserId(String IM_KEY,String SEND_USERID, String RECEIVE_USERID);

}
