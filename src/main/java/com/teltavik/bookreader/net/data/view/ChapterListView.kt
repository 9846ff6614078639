/*
 * Callback through which a screen receives the chapter list response for a book.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookChapterListDataBean

interface ChapterListView  : BaseView{
    /**
     * 网络请求 章节列表
     */
    fun withChapterListData(data : BookChapterListDataBean);
}
