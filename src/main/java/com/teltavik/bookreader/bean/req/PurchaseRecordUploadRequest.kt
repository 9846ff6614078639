package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.bean.PurchaseRecordUploadBean

/**
 * 充值上报
 */
class PurchaseRecordUploadRequest(
    private val trackPaymentLogs: List<PurchaseRecordUploadBean>
) : BaseRequest("event/logPaymentList")
