/*
 * Callback that receives the result of a request to unlock several chapters in a row.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface ChapterBatchUnlockView : BaseView{
    /**
     * 网络请求 连续解锁
     */
    fun withChapterBatchUnlock(data : BaseBean);
}
