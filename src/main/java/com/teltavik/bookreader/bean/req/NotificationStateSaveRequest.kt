/*
 * Sends both notification toggles as 0/1 integers.
 */
package com.teltavik.bookreader.bean.req

/**
 * 更新通知-设置
 */
class NotificationStateSaveRequest(isCollectNo: Boolean, isCheckInOn: Boolean) :
    BaseRequest("user/user_notification") {
    /**
     * True maps to 1, false to 0.
     */
    private val notification = if (isCollectNo) 1 else 0;
    private val signNotification = if (isCheckInOn) 1 else 0;
}
