/*
 * Requests book list recommendations: the caller's map is put into a JSON request for
 * BOOK_LIST_RECOMMENDS, and startTask parses the reply as BookListRecommendsBean for the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class BookListRecommendsModel : BaseModel<BookListRecommendsBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BookListRecommendsBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.BOOK_LIST_RECOMMENDS)
        // The whole map is copied; an empty map still sends the request.
        httpParam.putParam(params)
        httpParam.startTask(BookListRecommendsBean::class.java, callback)
    }
}
