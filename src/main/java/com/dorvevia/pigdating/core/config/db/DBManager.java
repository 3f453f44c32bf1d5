/*
 * Provides a static façade over the chat DAOs. Each method gets AppDatabase.getInstance(), picks a
 * DAO and scopes its query by ConfigConstant.IM_KEY; most also scope by the current user's id from
 * UserManager. Most methods are synchronized on the class, so they run one at a time. The
 * unsynchronized ones (the model-based read-state update, unread queries, deletes and the picture
 * update) can run alongside them. The user id is read on every call, so results follow whoever is
 * the current user at that moment.
 */
package com.dorvevia.pigdating.core.config.db;

import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageSendStateModel;
import com.dorvevia.pigdating.core.config.db.model.UpdateChatListTimeModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatList;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.model.ChatListModel;

import java.util.Collections;
import java.util.List;

public class DBManager {

    /**
     * Packs the three values into a ChatMessageSendStateModel keyed by CHAT_ID and passes it to
     * the DAO's updateSendState.
     */
    public static synchronized void updateChatMessageSendState(String CHAT_ID, String SEND_STATE, String CHARACTERS) {
        ChatMessageSendStateModel model = new ChatMessageSendStateModel();
        model.setSEND_STATE(SEND_STATE);
        model.setCHAT_ID(CHAT_ID);
        model.setCHARACTERS(CHARACTERS);
        AppDatabase.getInstance().getChatMessageDao().updateSendState(model);
    }

    public static synchronized void insertChatMessage(TbChatMessage... tbChatMessages) {
        AppDatabase.getInstance().getChatMessageDao().insertAll(tbChatMessages);
    }

    public static synchronized TbChatMessage findByChatId(String chatId) {
        // Looks up by CHAT_ID within the current IM_KEY, without a user filter.
        return AppDatabase.getInstance().getChatMessageDao().findByChatId(ConfigConstant.IM_KEY, chatId);
    }

    public static synchronized List<ChatListModel> getAllChatList() {
        return AppDatabase.getInstance().getChatListDao().getAllInfo(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID());
    }

    public static synchronized List<TbChatMessage> getAllChatMessageByChatUserId(String CHAT_USER_ID) {
        return AppDatabase.getInstance().getChatMessageDao().getAll(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID);
    }

    public static synchronized List<TbChatMessage> getChatMessageByChatUserIdAndPage(String CHAT_USER_ID, long SEND_TIME) {
        List<TbChatMessage> model;
        // A SEND_TIME of zero or less requests the first page; a positive value asks the DAO for
        // the page relative to that send time. The list is then reversed in place, so a DAO order
        // of [m3, m2, m1] comes back as [m1, m2, m3].
        if (SEND_TIME <= 0) {
            model = AppDatabase.getInstance().getChatMessageDao().getChatByPageInit(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID);
        } else {
            model = AppDatabase.getInstance().getChatMessageDao().getChatByPage(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID, SEND_TIME);
        }
        if (model != null) {
            Collections.reverse(model);
        }
        return model;
    }

    public static synchronized List<TbChatList> findUserListByUserId(String CHAT_USER_ID) {
        return AppDatabase.getInstance().getChatListDao().findByUserId(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID);
    }

    public static synchronized void insertChatList(TbChatList... tbChatLists) {
        AppDatabase.getInstance().getChatListDao().insertAll(tbChatLists);
    }

    public static synchronized ChatListModel findByUserIdForLast(String CHAT_USER_ID) {
        return AppDatabase.getInstance().getChatListDao().findByUserIdForLast(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID);
    }

    public static synchronized void updateChatMessageReadState(String RECEIVE_USERID, String SEND_USERID) {
        // Stamps the current time as the read time.
        AppDatabase.getInstance().getChatMessageDao().updateReadState(ConfigConstant.IM_KEY, RECEIVE_USERID, SEND_USERID, System.currentTimeMillis());
    }

    /**
     * Unlike the overload above, this method is not synchronized.
     */
    public static void updateChatMessageReadState(ChatMessageReadStateModel model) {
        AppDatabase.getInstance().getChatMessageDao().updateReadState(model);
    }

    /**
     * Inserts or refreshes a conversation row. With no row for this peer, it inserts one with both
     * timestamps set to now, state 0 and the given chat type. Otherwise it updates
     * LAST_UPDATE_TIME, nickname and portrait on the first matching row. The nested synchronized
     * calls work because the class lock is reentrant.
     */
    public static synchronized void checkChatListIsInsertOrIsUpdateLastTime(String CHAT_USER_ID, String NICKNAME, String HEAD_PORTRAIT, int chat_type) {
        List<TbChatList> list = findUserListByUserId(CHAT_USER_ID);
        // A null list is treated the same as an empty one.
        if (list == null || list.size() == 0) {
            insertChatList(new TbChatList(CHAT_USER_ID, NICKNAME, HEAD_PORTRAIT, System.currentTimeMillis(), System.currentTimeMillis(), 0, chat_type));
        } else {
            UpdateChatListTimeModel model = new UpdateChatListTimeModel();
            model.setCHAT_USER_ID(CHAT_USER_ID);
            model.setHEAD_PORTRAIT(HEAD_PORTRAIT);
            // When several rows match, only the first row's ID goes into the update.
            model.setID(list.get(0).getID());
            model.setLAST_UPDATE_TIME(System.currentTimeMillis());
            model.setNICKNAME(NICKNAME);
            model.setIM_KEY(ConfigConstant.IM_KEY);
            model.setUSERID(UserManager.getManager().getUser().getUSERID());
            AppDatabase.getInstance().getChatListDao().updateLastTime(model);
        }
    }

    public static List<TbChatMessage> findUnReadMessage() {
        return AppDatabase.getInstance().getChatMessageDao().findUnReadMessageList(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID());
    }

    public static List<TbChatMessage> findUnReadMessageListByUserId(String CHAT_USER_ID) {
        return AppDatabase.getInstance().getChatMessageDao().findUnReadMessageListByUserId(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID);
    }

    public static void removeChatListByUserId(String CHAT_USER_ID) {
        AppDatabase.getInstance().getChatListDao().deleteByUserId(ConfigConstant.IM_KEY, UserManager.getManager().getUser().getUSERID(), CHAT_USER_ID);
    }

    /**
     * Unlike the other methods, this one takes USERID from the caller instead of reading the
     * current user.
     */
    public static void deleteByUserId(String USERID, String CHAT_USER_ID) {
        AppDatabase.getInstance().getChatMessageDao().deleteByUserId(ConfigConstant.IM_KEY, USERID, CHAT_USER_ID);
    }

    public static void updateChatMessagePicture(TbChatMessage model) {
        // Only the model's CHAT_ID and PICTURE are used; its other fields are ignored here.
        AppDatabase.getInstance().getChatMessageDao().updatePicture(ConfigConstant.IM_KEY, model.getCHAT_ID(), model.getPICTURE());
    }
}
