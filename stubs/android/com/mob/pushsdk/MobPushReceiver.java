// Plain stand-in for Mob's MobPushReceiver: only the members this app calls; not the library's code.
package com.mob.pushsdk;

import android.content.Context;

/** Receives push messages and the results of alias and tag operations. */
public interface MobPushReceiver {
    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    void onAliasCallback(Context context, String alias, int operationType, int errorCode);

    void onTagsCallback(Context context, String[] tags, int operationType, int errorCode);
}
