/*
 * Callback contract for chapter-content requests. The chapter-aware overloads fall back to the
 * plain ones, so implementers may override only the plain ones.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookContentDataBean

interface BookContentView : BaseView{
    /**
     * 网络请求 章节内容
     */
    fun withBookContentData(data : BookContentDataBean);
    fun withBookContentData(chapterId: String?, data : BookContentDataBean) {
        withBookContentData(data);
    }

    /**
     * 请求异常
     */
    fun showErr(chapterId: String?, err: String?) {
        showErr(err);
    }
}
