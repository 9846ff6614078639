package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.NotificationStateBean

/**
 * 通知开关状态
 */
class NotificationStateResponse : BaseResponse<NotificationStateBean>()
