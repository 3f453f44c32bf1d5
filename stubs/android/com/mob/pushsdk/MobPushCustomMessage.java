// Plain stand-in for Mob's MobPushCustomMessage: only the members this app calls; not the library's code.
package com.mob.pushsdk;

/** A pass-through (custom) push message. */
public class MobPushCustomMessage {
    private final String messageId;
    private final String content;

    public MobPushCustomMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }
}
