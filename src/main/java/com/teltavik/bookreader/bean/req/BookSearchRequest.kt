/*
 * Posts a page number and non-null keyword to book/search/book.
 */
package com.teltavik.bookreader.bean.req

data class BookSearchRequest(
    val pageNum:Int,
    val keyword:String
) : BaseRequest("book/search/book")
