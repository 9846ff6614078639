package com.teltavik.bookreader.bean.req

/**
 * @param gaid google 广告id
 */
class SaveGaidRequest(private val gaid: String?) : BaseRequest("dma/saveUserAdvertisingInfo")
