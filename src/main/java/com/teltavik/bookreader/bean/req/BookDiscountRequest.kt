/*
 * Posts a nullable bid to book/getBookDiscount with inherited POST defaults.
 */
package com.teltavik.bookreader.bean.req

data class BookDiscountRequest(
    private val bid : String?
):BaseRequest("book/getBookDiscount")
