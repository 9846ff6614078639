/*
 * Posts a nullable bid and scope to book/bookScore.
 */
package com.teltavik.bookreader.bean.req

data class BookRatingRequest(
    private val bid : String?,
    private val scope : String?
) : BaseRequest("book/bookScore")
