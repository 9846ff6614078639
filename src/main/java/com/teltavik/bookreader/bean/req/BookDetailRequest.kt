/*
 * Posts a nullable id to book/queryById with BaseRequest's POST, no-cache defaults.
 */
package com.teltavik.bookreader.bean.req

data class BookDetailRequest(
    private val id : String?
) : BaseRequest("book/queryById")
