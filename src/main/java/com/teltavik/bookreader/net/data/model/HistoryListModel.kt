/*
 * Loads the reading-history book list by posting the caller's map to HISTORY_BOOK_LIST. The reply
 * shares the BookListDataBean type of the other list models.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class HistoryListModel : BaseModel<BookListDataBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BookListDataBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.HISTORY_BOOK_LIST)
        httpParam.putParam(params)
        // Unlike CollectListModel, no mark step sets a type on the reply.
        httpParam.startTask(BookListDataBean::class.java, callback)
    }
}
