/*
 * Callback a screen implements to receive the parsed book recommendation response.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookListRecommendsBean

interface BookListRecommendsView : BaseView{
    /**
     * 网络请求 书籍推荐关联
     */
    fun withBookListRecommendsData(data : BookListRecommendsBean);
}
