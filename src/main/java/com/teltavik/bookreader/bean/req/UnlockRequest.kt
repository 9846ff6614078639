/*
 * Chapter-unlock request that carries book and chapter details as nullable strings, plus the
 * logged-in user's id.
 */
package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.util.LoginUtils

class UnlockRequest(
    private val bid: String?,
    private val cid: String?,
    private val coinsQuantity: String?,
    private val bookName: String?,
    private val chapterName: String?,
    private val chapterOrder: String?,
) : BaseRequest("pay/unlock_chapter") {

    /**
     * Read once when the request is built; it is null if LoginUtils.getUser() returns no user.
     */
    private val userId = LoginUtils.getUser()?.userId
}
