/*
 * Requests book content by copying every entry of the caller's map into a JSON request on the
 * default base url. The reply is parsed as BookContentDataBean for the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class BookContentModel : BaseModel<BookContentDataBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BookContentDataBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.BOOK_CONTENT)
        // Runs before startTask, which sends the param, so the entries are part of the request.
        httpParam.putParam(params)
        httpParam.startTask(BookContentDataBean::class.java, callback)
    }
}
