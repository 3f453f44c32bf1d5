// Plain stand-in for Mob's MobPushNotifyMessage: only the members this app calls; not the library's code.
package com.mob.pushsdk;

/** A push notification message. */
public class MobPushNotifyMessage {
    private final String mobNotifyId;
    private final String messageId;
    private final String title;
    private final String content;

    public MobPushNotifyMessage(String mobNotifyId, String messageId, String title, String content) {
        this.mobNotifyId = mobNotifyId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMobNotifyId() {
        return mobNotifyId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
