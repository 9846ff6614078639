package com.teltavik.bookreader.bean.req

/**
 * 事件上报
 */
class EventRequest(
    private val eventName: String?,
    private val eventParams: Map<String, String>?
) : BaseRequest("event/logEvent")
