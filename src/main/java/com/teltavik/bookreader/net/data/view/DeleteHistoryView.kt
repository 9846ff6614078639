/*
 * Callback that receives the plain result of a request to delete reading history.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface DeleteHistoryView  : BaseView{
    /**
     * 网络请求 删除阅读历史
     */
    fun withDeleteHistoryData(data : BaseBean);
}
