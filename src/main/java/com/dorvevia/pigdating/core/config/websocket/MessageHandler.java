/*
 * Parses one incoming socket text at a time: proxyMessage wraps it in a throwaway instance and
 * runs handler on the caller's thread. Empty text is skipped, the JSON must carry an integer TYPE
 * and a non-empty MESSAGE string, and any parse failure is logged through XLog rather than thrown.
 */
package com.dorvevia.pigdating.core.config.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.dorvevia.pigdating.core.utils.XLog;

import org.json.JSONObject;

public class MessageHandler {

    /**
     * TYPE values that SendSocketMessageManager puts in its bind and unbind frames.
     */
    public static final int BIND_TYPE = 66;
    public static final int UNBIND_TYPE = 88;

    private final static int BROADCAST = 1;
    private String mString;

    private MessageHandler(String aMessage) {
        this.mString = aMessage;
    }

    public static void proxyMessage(String aMsg) {
        new MessageHandler(aMsg).handler();
    }

    private void handler(){
        if (TextUtils.isEmpty(this.mString)){
            return;
        }
        try {
            Log.d("socket", mString);
            JSONObject aJsonObject = new JSONObject(this.mString);
            // getInt throws when TYPE is absent or not numeric, so such text ends in the catch
            // below and is only logged.
            aJsonObject.getInt("TYPE");

            String aMessage = aJsonObject.optString("MESSAGE", null);
            if (TextUtils.isEmpty(aMessage)){
                return;
            }

        }catch (Exception e){
            XLog.e(e);
        }
    }
}
