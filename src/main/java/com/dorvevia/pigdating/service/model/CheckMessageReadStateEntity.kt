package com.dorvevia.pigdating.service.model

/**
 * 批量查询消息读取状态
 */
data class CheckMessageReadStateEntity(
    var chatId: String? = null,//聊天tag
    var isRead: String? = null,//是否已读
    var readTime: Long = 0//最后读取时间
)
