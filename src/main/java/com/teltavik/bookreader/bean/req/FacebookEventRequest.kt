package com.teltavik.bookreader.bean.req

/**
 * 事件上报
 */
class FacebookEventRequest(
    private val eventName: String?,
    private val eventParams: Map<String, String>?
) : BaseRequest("facebook/logEvent")
