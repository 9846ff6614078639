package com.teltavik.bookreader

import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.net.http.Http

/** Tests that start from a book as the lists hand it to the detail and reader screens. */
abstract class StartedAppTest : AppTest() {

    /** A book as the lists hand it to the detail and reader screens. */
    protected fun book(id: String): BookBean {
        var book: BookBean? = null
        Http.post(BookDetailRequest(id), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        return book!!
    }
}
