package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.bean.EventLogUploadBean

/**
 * 埋点日志上报
 */
class EventLogUploadRequest(private val list: List<EventLogUploadBean>) :
    BaseRequest("event/logEvents")
