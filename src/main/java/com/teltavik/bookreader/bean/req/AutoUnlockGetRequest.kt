/*
 * Posts a nullable book id to pay/get_auto_unlock_by_bid, uncached.
 */
package com.teltavik.bookreader.bean.req

data class AutoUnlockGetRequest(
    private val bid : String?
): BaseRequest("pay/get_auto_unlock_by_bid")
