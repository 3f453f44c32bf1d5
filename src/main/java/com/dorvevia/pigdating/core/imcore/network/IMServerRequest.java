/*
 * Makes the IM server's HTTP calls through a singleton, building each request with PigLoad and a
 * new IMRequestCore. readMessage, sureReceivesMessage and checkMessageReadState start from
 * getRequestMap, which adds key, a fresh requestId and an RSA sign. receiveMessageRecord instead
 * posts a plain map of key, raw message and user id. The listeners for readMessage and
 * checkMessageReadState update read state through DBManager, then post EventManager events so the
 * unread counts and read marks are refreshed.
 */
package com.dorvevia.pigdating.core.imcore.network;

import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.core.network.helper.RSAEncrypt;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.model.CheckMessageReadStateModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMServerRequest {

    /**
     * Created eagerly on class load; the private constructor stops other instances.
     */
    private static IMServerRequest sRequest = new IMServerRequest();

    private IMServerRequest(){}

    public static IMServerRequest getInstance(){
        return sRequest;
    }


    /**
     * A null or empty chatIds list sends nothing. On success, it marks the current user's messages
     * from `from` as read locally, then posts the unread-count events, the second with `from`.
     */
    public void readMessage(String from, List<String> chatIds) throws JSONException {
        if (chatIds == null || chatIds.size() == 0) {
            return;
        }
        JSONObject requestMap = getRequestMap();
        JSONArray array = new JSONArray();
        // Ids keep their list order, e.g. ["a","b"] becomes "chatIds":["a","b"].
        for (int i = 0; i < chatIds.size(); i++){
            array.put(chatIds.get(i));
        }
        requestMap.put("chatIds", array);
        requestMap.put("from",from);
        // The current user is "to", the reader; "from" is the other party whose messages are being
        // marked read.
        requestMap.put("to", UserManager.getManager().getUser().getUSERID());
        // A new IMRequestCore per call keeps each request's aCall and progress listener separate.
        new PigLoad<String>().setRequestCore(new IMRequestCore())
                .setInterface("/im/readMessage")
                .setListener(model -> {
                    if (model.isSuccess()) {
                        DBManager.updateChatMessageReadState(UserManager.getManager().getUser().getUSERID(), from);
                        EventManager.post(EventConstant.TYPE_NOTIFY_UPDATE_UNREAD_COUNT);
                        EventManager.post(EventConstant.TYPE_NOTIFY_UPDATE_BY_USER_UNREAD_COUNT, from);
                    }
                })
                .post(requestMap.toString(),false);
    }

    /**
     * There is no null or empty check here; the single id is wrapped in a one-element chatIds
     * array, the same shape readMessage uses. No listener is set, so the response is not handled.
     */
    public void sureReceivesMessage(String chatId) throws JSONException {

        JSONObject requestMap = getRequestMap();

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(chatId);
        try {
            // A non-null name makes this put unlikely to fail; the catch only logs.
            requestMap.put("chatIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PigLoad<String>().setRequestCore(new IMRequestCore())
                .setInterface("/im/sureReceivesMessage")
                .post(requestMap.toString(),false);
    }

    // common signed request fields: key, requestId and RSA signature
    private JSONObject getRequestMap() throws JSONException {
        // Each call makes a new UUID, so every request carries a different requestId and sign.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("key", ConfigConstant.IM_KEY);
        String uuid = UUID.randomUUID().toString();
        jsonObject.put("requestId",uuid);
        String sign = RSAEncrypt.encrypt(ConfigConstant.IM_KEY+uuid, ConfigConstant.IM_PUBLIC_KEY);
        jsonObject.put("sign",sign);
        return jsonObject;
    }

    /**
     * Unlike readMessage, both "from" and "to" come from the caller instead of the current user.
     */
    public void checkMessageReadState(String from,String to, List<String> chatIds) throws JSONException {
        if (chatIds==null || chatIds.size()==0){
            return;
        }

        JSONObject requestMap = getRequestMap();
        JSONArray array = new JSONArray();
        for (int i=0;i<chatIds.size();i++){
            array.put(chatIds.get(i));
        }
        requestMap.put("chatIds",array);
        requestMap.put("from",from);
        requestMap.put("to",to);
        new PigLoad<CheckMessageReadStateModel>()
                .setRequestCore(new IMRequestCore())
                .setInterface("/im/checkMessageReadState")
                .setListener(CheckMessageReadStateModel.class, model -> {
                    if (model.isSuccess()){
                        // Only entries whose isRead is "Y" update the local read state. Each one
                        // posts the read-state event with its model; other entries are ignored.
                        if (model.getData()!=null && model.getData().getDatas()!=null && model.getData().getDatas().size()>0){
                            for (int i = 0; i< model.getData().getDatas().size(); i++){
                                // Example: datas [{isRead "Y", chatId c1}, {isRead "N", chatId
                                // c2}] updates only c1 and posts one event. A null isRead also
                                // fails this check.
                                if ("Y".equals(model.getData().getDatas().get(i).isRead())){
                                    // Only IS_READ, READ_TIME and CHAT_ID are set, so the DB
                                    // update works from those three fields.
                                    ChatMessageReadStateModel readStateModel = new ChatMessageReadStateModel();
                                    readStateModel.setIS_READ("Y");
                                    readStateModel.setREAD_TIME(model.getData().getDatas().get(i).getReadTime());
                                    readStateModel.setCHAT_ID(model.getData().getDatas().get(i).getChatId());
                                    DBManager.updateChatMessageReadState(readStateModel);
                                    EventManager.post(EventConstant.TYPE_MESSAGE_READ_STATE,readStateModel);
                                }
                            }
                        }
                    }
                })
                .post(requestMap.toString(),false);
    }

    /**
     * ClientHander calls this on its worker thread for every frame except "PING", including empty
     * ones. The body is a plain map with no requestId or sign, and no listener is set.
     */
    public void receiveMessageRecord(String message) {
        Map<String,String> map = new HashMap<>();
        map.put("key",ConfigConstant.IM_KEY);
        map.put("message",message);
        // Requires a logged-in user, since getUser() is dereferenced directly.
        map.put("userId",UserManager.getManager().getUser().getUSERID());
        new PigLoad<String>()
                .setRequestCore(new IMRequestCore())
                .setInterface("/im/receiveMessageRecord")
                .post(map,false);
    }
}
