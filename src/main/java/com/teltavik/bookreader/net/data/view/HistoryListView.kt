/*
 * Callback through which a screen receives the reading-history list as a book-list response.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookListDataBean

interface HistoryListView : BaseView{
    /**
     * 网络请求 获取阅读历史列表
     */
    fun withHistoryListData(data : BookListDataBean);
}
