// Plain stand-in for Mob SMSSDK's send-message hook: only the members this app calls; not the library's code.
package cn.smssdk;

/** Asked before a code is sent; returning true cancels the sending. */
public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
