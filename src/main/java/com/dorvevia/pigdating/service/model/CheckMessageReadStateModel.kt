package com.dorvevia.pigdating.service.model

/**
 * 批量查询消息读取状态
 */
data class CheckMessageReadStateModel(val datas: List<CheckMessageReadStateEntity>?)
