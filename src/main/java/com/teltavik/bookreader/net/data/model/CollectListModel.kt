package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

/**
 * Asks for the bookshelf recommendations (replies marked type 0) and the collected books (type 1)
 * together; the bookshelf shows once both have arrived.
 */
class CollectListModel : BaseModel<BookListDataBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BookListDataBean>) {
        JsonHttpParam(subUrl = UrlConfig.BOOKSHELF_BOOK_RECOMMEND)
            .startTask(BookListDataBean::class.java, callback) { it.type = 0 }

        val httpParam = JsonHttpParam(subUrl = UrlConfig.COLLECT_BOOK_LIST)
        httpParam.putParam(params)
        httpParam.startTask(BookListDataBean::class.java, callback) { it.type = 1 }
    }
}
