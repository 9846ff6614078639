/*
 * Callback that receives the plain result of a request to add a book to favourites.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface CollectBookView : BaseView{
    /**
     * 网络请求 收藏
     */
    fun withCollectBookData(data : BaseBean);
}
