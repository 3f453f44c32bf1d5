/*
 * Applies incoming instant-messaging frames to local state: each handler reads the frame's
 * "message" field as a JSON string, maps it with Gson, then updates the chat database, posts
 * EventManager events and, for live messages, may show a notification. The database-writing
 * handlers are static synchronized, so they share the class lock and their check-then-insert steps
 * never interleave; the typing handler only posts an event. A frame without "message" surfaces as
 * JSONException to the caller.
 */
package com.dorvevia.pigdating.core.imcore;

import com.google.gson.Gson;
import com.dorvevia.pigdating.controller.imchat.IMChatActivity;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.core.base.controller.activity.XBaseActivity;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.imcore.model.IMSendMessageModel;
import com.dorvevia.pigdating.core.imcore.model.SendReadStateModel;
import com.dorvevia.pigdating.core.imcore.model.TypeInputingModel;
import com.dorvevia.pigdating.core.imcore.network.IMServerRequest;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.manager.activity.listener.ActivityListener;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.notification.NoticeManager;
import com.dorvevia.pigdating.core.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHanderProxy {

    /**
     * 发送消息
     */
    public synchronized static void proxyTypeSendMessage(JSONObject aJSONObject) throws JSONException {
        // getString requires "message" to be present; its value is parsed a second time as JSON by
        // Gson.
        IMSendMessageModel aIMSendMessageModel = new Gson().fromJson(aJSONObject.getString("message"), IMSendMessageModel.class);
        TbChatMessage aTbChatMessage = Utils.switchModel(aIMSendMessageModel);
        //回执
        IMServerRequest.getInstance().sureReceivesMessage(aIMSendMessageModel.getChatId());
        // The receipt goes out before the duplicate check, so a message delivered twice is
        // acknowledged each time but stored once, keyed by CHAT_ID.
        if (DBManager.findByChatId(aTbChatMessage.getCHAT_ID()) != null) {
            return;
        }
        DBManager.insertChatMessage(aTbChatMessage);
        // Creates or refreshes the conversation entry for the sender with name, avatar and chat
        // type.
        DBManager.checkChatListIsInsertOrIsUpdateLastTime(aIMSendMessageModel.getSendUserid(), aIMSendMessageModel.getSendUserNickName(), aIMSendMessageModel.getSendUserHeadPortrait(), aIMSendMessageModel.getChatType());
        // The last-message event carries the sender id, the message event the stored row.
        EventManager.post(EventConstant.TYPE_NOTIFY_CHAT_LAST_MESSAGE_UPDATE, aIMSendMessageModel.getSendUserid());
        EventManager.post(EventConstant.TYPE_SEND_MESSAGE, aTbChatMessage);

        XBaseActivity aXBaseActivity = ActivityManager.getInstance().currentActivity();
        // A notification appears only when the app is in the foreground and the current screen is
        // neither MainActivity nor the chat with this sender; e.g. a message from user A while A's
        // chat is open shows none, while one from user B does.
        if (aXBaseActivity != null &&
                ActivityListener.isAppShow() &&
                !(aXBaseActivity instanceof IMChatActivity && aIMSendMessageModel.getSendUserid().equals(((IMChatActivity) aXBaseActivity).getChatUserId())) &&
                !(aXBaseActivity instanceof MainActivity)
        ) {
            String content = null;
            try {
                // Content type 1 shows the text itself, types 2 to 5 a fixed bracketed label, and
                // any other type leaves content null.
                if (aIMSendMessageModel.getContentType() == 1) {
                    content = aIMSendMessageModel.getCharacters();
                } else if (aIMSendMessageModel.getContentType() == 2) {
                    content = "[图片]";
                } else if (aIMSendMessageModel.getContentType() == 3) {
                    content = "[语音]";
                } else if (aIMSendMessageModel.getContentType() == 4) {
                    content = "[视频]";
                } else if (aIMSendMessageModel.getContentType() == 5) {
                    content = "[位置]";
                }
                NoticeManager.showChatNotification(
                        ActivityManager.getInstance().currentActivity(),
                        aIMSendMessageModel.getSendUserNickName(),
                        content,
                        aIMSendMessageModel.getSendUserid(),
                        aIMSendMessageModel.getSendUserNickName(),
                        aIMSendMessageModel.getSendUserHeadPortrait()
                );
            } catch (Exception e) {
                // Notification failures are only printed, after the message is already stored and
                // announced.
                e.printStackTrace();
            }
        }
    }

    /**
     * 离线消息
     */
    public synchronized static void proxyTypeOfflineSendMessage(JSONObject aJSONObject) throws JSONException {
        // Same path as proxyTypeSendMessage, including acknowledgement and duplicate check, but
        // never shows a notification.
        IMSendMessageModel aIMSendMessageModel = new Gson().fromJson(aJSONObject.getString("message"), IMSendMessageModel.class);
        TbChatMessage aTbChatMessage = Utils.switchModel(aIMSendMessageModel);
        //回执
        IMServerRequest.getInstance().sureReceivesMessage(aIMSendMessageModel.getChatId());
        if (DBManager.findByChatId(aTbChatMessage.getCHAT_ID()) != null) {
            return;
        }
        DBManager.insertChatMessage(aTbChatMessage);
        DBManager.checkChatListIsInsertOrIsUpdateLastTime(aIMSendMessageModel.getSendUserid(), aIMSendMessageModel.getSendUserNickName(), aIMSendMessageModel.getSendUserHeadPortrait(), aIMSendMessageModel.getChatType());
        EventManager.post(EventConstant.TYPE_NOTIFY_CHAT_LAST_MESSAGE_UPDATE, aIMSendMessageModel.getSendUserid());
        EventManager.post(EventConstant.TYPE_SEND_MESSAGE, aTbChatMessage);
    }

    /**
     * 聊天已读状态
     */
    public synchronized static void proxyMessageReadState(JSONObject aJsonObject) throws JSONException {
        SendReadStateModel aSendReadStateModel = new Gson().fromJson(aJsonObject.getString("message"), SendReadStateModel.class);
        TbChatMessage aChatMessageModel = DBManager.findByChatId(aSendReadStateModel.getChatId());
        // Unknown or already-read messages are left alone, so a repeated receipt writes nothing
        // and posts no second event.
        if (aChatMessageModel == null) {
            return;
        }
        if ("Y".equals(aChatMessageModel.getIS_READ())) {
            return;
        }
        aChatMessageModel.setIS_READ("Y");
        ChatMessageReadStateModel chatMessageReadStateModel = new ChatMessageReadStateModel();
        // The update carries the server's read time rather than a local one.
        chatMessageReadStateModel.setREAD_TIME(aSendReadStateModel.getReadTime());
        chatMessageReadStateModel.setCHAT_ID(aSendReadStateModel.getChatId());
        chatMessageReadStateModel.setIS_READ("Y");
        DBManager.updateChatMessageReadState(chatMessageReadStateModel);
        // The read-state event carries the CHAT_ID, READ_TIME and IS_READ of the update.
        EventManager.post(EventConstant.TYPE_MESSAGE_READ_STATE, chatMessageReadStateModel);
    }

    /**
     * 正在输入
     */
    public static void proxyTypeInputing(JSONObject aJsonObject) throws JSONException {
        TypeInputingModel aTypeInputingModel = new Gson().fromJson(aJsonObject.getString("message"), TypeInputingModel.class);
        // Gson yields null for an empty message string; that case posts nothing.
        if (aTypeInputingModel == null) {
            return;
        }
        // Only the sender id is posted; nothing is stored.
        EventManager.post(EventConstant.SHOW_INPUTING_STATE, aTypeInputingModel.getFrom());
    }

}
