/*
 * Reads and writes the user's notification settings; get and set both publish their result into
 * the same NotificationStateResponse state.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.NotificationStateSaveRequest
import com.teltavik.bookreader.bean.res.NotificationStateResponse
import com.teltavik.bookreader.state.SingleState

class NotificationStateVM(initialState: SingleState<NotificationStateResponse>): BaseSingleVM<NotificationStateResponse>(initialState) {

    /**
     * 获取通知状态
     */
    fun get() {
        val request = BaseRequest("user/user_notification")
        loadData(request)
    }

    /**
     * 设置通知状态
     */
    fun set(isCollectNo: Boolean,isCheckInOn: Boolean) {
        // The saved settings come back through the same state that get fills.
        val request = NotificationStateSaveRequest(isCollectNo, isCheckInOn)
        loadData(request)
    }
}
