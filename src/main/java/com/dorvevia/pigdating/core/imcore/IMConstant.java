/*
 * Integer TYPE codes for instant-messaging frames: user binding, live and offline chat messages,
 * read receipts and typing indicators.
 */
package com.dorvevia.pigdating.core.imcore;

public class IMConstant {
    /**
     * 绑定用户
     */
    public final static int TYPE_BIND_USER = 10088;

    /**
     * 发送消息
     */
    public final static int TYPE_SEND_MESSAGE = 10010;

    /**
     * 离线消息
     */

    public final static int TYPE_OFFLINE_SEND_MESSAGE = 10011;

    /**
     * 已读状态
     */
    public final static int TYPE_MESSAGE_READ_STATE = 10012;

    /**
     * 正在输入
     */
    public final static int TYPE_INPUTING = 10099;
}
