/*
 * Pay config request, always sent with CacheMode.NO_CACHE.
 */
package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.net.http.CacheMode

/**
 * @param showArea   是否显示pc充值弹窗地址
 */
data class PayConfigRequest(
    private val showArea: Int
) : BaseRequest("pay/config_info", cacheMode = CacheMode.NO_CACHE) {
    /**
     * Fixed client channel sent alongside showArea.
     */
    private val userChannel = "android"
}
