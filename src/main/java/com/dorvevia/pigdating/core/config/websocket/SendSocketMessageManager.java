/*
 * Builds bind and unbind frames of the form {"TYPE": code, "MESSAGE": {"USERID": id}} for the
 * logged-in user and queues them through the WebSocketManager singleton. Both methods do nothing
 * unless the singleton exists and a user is logged in; JSON errors are logged, not thrown.
 */
package com.dorvevia.pigdating.core.config.websocket;

import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.XLog;

import org.json.JSONObject;

public class SendSocketMessageManager {

    /**
     * 绑定服务器
     */
    public static void bindType() {
        // getInstance stays null until WebSocketManager.Build.create has run, so calling this
        // earlier silently sends nothing.
        if (WebSocketManager.getInstance() != null && UserManager.getManager().isLogin()) {
            JSONObject aJSONObject = new JSONObject();
            try {
                aJSONObject.put("TYPE", MessageHandler.BIND_TYPE);
                JSONObject aMessageJSONObject = new JSONObject();
                aMessageJSONObject.put("USERID", UserManager.getManager().getUser().getUSERID());
                aJSONObject.put("MESSAGE", aMessageJSONObject);
                // send only queues the text on the socket's handler thread; actual delivery
                // happens later, once network and connection are up.
                WebSocketManager.getInstance().send(aJSONObject.toString());
            } catch (Exception e) {
                XLog.e(e);
            }
        }
    }

    /**
     * 解绑定
     */
    public static void unBindType() {
        // Same frame shape as bindType; only the TYPE value, 88 instead of 66, differs.
        if (WebSocketManager.getInstance() != null && UserManager.getManager().isLogin()) {
            JSONObject aJSONObject = new JSONObject();
            try {
                aJSONObject.put("TYPE", MessageHandler.UNBIND_TYPE);
                JSONObject aMessageJSONObject = new JSONObject();
                aMessageJSONObject.put("USERID", UserManager.getManager().getUser().getUSERID());
                aJSONObject.put("MESSAGE", aMessageJSONObject);
                WebSocketManager.getInstance().send(aJSONObject.toString());
            } catch (Exception e) {
                XLog.e(e);
            }
        }
    }

}
