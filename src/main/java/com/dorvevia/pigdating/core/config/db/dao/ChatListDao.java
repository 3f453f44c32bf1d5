package com.dorvevia.pigdating.core.config.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dorvevia.pigdating.core.config.db.model.UpdateChatListTimeModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatList;
import com.dorvevia.pigdating.service.model.ChatListModel;

import java.util.List;

/**
 * Room DAO for tb_chat_list. ChatListDao_Impl implements it, and the SQL strings there must stay
 * in step with the queries declared here.
 */
@Dao
public interface ChatListDao {

    /**
     * Uses Room's default conflict strategy, so a constraint violation throws. A TbChatList whose
     * ID is 0 gets a key assigned by SQLite.
     */
    @Insert
    void insertAll(TbChatList... chatLists);

    // Partial update of tb_chat_list through the UpdateChatListTimeModel columns
    @Update(entity = TbChatList.class)
    void updateLastTime(UpdateChatListTimeModel model);

    /**
     * Room binds the parameters by name, so their order in this signature does not have to match
     * the order of the placeholders.
     */
    @Query(value = "DELETE FROM tb_chat_list where CHAT_USER_ID = :userId and IM_KEY = :imKey and USERID = :mineUserId")
    void deleteByUserId(String imKey, String mineUserId, String userId);

    /**
     * Filters only on STATE = 0, so it returns rows for every USERID and IM_KEY.
     */
    @Query(value = "SELECT * FROM tb_chat_list b where b.STATE = 0 order by b.LAST_UPDATE_TIME desc")
    List<TbChatList> getAll();

    /**
     * Each subquery takes the newest tb_chat_message row by SEND_TIME between the row's account
     * (USERID, IM_KEY) and the peer. UNREAD_COUNT counts only unread, unrecalled messages sent by
     * the peer to that account. The result is capped at 500 rows.
     */
    @Query(value = "SELECT *,(select CONTENT_TYPE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_TYPE,(select CHARACTERS from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CHARACTERS,(select PICTURE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as PICTURE,(select VOICE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VOICE,(select VIDEO from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VIDEO,(select count(CHAT_ID) from tb_chat_message where SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID and IM_KEY = b.IM_KEY and IS_READ = 'N' and IS_RECALL = 'N') as UNREAD_COUNT,(select CONTENT_ACCESSORY from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_ACCESSORY FROM tb_chat_list b where b.STATE = 0 and b.USERID = :userId and b.IM_KEY = :imKey order by b.LAST_UPDATE_TIME desc limit 0,500")
    List<ChatListModel> getAllInfo(String imKey, String userId);

    /**
     * Returns a list because nothing here makes (CHAT_USER_ID, IM_KEY, USERID) unique.
     */
    @Query(value = "SELECT * FROM tb_chat_list b where b.STATE = 0 and b.CHAT_USER_ID = :userId and b.IM_KEY = :imKey and b.USERID = :mineUserId order by b.LAST_UPDATE_TIME desc")
    List<TbChatList> findByUserId(String imKey, String mineUserId, String userId);

    /**
     * Same projection as getAllInfo, limited to one row. Returns null when no row has STATE = 0
     * for this peer.
     */
    @Query(value = "SELECT *,(select CONTENT_TYPE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_TYPE,(select CHARACTERS from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CHARACTERS,(select PICTURE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as PICTURE,(select VOICE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VOICE,(select VIDEO from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VIDEO,(select count(CHAT_ID) from tb_chat_message where SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID and IM_KEY = b.IM_KEY and IS_READ = 'N' and IS_RECALL = 'N') as UNREAD_COUNT,(select CONTENT_ACCESSORY from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_ACCESSORY FROM tb_chat_list b where b.CHAT_USER_ID = :userId and b.USERID = :mineUserId and b.IM_KEY = :imKey and b.STATE = 0 order by b.LAST_UPDATE_TIME desc limit 0,1")
    ChatListModel findByUserIdForLast(String imKey, String mineUserId, String userId);

}
