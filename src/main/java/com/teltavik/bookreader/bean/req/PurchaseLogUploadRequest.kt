package com.teltavik.bookreader.bean.req

/**
 * 充值日志
 */
class PurchaseLogUploadRequest(private val messages: List<String>) :
    BaseRequest("pay/addPayLog")
