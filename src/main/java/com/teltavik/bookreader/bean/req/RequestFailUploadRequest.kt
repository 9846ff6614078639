package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.bean.db.RequestFailLogDB

/**
 * 请求错误信息收集
 */
class RequestFailUploadRequest(private val trackStatisticalLogs: List<RequestFailLogDB>) :
    BaseRequest("event/logRequestList")
