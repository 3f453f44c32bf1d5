/*
 * Lists the integer event codes that EventManager.post takes and that EventType.type names; the
 * annotation is kept in source only, so it marks int parameters there and leaves nothing in the
 * class file.
 */
package com.dorvevia.pigdating.core.manager.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventConstant {
    /**
     * Codes are matched by plain equality, so every value must stay distinct; a reused number
     * would reach the handlers of both events.
     */
    int WX_PAY_NOTIFY = 89;
    int PAY_SUCCESS = 90;

    int MAIN_ACTIVITY = 1;
    int WXCHAT_LOGIN = 2;
    int VERIFY_CODE_SUCCESS = 3;
    int SELECT_LOCATION = 4;

    int IM_RECONNECT = 5;
    int TYPE_SEND_MESSAGE = 6;
    int TYPE_MESSAGE_READ_STATE = 8;
    int TYPE_NOTIFY_CHAT_LAST_MESSAGE_UPDATE = 9;
    int TYPE_NOTIFY_UPDATE_UNREAD_COUNT = 10;
    int TYPE_NOTIFY_UPDATE_BY_USER_UNREAD_COUNT = 11;
    int TYPE_READ_BURN_IMAGE = 12;
    int TYPE_REFRESH_MINE_INFO = 13;
    int SELECT_PHOTO = 14;

    int UPDATE_POSTS = 15;
    int FINISH_AUTH_ACTIVITY = 16;
    int LOCK_IS_SHOW = 17;
    int SELECT_DELETE_PHOTO = 18;
    int SHOW_INPUTING_STATE = 19;

    int CHANGE_ALIPAY_STATE = 20;
    int REFRESH_INVITE_ACTIVITY = 21;
    int IS_OPEN_A_LEY_MESSAGE = 22;
    int UPDATE_LOCATION = 23;
    int IMAGE_SEND_STATE = 24;
}
