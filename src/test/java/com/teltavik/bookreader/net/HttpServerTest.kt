/*
 * Posts a book detail request to the test backend and checks that the parsed reply carries the
 * expected title for book 1001.
 */
package com.teltavik.bookreader.net

import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.net.http.Http
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpServerTest : AppTest() {

    @Test
    fun requestBeanReachesTheServerAndItsReplyIsParsed() {
        var book: BookBean? = null
        // Only a success callback is passed, so a failed request leaves book null.
        Http.post(BookDetailRequest("1001"), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        assertEquals("The Lantern Keeper of Harrow Bay", book?.title)
    }
}
