/*
 * Callback a screen implements to receive a loaded book list response.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookListDataBean

interface BookListView  : BaseView{
    /**
     * 网络请求 书籍列表
     */
    fun withBookListData(data : BookListDataBean);

}
