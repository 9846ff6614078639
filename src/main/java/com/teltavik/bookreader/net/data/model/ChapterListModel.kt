/*
 * Loads a book's chapter list by copying the caller's map into a JSON request for
 * BOOK_CHAPTER_LIST. The reply is parsed as BookChapterListDataBean for the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BookChapterListDataBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class ChapterListModel : BaseModel<BookChapterListDataBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BookChapterListDataBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.BOOK_CHAPTER_LIST)
        httpParam.putParam(params)
        // An unparseable reply reaches onSuccess as null, so callers must handle a null bean.
        httpParam.startTask(BookChapterListDataBean::class.java, callback)
    }
}
