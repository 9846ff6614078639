package com.teltavik.bookreader.bean.req

/**
 *    阅读进度上报
 */
data class ReadRateRequest(
    private val bid: String?,
    private val cid: String?,
    private val rate: Int
): BaseRequest("book/save/read/rate")
